/*
 * Binds OfferItem rows to the seller_order_raw layout, showing each offer's image, stock name,
 * description and discount, with no click handling. onCreateViewHolder delegates inflation to
 * createHolder. onBindViewHolder casts the holder to SellerOrderHolder and passes it to bindItem.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.OfferItem;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderAdapter extends RecyclerView.Adapter {

    private Context context;

    List<OfferItem> items = new ArrayList<>();

    private int selectedIndex = 0;
    Activity activity;

    public SellerOrderAdapter(Context context, Activity activity, List<OfferItem> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null items list is caught here, and 0 is returned so the list shows empty.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public SellerOrderHolder createHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.seller_order_raw, parent, false);
        // create ViewHolder
        SellerOrderHolder viewHolder = new SellerOrderHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        bindItem((SellerOrderHolder) holder1, position);
    }


    public void bindItem(final SellerOrderHolder holder, final int position) {
        try {
            final OfferItem item = items.get(position);
            try {
                // The URL is logged before the load and again in the catch, so a line appears
                // whether or not the load throws. The logged prefix is offerImageUrl, while the
                // image is loaded from imageUrl.
                Log.i("ddddddddd", ApiClient.offerImageUrl + item.getImage());
                Picasso.with(context).load(ApiClient.imageUrl + item.getImage()).into(holder.image);
            } catch (Exception e) {
                Log.i("ddddddddd", ApiClient.offerImageUrl + item.getImage());
                e.printStackTrace();
            }

            // If anything above throws, the outer catch skips these setters. A recycled holder
            // then keeps the text it showed for its previous row.
            holder.mainHead.setText(item.getStockName());
            holder.subHead.setText(item.getDescription());
            // The discount is concatenated as it stands. Example: a discount of 10 shows as "10%
            // Off".
            holder.offText.setText(item.getDiscount() + "% Off");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }


    /**
     * Looks up the row's views once per inflated row, so bindItem only sets content.
     */
    public class SellerOrderHolder extends RecyclerView.ViewHolder {
        public TextView mainHead;
        public TextView offText;
        public TextView subHead;
        public ImageView image;
        LinearLayout layout;

        public SellerOrderHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            layout = itemView.findViewById(R.id.lay);
            mainHead = itemView.findViewById(R.id.mainhead);
            offText = itemView.findViewById(R.id.off);
            subHead = itemView.findViewById(R.id.subhead);
        }
    }
}
