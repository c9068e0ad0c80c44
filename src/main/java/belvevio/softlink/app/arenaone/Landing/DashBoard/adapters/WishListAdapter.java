/*
 * Shows wishlist items as rows with an image, name, shop, struck-through price, discount percent
 * and list price, and hides the quantity controls. Items sit in a static list that each
 * constructor replaces, so every instance reads the last list given. Tapping the image, name or
 * row opens product details through the static ProductDetailsActivity.productId. The remove button
 * sends the item's move id to the server and, when the response parses with a "status" key, asks
 * the hosting WishListActivity to reload.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.WishListActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CartItem;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WishListAdapter extends RecyclerView.Adapter{


    /**
     * Static and shared by every instance; each constructor call overwrites it.
     */
    public  static List<CartItem>  wishItems = new ArrayList<>();
    private Context context;
    Activity activity;

    public WishListAdapter(Context context, Activity activity, List<CartItem> wishItems) {
        this.context = context;
        this.activity = activity;
        WishListAdapter.wishItems = wishItems;


    }

    /**
     * The id goes into the static field, not the intent. With CLEAR_TOP, activities above an
     * existing ProductDetailsActivity in the task are cleared.
     */
    private void launchDetails(CartItem item) {
        ProductDetailsActivity.productId=item.getId();
        Intent intent=new Intent(context,ProductDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws here and is reported as zero rows.
            return wishItems.size();
        }catch (Exception e){
            e.printStackTrace();

            return  0;
        }
    }

    public WishListViewHolder inflateHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wishlist_raw, viewGroup, false);
        return new WishListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from inflateHolder.
        bindItem((WishListViewHolder)viewHolder,i);
    }

    public void bindItem(WishListViewHolder holder, final int position) {


        try {

            final CartItem item = wishItems.get(position);
            try {
                // A failed load setup is caught, so the row's text is still bound.
                com.squareup.picasso.Picasso.with(context).load(ApiClient.IMAGE_BASE_URL+item.getImage()).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }



            if (likedPositions == null) {
                likedPositions = new ArrayList();
            }
            likedPositions.contains(position);

            holder.imageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            launchDetails(item);
                        }
                    }
            );

            holder.nameView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            launchDetails(item);
                        }
                    }
            );


            holder.nameView.setText(item.getStockName());
            holder.shopView.setText(item.getBusName());
            holder.priceView.setText(item.getPrice());
            // OR-ing keeps the view's existing paint flags and adds strike-through; a recycled
            // holder already has the flag set, and setting it again changes nothing.
            holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // For example, a discount of "20" shows "20% off" and a list price of "400" shows
            // "₹400".
            holder.offPercView.setText(item.getDiscount()+"% off");
            holder.offView.setText("₹"+item.getListPrice());
            // The quantity text and the add and less buttons are hidden on every bind, so recycled
            // rows never show them.
            holder.qtyView.setVisibility(View.GONE);

            holder.addButton.setVisibility(View.GONE);
            holder.lessButton.setVisibility(View.GONE);


            holder.removeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Reads wishItems at click time using the bound position, and sends
                            // the item's move id rather than its product id.
                            removeFromWishlist(wishItems.get(position).getMoveId());
                        }
                    }
            );


            holder.mainLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The row tap goes through activity with NEW_TASK, while image and
                            // name taps go through launchDetails with context and CLEAR_TOP.
                            ProductDetailsActivity.productId= wishItems.get(position).getId();
                            Intent intent=new Intent(activity,ProductDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);

                        }
                    }
            );

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The fixed value addToCart sends in every request.
     */
    private String defaultQty="1";

    ArrayList<Integer> likedPositions;

    /**
     * context must be a WishListActivity, because the reload cast runs after any response whose
     * "status" key is present. A missing key throws JSONException before the reload, so the list
     * is not refreshed.
     */
    public void removeFromWishlist(String wishlistId) {

        Log.i("qwerty1", wishlistId+"");

        AppHelper.reloadUserPreferences(context);

        final Call<JsonObject> call = new ApiClient().getApi().removeWishlistItem(AppHelper.secretCode,wishlistId);
        call.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject resObject) {
                Log.i("qwerty1", ""+resObject);

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(resObject));
                    jsonObject.getString("status");

                    ((WishListActivity)context).loadWishList();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        }, call));
    }

    /**
     * context must be a CartActivity. loadCart runs only after a "status" key is read from the
     * response.
     */
    public void addToCart(final String productId) {

        AppHelper.reloadUserPreferences(context);

        final Call<JsonObject> call = new ApiClient().getApi().addToCart(AppHelper.secretCode, AppHelper.userKey, productId, defaultQty, "", "");
        call.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject resObject) {
                Log.i("qwerty1", ""+resObject);

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(resObject));
                    jsonObject.getString("status");

                    ((CartActivity)context).loadCart();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {

            }
        }, call));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup,i);
    }


    /**
     * Binds each row's views once, at construction, for bindItem to fill.
     */
    public class WishListViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView,priceView,shopView,qtyView,offView,offPercView;
        public ImageView removeButton,addButton,lessButton, imageView;
        LinearLayout mainLayout;


        public WishListViewHolder(View v){
            super(v);

            nameView=(TextView)v.findViewById(R.id.name);
            mainLayout= (LinearLayout) v.findViewById(R.id.main_lay);
            removeButton=(ImageView)v.findViewById(R.id.remove);
            addButton=(ImageView)v.findViewById(R.id.add);
            lessButton=(ImageView)v.findViewById(R.id.less);
            qtyView=(TextView)v.findViewById(R.id.qty);
            priceView=(TextView)v.findViewById(R.id.price);
            offPercView=(TextView)v.findViewById(R.id.offperc);
            offView=(TextView)v.findViewById(R.id.offper);
            shopView=(TextView)v.findViewById(R.id.shop);
            imageView=(ImageView) v.findViewById(R.id.img);
        }


    }

}
