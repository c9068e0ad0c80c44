/*
 * Shows one colour swatch per OptionVariant, drawing a colour icon tinted with the string from
 * getTypeName. onCreateViewHolder hands off to createHolder, which inflates color_raw, and
 * onBindViewHolder casts the holder and hands off to bindHolder. During a bind, the static
 * OptionsAdapter.optionValues list decides whether a swatch gets the active icon or the plain one.
 * A tap sets the active icon at once and then calls notifyDataSetChanged, so every visible row is
 * bound again. After that rebind, the icon of each row once more follows optionValues membership.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionVariant;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionVariant;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {
        /**
         * Used only to load the two icon drawables through ContextCompat.
         */
        private Context context;
        List<OptionVariant> items = new ArrayList<OptionVariant>();
        /**
         * Position of the last tapped swatch, stored by the click handler; starts at 0.
         */
        Integer selectedPosition = Integer.valueOf(0);
        String selectedValue = "";






        /**
         * Keeps the caller's list reference, so entries the caller adds later show up after a
         * notify call.
         */
        public ColorAdapter(Context c, List<OptionVariant> i, String selectedVal){
                this.context = c;
                this.items = i;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
                // A null list makes size() throw a NullPointerException, which is caught and
                // reported as zero rows.
                try {
                        return items.size();
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return 0;
        }



        public ColorViewHolder createHolder(ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false, because RecyclerView adds the row view to the
                // parent itself.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_raw, parent, false);
                ColorViewHolder vh = new ColorViewHolder(v);
                return vh;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Every holder comes from createHolder, so the cast to ColorViewHolder holds for
                // every row.
                bindHolder((ColorViewHolder)holder, position);
        }

        public void bindHolder(final ColorViewHolder holder, final int position) {
                try {


                        // An out-of-range position throws here; the outer catch logs it and leaves
                        // the recycled holder showing its previous row.
                        final OptionVariant item = items.get(position);


                                // The plain icon is set first; the selection branch further down
                                // sets the icon again.
                                holder.colorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color));
                                // Color.parseColor throws IllegalArgumentException for strings it
                                // cannot parse; "#FF0000" parses to red. Here the failure is only
                                // logged. The selection branch and the tap below tint through
                                // tintSwatch, which logs a failed parse in the same way.
                                try{

                                holder.colorImage.setColorFilter(Color.parseColor(item.getTypeName()),PorterDuff.Mode.SRC_IN);
        }catch (Exception e){
e.printStackTrace();
        }

                                // At this point selectedValue still holds whatever the previous
                                // bind left, because it is reset only on the next step.
                                Log.i("dfs1212f",item.getOptVarId()+" "+selectedValue);

                        // selectedValue is one field shared by every swatch. It is cleared on
                        // each bind and set when an OptionsAdapter.optionValues entry has the same
                        // optVarId as this item.
                        selectedValue = "";
                        // If optionValues is null, this loop throws. The outer catch then skips
                        // the selection styling and the click listener for this row.
                        for (OptionVariant selectedOption : OptionsAdapter.optionValues) {
                                if (selectedOption.getOptVarId().equals(item.getOptVarId())) {
                                        selectedValue = selectedOption.getOptVarId();
                                }
                        }
// Example: an item with optVarId "7" and an entry with optVarId "7" in optionValues gets
// ic_color_active; with no such entry it gets ic_color.
if (selectedValue.equals(item.getOptVarId())) {

        holder.colorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_active));
        tintSwatch(holder.colorImage, item.getTypeName());

} else {


        holder.colorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color));
        tintSwatch(holder.colorImage, item.getTypeName());
}


                        // A new listener is attached on every bind and captures that bind's
                        // position and item.
                        holder.colorImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                        selectedPosition = position;

                                holder.colorImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_active));
                                tintSwatch(holder.colorImage, item.getTypeName());

                                        // The rebind applies optionValues again to every row. The
                                        // tap does not add the item to optionValues, so the active
                                        // icon set just above lasts only until that rebind.
                                        notifyDataSetChanged();
                                }
                        });





                }catch (Exception e){
                        e.printStackTrace();
                }
        }





        /**
         * SRC_IN keeps the drawable's shape and alpha but paints it in the parsed colour. If the
         * parse fails, setColorFilter is never called and the view keeps whatever filter it had
         * before.
         */
        private void tintSwatch(ImageView image, String colorName) {
                try {
                        image.setColorFilter(Color.parseColor(colorName), PorterDuff.Mode.SRC_IN);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Looks up the row's views once per inflated layout, so binds reuse them without searching
         * again.
         */
        public class ColorViewHolder extends RecyclerView.ViewHolder {

                public ImageView colorImage;
                public LinearLayout colorCard;



                public ColorViewHolder(View v) {
                        super(v);

                        colorImage = (ImageView) v.findViewById(R.id.image);
                        colorCard = (LinearLayout) v.findViewById(R.id.card);

                }
        }
}
