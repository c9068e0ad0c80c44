/*
 * Lists turfs as rows, each with a name, a phone, a circular profile image and a nested two-column
 * grid of booked time slots. Binding a row loads the image with Glide from ApiClient.turfImageUrl
 * plus the turf's image name. It then sets a tap handler that opens TurfSellerDetailsActivity with
 * the turf's getRegId() value under "turf_id", and finally calls bindSlots. bindSlots attaches a
 * new TurfTimeAdapter over that turf's booked list and also hands it this adapter.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.TurfSellerDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.Turf;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TurfAdapter2 extends RecyclerView.Adapter {
    /**
     * Public, and the same list the caller passed in. The tap handler reads it again when the tap
     * happens.
     */
    public List<Turf> turfs = new ArrayList<>();
    private int slotCount = 0;
    private Context context;
    public Activity activity;

    public TurfAdapter2(Context context, Activity activity, List<Turf> dataModels) {
        this.context = context;
        this.turfs = dataModels;
        this.activity = activity;
    }

    /**
     * Builds a fresh vertical grid with two columns on each bind, so 5 booked slots fill three
     * rows with one cell in the last.
     */
    private void bindSlots(TurfViewHolder viewHolder, Turf dataModel) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // The activity is passed both as context and as activity, together with this adapter.
        TurfTimeAdapter timeSlotAdapter = new TurfTimeAdapter(activity, activity, dataModel.getBooked(), this);
        viewHolder.timeSlotList.setLayoutManager(gridLayoutManager);
        viewHolder.timeSlotList.setAdapter(timeSlotAdapter);

    }

    @Override
    public int getItemCount() {
        try {
            // Reports zero rows when the list is null instead of failing.
            return turfs.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public TurfViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.turf_raw_main, parent, false);
        return new TurfViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates TurfViewHolder.
        bindTurf((TurfViewHolder) holder, position);
    }

    public void bindTurf(final TurfViewHolder holder, final int position) {
        try {
            final Turf dataModel = turfs.get(position);
            holder.nameText.setText(dataModel.getBusName());
            holder.phoneText.setText(dataModel.getPhone());
            // Image errors are caught here, so the tap handler and slot grid are still set up.
            try {
                Glide.with(context).load(ApiClient.turfImageUrl + dataModel.getTurfImage()).into(holder.profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sellerDetails=new Intent(context,TurfSellerDetailsActivity.class);
                    // Looks the turf up by the bound position when the tap happens, rather than
                    // using dataModel.
                    sellerDetails.putExtra("turf_id",turfs.get(position).getRegId());
                    context.startActivity(sellerDetails);

                }
            });
            // This runs last, so any exception in the earlier steps leaves this row's slot grid as
            // it was.
            bindSlots(holder, dataModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class TurfViewHolder extends RecyclerView.ViewHolder {
        public TextView vacancyText;
        public TextView phoneText;
        public TextView nameText;
        public CircleImageView profileImage;
        RecyclerView timeSlotList;
        LinearLayout sellerLayout;
        public TurfViewHolder(View view) {
            super(view);
            vacancyText = (TextView) view.findViewById(R.id.vacancy);
            sellerLayout = (LinearLayout) view.findViewById(R.id.seller_lay);
            profileImage = (CircleImageView) view.findViewById(R.id.profile);
            timeSlotList = (RecyclerView) view.findViewById(R.id.rc_time_slot);
            phoneText = (TextView) view.findViewById(R.id.phone);
            nameText = (TextView) view.findViewById(R.id.name);

        }
    }

}
