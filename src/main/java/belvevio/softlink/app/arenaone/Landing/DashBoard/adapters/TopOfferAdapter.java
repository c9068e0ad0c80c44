/*
 * Shows a row of categories. Tapping one marks it selected, updates the shared title and fetches
 * that category's products into a horizontal list. The flow runs from the row's click listener to
 * loadFeatured, whose response, when its status is true, goes to openProducts, which builds a
 * fresh HorizontalProductAdapter on the UI thread. Views are reached through static fields on
 * HomeFeedAdapter (categoryTitle, verticalRecycler, areaLabel), so those must be set before this
 * adapter is built or used.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Category;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryList2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiInterface;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopOfferAdapter extends RecyclerView.Adapter {

    List<Category> items = new ArrayList<>();
    private Context context;
    Activity activity;

    /**
     * Row 0 starts selected, so the first category is dimmed before any tap, which matches the
     * title set in the constructor.
     */
    private int selectedPosition = 0;

    /**
     * Sets the title from the first category at once. An empty list throws
     * IndexOutOfBoundsException here, so the list needs at least one item.
     */
    public TopOfferAdapter(Context context, Activity activity, List<Category> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        HomeFeedAdapter.categoryTitle.setText("Featured in " + items.get(0).getCatName());

    }


    private void openProducts(final CategoryList2 allProducts, final String categoryId) {

        // runOnUiThread takes the Thread only as a Runnable. Its run method executes on the UI
        // thread, and no new thread starts.
        activity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                super.run();


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                // A new adapter is built for each load, so the old HorizontalProductAdapter's
                // cartIds go with it, while likes survive in its static list.
                HorizontalProductAdapter adapter = new HorizontalProductAdapter(activity, allProducts.getCategories());
                HomeFeedAdapter.verticalRecycler.setLayoutManager(linearLayoutManager);
                HomeFeedAdapter.verticalRecycler.setAdapter(adapter);

                // The label's listener is replaced on each load, so it always opens the most
                // recently loaded category.
                HomeFeedAdapter.areaLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both static fields are set before startActivity, passing the category
                        // and list type 0 without Intent extras.
                        OnlineShopFragment.categoryId = categoryId;
                        ProductsActivity.listType = 0;
                        Intent intent = new Intent(activity, ProductsActivity.class);
                        activity.startActivity(intent);

                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and the catch reports 0 rows.
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public TopViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_top_recycler_raw, parent, false);
        TopViewHolder holder = new TopViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TopViewHolder) holder, position);
    }

    public void bindItem(final TopViewHolder holder, final int position) {

        try {
            final Category catItem = items.get(position);
            try {
                Log.i("ddddddddd",ApiClient.iconBaseUrl+catItem.getCatIcon());
                // The icon URL is iconBaseUrl joined with the category's icon path. Its own try
                // lets the name still be set if this fails.
                Glide.with(context).load(ApiClient.iconBaseUrl+catItem.getCatIcon()).into(holder.image);

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.name.setText(catItem.getCatName());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Stores the tap, then notifyDataSetChanged rebinds every row so the old
                        // selection returns to full opacity. For example, tapping row 2 after row
                        // 0 dims row 2 and restores row 0.
                        selectedPosition = position;
                        HomeFeedAdapter.categoryTitle.setText("Featured in " + items.get(position).getCatName());
                        notifyDataSetChanged();
                        loadFeatured(items.get(position).getCatId());
                    } catch (Exception e) {

                    }

                }
            });


            // The selected row's image is drawn at 0.2 alpha and the others at 1.0.
            if (selectedPosition == position) {

                holder.image.setAlpha(0.2f);

            } else {

                holder.image.setAlpha(1.0f);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void loadFeatured(String categoryId) {
        // Reloads preferences first so secretCode and the default location and distance are
        // current for the query.
        AppHelper.reloadUserPreferences(context);

        final String cat=categoryId;

        ApiClient apiClient=new ApiClient();
        ApiInterface apiInterface= apiClient.create();


        Call<JsonObject> call=apiInterface.getCategoryProducts(AppHelper.secretCode,categoryId,AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance);
        // The clone is enqueued as in HorizontalProductAdapter, and Home.instance is given to
        // ApiRequest as its activity.
        call.clone().enqueue(new ApiRequest(Home.instance, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject data) {
                Log.i("qwerty1", data + "");
                try {
                    JSONObject j = new JSONObject(data + "");
                    // The status is trimmed before the comparison, so surrounding spaces still
                    // count as true.
                    String s = j.getString("status").trim();
                    if (s.equals("true")) {
                        // The whole response is parsed with Gson into CategoryList2, and
                        // openProducts runs only for a non-null result.
                        CategoryList2 items = new GsonBuilder().create().fromJson(data, CategoryList2.class);
                        if (items != null) {
                            openProducts(items,cat);
                        }
                    }


                } catch (JSONException el) {
                    el.printStackTrace();
                }

            }

            @Override
            public void onError(Call<JsonObject> call) {

            }
        },call));


    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView image;
        public TextView name;
        LinearLayout layout;

        public TopViewHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(R.id.image3);
            layout = itemView.findViewById(R.id.lay);
            name = (TextView) itemView.findViewById(R.id.name);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
