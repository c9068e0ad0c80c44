/*
 * Supplies a RecyclerView with ten rows, each inflated from directories_top_rated_raw into a
 * TopRatedHolder that caches a circular image, a name text and a LinearLayout. onCreateViewHolder
 * delegates to createHolder, and onBindViewHolder casts the holder and delegates to bindHolder.
 * DirectoryMixedAdapter nests one instance in each of its list rows and passes a null category
 * list.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Category;
import belvevio.softlink.app.arenaone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopRatedAdapter extends RecyclerView.Adapter {
    List<Category> categories = new ArrayList<>();


    private int selectedPosition = 0;
    Activity activity;
    private Context context;


    public TopRatedAdapter(Context context, Activity activity, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        // Fixed at ten rather than taken from categories, so the null list passed in is never
        // dereferenced here.
        return 10;
    }


    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType is
     * ignored because every row shares one layout.
     */
    public TopRatedHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directories_top_rated_raw, parent, false);

        return new TopRatedAdapter.TopRatedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TopRatedHolder.
        bindHolder((TopRatedHolder) holder, position);
    }


    public void bindHolder(TopRatedHolder holder, int position)  {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }



    public class TopRatedHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView nameText;
        LinearLayout itemLayout;


        /**
         * In this row, the view with id lay is cast to LinearLayout, while the category row casts
         * its view of the same id to RelativeLayout. Each cast must match the layout that is
         * actually inflated.
         */
        public TopRatedHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.image3);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lay);
            nameText = (TextView) itemView.findViewById(R.id.name);


        }

    }





}
