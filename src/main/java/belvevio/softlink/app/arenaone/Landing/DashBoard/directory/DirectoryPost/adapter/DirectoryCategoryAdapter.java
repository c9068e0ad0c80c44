/*
 * Binds category rows, each with an image and a name, and lets a tapped row drive the
 * featured-products section of another screen. Each row loads its image with Glide from
 * ApiClient.imageBaseUrl plus the image name. A tap marks the row in selectedPosition, sets
 * HomeFeedAdapter's static title and redraws the list, then requests featured products for that
 * category by name. On success, showProducts swaps the adapter of HomeFeedAdapter's static
 * recycler on the UI thread and wires its area label to open ProductsActivity. State is shared
 * through static fields of HomeFeedAdapter, OnlineShopFragment, ProductsActivity and
 * Home.instance.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HomeFeedAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.HorizontalProductAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model.DirectoryCategory;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryList2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectoryCategoryAdapter extends RecyclerView.Adapter {
     private Context context;
    List<DirectoryCategory> categories = new ArrayList<>();
    Activity activity;
    /**
     * Index of the dimmed row. It starts at 0, so the first category is dimmed before any tap.
     */
    private int selectedPosition = 0;

     public DirectoryCategoryAdapter(Context context, Activity activity, List<DirectoryCategory> categories) {
        this.context = context;
        this.categories = categories;
        this.activity = activity;


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return categories == null ? 0 : categories.size();
    }


    public CategoryViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.post_directory_cat_raw, viewGroup, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        bindItem((CategoryViewHolder) viewHolder, i);

    }

    /**
     * The image load has its own try, so a Glide failure still lets the name, click handler and
     * alpha be set. The outer try absorbs errors such as an out-of-range position.
     */
    public void bindItem(final CategoryViewHolder holder, final int position) {
        try {
            final DirectoryCategory category = categories.get(position);
            try {
                Log.i("ddddddddd", ApiClient.imageBaseUrl + category.getImageName());
                // The URL is a plain concatenation, so a null image name appends the text null.
                com.bumptech.glide.Glide.with(context).load(ApiClient.imageBaseUrl + category.getImageName())
                        .into(holder.image);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.name.setText(category.getCategoryName());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Example: tapping row 3 sets selectedPosition to 3. notifyDataSetChanged
                        // then rebinds every row, so row 3 drops to alpha 0.2 and the previously
                        // dimmed row returns to 1.
                        selectedPosition = position;
                        // If the static categoryTitle is unset, the exception is swallowed.
                        // selectedPosition is already updated, but the list is not redrawn and no
                        // fetch happens.
                        HomeFeedAdapter.categoryTitle.setText("Featured in " + categories.get(position).getCategoryName());
                        notifyDataSetChanged();
                        fetchFeaturedProducts(categories.get(position).getCategoryName());
                    } catch (Exception e) {

                    }

                }
            });
            if (selectedPosition == position) {
                holder.image.setAlpha(0.2f);

            } else {
                holder.image.setAlpha(1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the secret code, default coordinates and distance from preferences and requests the
     * featured products for the category name. ApiRequest is given Home.instance as its context.
     * Only a trimmed status of true with a non-null parsed body reaches showProducts.
     */
    public void fetchFeaturedProducts(final String categoryName) {
        AppHelper.reloadUserPreferences(context);
        Call<JsonObject> call = new ApiClient().getApiService().getFeaturedProducts(AppHelper.secretCode, categoryName, AppHelper.defaultLatitude, AppHelper.defaultLongitude, AppHelper.locationDistance);
        call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status").trim();
                    if (status.equals("true")) {
                        GsonBuilder gson = new GsonBuilder();
                        CategoryList2 categories = gson.create().fromJson(response, CategoryList2.class);
                        if (categories != null) {
                            showProducts(categories, categoryName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }

        }, call));
    }

    /**
     * On the UI thread, replaces the adapter of the static verticalRecycler with a horizontal
     * product row and rebinds areaLabel. The categoryId parameter receives the category name from
     * fetchFeaturedProducts, and that name is what gets stored in OnlineShopFragment.categoryId.
     */
    private void showProducts(final CategoryList2 categories, final String categoryId) {
        activity.runOnUiThread(new Thread() {
            public void run() {
                super.run();

                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                HorizontalProductAdapter horizontalProductAdapter = new HorizontalProductAdapter(activity, categories.getCategories());
                HomeFeedAdapter.verticalRecycler.setLayoutManager(layoutManager1);
                HomeFeedAdapter.verticalRecycler.setAdapter(horizontalProductAdapter);
                HomeFeedAdapter.areaLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection travels through static fields rather than intent extras,
                        // and these are set before the activity is started.
                        OnlineShopFragment.categoryId = categoryId;
                        ProductsActivity.listType = 0;
                        Intent intent = new Intent(activity, ProductsActivity.class);
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Looks up the circular image, the name text and the tappable RelativeLayout once for each row
     * inflated from post_directory_cat_raw.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView image;
        public TextView name;
        RelativeLayout layout;

        public CategoryViewHolder(final View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(R.id.image3);
            layout = (RelativeLayout) itemView.findViewById(R.id.lay);
            name = (TextView) itemView.findViewById(R.id.name);

        }
    }
}
