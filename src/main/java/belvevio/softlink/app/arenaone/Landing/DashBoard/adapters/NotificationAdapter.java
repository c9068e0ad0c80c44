/*
 * Shows a list of Notification records in a RecyclerView, one notification_raw row per record,
 * with the message, its creation time and a background shade chosen by status. RecyclerView gets
 * the row count from getItemCount, has onCreateViewHolder inflate rows whose views
 * NotificationViewHolder looks up once, and calls onBindViewHolder to copy one record into a row.
 * The list given to the constructor is kept by reference, so later edits by the caller show up on
 * the next count or bind.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Notification;
import belvevio.softlink.app.arenaone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private int count = 0;

    List<Notification> items = new ArrayList<>();
    private Context context;
    Activity activity;

    public NotificationAdapter(Context context, Activity activity, List<Notification> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // A null list throws NullPointerException on size(), which is caught here, so the adapter
        // reports 0 rows instead of crashing.
        int count = 0;
        try {
            count = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_raw, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {
        try {
            holder.description.setText(items.get(position).getNotification());
            holder.time.setText(items.get(position).getCreated());
            // Status "0" gets #33000000, black at alpha 0x33 (51 of 255, about 20% opacity); any
            // other value gets white. A null status throws inside the try after both texts are
            // set, so the recycled row keeps its previous background.
            if (items.get(position).getStatus().equals("0")) {
                holder.layout.setBackgroundColor(Color.parseColor("#33000000"));
            } else {
                holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each later bind reuses them
     * without searching the layout again.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        LinearLayout layout;
        public TextView name;
        public TextView description;
        public TextView time;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            avatar = (CircleImageView) itemView.findViewById(R.id.image3);
            layout = (LinearLayout) itemView.findViewById(R.id.lay);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            description = (TextView) itemView.findViewById(R.id.desc);


        }
    }
}
