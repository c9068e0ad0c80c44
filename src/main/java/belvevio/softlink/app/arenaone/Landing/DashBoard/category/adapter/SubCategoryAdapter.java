/*
 * Shows a list of CategoryNode items in a RecyclerView, using the same category_data_raw row
 * layout as the main category list. createHolder inflates the row and wraps it in a
 * SubCategoryViewHolder. bindItem fills in the sub-category name and has Picasso load
 * ApiClient.imageBaseUrl joined with the node's icon name into the round image. The list passed to
 * the constructor is kept by reference, so the caller's later changes to it show up here.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryNode;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial list. With a null list, getItemCount catches the
     * exception and reports 0 rows.
     */
    List<CategoryNode> items = new ArrayList<>();
    private Context context;

    public SubCategoryAdapter(Context context, List<CategoryNode> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public SubCategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // Same row layout as CategoryAdapter, so the view ids looked up in the holder must exist
        // in category_data_raw.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_data_raw, parent, false);
        return new SubCategoryAdapter.SubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast is sound because createHolder is the only source of holders for this adapter.
        bindItem((SubCategoryAdapter.SubCategoryViewHolder) holder, i);
    }

    /**
     * The inner try blocks keep the name and the image independent: if the name getter throws, the
     * icon still loads, and the reverse. The outer catch covers a position outside the list.
     */
    public void bindItem(SubCategoryAdapter.SubCategoryViewHolder holder,  int position) {
        try {
            final CategoryNode data = items.get(position);
            try {

                holder.name.setText(data.getSubCategory());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // With a null icon name, the concatenated URL ends in the literal text "null".
                Picasso.with(context).load(ApiClient.imageBaseUrl + data.getCatIcon()).into(holder.image);
            }catch (Exception e){
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the views once per inflated row; the cat_name and image ids are shared with the
     * main category row.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView head;
        CircleImageView image;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cat_name);
            head = (TextView) itemView.findViewById(R.id.head);
            image = (CircleImageView) itemView.findViewById(R.id.image);
        }
    }


}
