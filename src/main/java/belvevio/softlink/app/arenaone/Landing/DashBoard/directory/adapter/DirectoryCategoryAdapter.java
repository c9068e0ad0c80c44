/*
 * Supplies a RecyclerView with nine rows, each inflated from the directory_cat_raw layout into a
 * CategoryViewHolder that caches a circular image, a name text and a RelativeLayout.
 * onCreateViewHolder delegates to createHolder, and onBindViewHolder casts the holder and
 * delegates to bindHolder. DirectoryMixedAdapter nests it in its top row inside a three-column
 * grid and passes a null category list.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Category;
import belvevio.softlink.app.arenaone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DirectoryCategoryAdapter extends RecyclerView.Adapter {
    List<Category> categories = new ArrayList<>();

    private int selectedPosition = 0;
    Activity activity;
    private Context context;




    public DirectoryCategoryAdapter(Context context, Activity activity, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.activity = activity;

    }



    @Override
    public int getItemCount() {
        // Fixed at nine rather than taken from categories, so this class never calls size() on the
        // null list that DirectoryMixedAdapter passes.
        return 9;
    }



    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType is
     * ignored because every row uses the same layout.
     */
    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_cat_raw, parent, false);

        return new DirectoryCategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        bindHolder((CategoryViewHolder) holder, position);
    }


    public void bindHolder(CategoryViewHolder holder, int position)  {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }




    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView nameText;
        RelativeLayout itemLayout;


        /**
         * Each view is looked up once per holder, so a bind does not repeat findViewById.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.image3);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.lay);
            nameText = (TextView) itemView.findViewById(R.id.name);


        }

    }





}
