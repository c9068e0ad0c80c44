/*
 * Fills a RecyclerView with a fixed ten rows of the home_seller_profile_raw layout, whatever the
 * items list given to the constructor holds. onCreateViewHolder inflates each row through
 * inflateHolder, and onBindViewHolder casts the holder and passes it to bindPlaceholder.
 * EmptyProfileViewHolder only looks up the row's cover, profile, title, phone and description
 * views.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryItem;
import belvevio.softlink.app.arenaone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EmptyProfileAdapter extends RecyclerView.Adapter {

    Activity activity;
    private int itemCount = 0;
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference; row count and binding do not
     * depend on it.
     */
    List<CategoryItem> items = new ArrayList<>();

    public EmptyProfileAdapter(Context context, Activity activity, List<CategoryItem> items) {

        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {

        // The count is fixed at ten and does not depend on items.size(), so an empty or null list
        // still gives ten rows.
        return 10;
    }

    public EmptyProfileViewHolder inflateHolder(ViewGroup parent, final int viewType) {

        // The same row layout that SellerProfileAdapter uses, so these rows have the size and
        // shape of real seller rows.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_seller_profile_raw, parent, false);
        return new EmptyProfileViewHolder(v);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder only creates EmptyProfileViewHolder instances.
        EmptyProfileViewHolder emptyProfileViewHolder = (EmptyProfileViewHolder) viewHolder;
        bindPlaceholder(emptyProfileViewHolder, position);
    }

    // Placeholder rows are left as inflated
    public void bindPlaceholder(final EmptyProfileViewHolder holder, final int position) {
    }

    public class EmptyProfileViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public CircleImageView profileImage;
        RelativeLayout selectLayout;
        public TextView title, phone, description;

        /**
         * Finds each view by its id in the inflated row. A field stays null if the layout lacks
         * that id.
         */
        public EmptyProfileViewHolder(View view) {
            super(view);

            coverImage = view.findViewById(R.id.coverimage);
            profileImage = view.findViewById(R.id.profimg);
            selectLayout = view.findViewById(R.id.sel_layout);
            title = view.findViewById(R.id.title);
            phone = view.findViewById(R.id.phone);
            phone = view.findViewById(R.id.phone);
            description = view.findViewById(R.id.description);

        }
    }
}
