/*
 * Binds product items into cards showing an image, name, description, shop, price and a heart
 * checkbox. A tap on the image or any text opens product details, with the id passed through a
 * static field on the details activity. Long-pressing the image opens a quick dialog over a
 * blurred drawer layout, and lifting the finger closes it and removes the blur. The dialog's cart
 * and save checkboxes send requests through ApiClient. Cart responses with status "true" update
 * cartIds, which also decides the dialog's initial cart state, together with the ids added at bind
 * time.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductItem;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.wasabeef.blurry.Blurry;
import retrofit2.Call;

public class ProductListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Set to the long-pressed row's position just before the quick dialog opens, then passed on as
     * its position argument.
     */
    int selectedPosition;

    private Context context;

    /**
     * Holds only the most recent quick dialog; the touch listener dismisses this one when the
     * finger lifts.
     */
    private Dialog quickDialog;
    Activity activity;


    /**
     * The constructor replaces this with its own list. Rows read it by position both at bind time
     * and inside each click handler.
     */
    List<ProductItem> products = new ArrayList<>();

    /**
     * context is used for image loading, resources and starting activities; activity is used to
     * build the dialog and to find the drawer layout to blur.
     */
    public ProductListAdapter(Context context, Activity activity,  List<ProductItem> products) {
        this.context=context;
        this.products=products;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // A null list throws here and is reported as zero rows.
        try {
            return products.size();
        }catch (Exception e){
            e.printStackTrace();

            return  0;
        }
    }

    public ProductViewHolder inflateHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView adds the row
        // itself while the layout params still come from the parent.
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_topof_horizontal_item_recycler_raw, viewGroup, false);
        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from inflateHolder through onCreateViewHolder.
        bindItem((ProductViewHolder)viewHolder,i);
    }


    /**
     * Shared by every row. A like-checkbox click leaves it false, so the next click on any card's
     * image or text still opens details.
     */
    boolean clickSuppressed=false;
    /**
     * The whole body runs inside one try, so an exception partway stops the remaining steps for
     * that row without crashing the list.
     */
    public void bindItem(final ProductViewHolder holder, final int position) {

        try {


            final ProductItem item = products.get(position);

            try {
                // Only the first image is loaded. A null or empty image list throws, is caught,
                // and no load is started for this row.
                Glide.with(context).load(ApiClient.IMAGE_BASE_URL+item.getImages().get(0).getImage()).into(holder.productImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs on every bind, but an id already in cartIds is not added again. A null cart
                // status throws and is caught, which skips this step.
                if (item.getCartStatus().equals("1") && !cartIds.contains(item.getId())) {
                    cartIds.add(item.getId());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The listener captures the position given at bind time and reads products at that
            // index when it fires.
            holder.productImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    selectedPosition = position;
                    // A product without images passes an empty image path.
                    String imagePath = products.get(position).getImages() == null || products.get(position).getImages().isEmpty() ? ""
                            : products.get(position).getImages().get(0).getImage();

                    // The same path is passed as both imageUrl and selImageUrl, and the dialog
                    // loads it against two different base URLs.
                    showQuickDialog(products.get(position).getCartStatus(),selectedPosition, false, holder, products.get(position).getId(), imagePath, products.get(position).getStockName(), products.get(position).getListPrice(), products.get(position).getDescription(), products.get(position).getBusName(), imagePath, products.get(position).getCatId());

                    // Marks the press so that the next ACTION_UP on a product image closes the
                    // dialog. Returning true for that event keeps the view from handling the
                    // release as a tap.
                    longPressed=true;
                    return true;
                }
            });

            holder.productImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only the finger lift is examined. Every other event returns false, so the
                    // view still receives it and can detect taps and long presses.
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        if(longPressed){
                            longPressed=false;
                            if(quickDialog!=null) {
                                quickDialog.dismiss();
                            }
                            // Removes the blur that showQuickDialog placed on the same
                            // drawer_layout view.
                            ViewGroup vg= (ViewGroup) activity.findViewById(R.id.drawer_layout);
                            Blurry.delete(vg);

                            return true;
                        }
                    }
                    return false;
                }
            });



            holder.nameView.setText(item.getStockName());
            holder.descView.setText(item.getDescription());
            holder.shopName.setText(item.getBusName());

            // The list price is appended to the currency symbol from resources; for example, a
            // price of 499 shows the symbol followed by 499.
            holder.priceView.setText(activity.getResources().getString(R.string.rupees_symbol_org)+item.getListPrice());


            // LikedProducts.likedProductIds is shared and created lazily. It stores product ids,
            // so a heart stays with its product in every list.
            if (LikedProducts.likedProductIds == null) {
                LikedProducts.likedProductIds = new ArrayList();
            }
            // The holder may be recycled from another row, so the checked state is always reset
            // from likedProductIds.
            holder.checkBox.setChecked(false);
            // contains compares ids with equals, so a matching string id in any list shows the
            // active heart.
            if (LikedProducts.likedProductIds.contains(item.getId())) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
            } else {

                holder.checkBox.setChecked(false);
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
            }

            // Clears clickSuppressed so the next card tap still opens details.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSuppressed=false;

                    // CheckBox toggles before it calls click listeners, so isChecked already holds
                    // the new state here.
                    if (holder.checkBox.isChecked()) {

                        if (LikedProducts.likedProductIds == null) {
                            LikedProducts.likedProductIds = new ArrayList();

                        }

                        // Adds without checking for the id first. The remove in the other branch
                        // drops only the first equal entry.
                        LikedProducts.likedProductIds.add(item.getId());
                        holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));

                    } else {
                        LikedProducts.likedProductIds.remove(item.getId());
                        holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                    }
                }
            });


            // The image and each text view below repeat the same logic. A tap opens details unless
            // clickSuppressed is set, and the flag is then cleared so it skips at most one tap.
            holder.productImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!clickSuppressed) {
                                openProductDetails(products.get(position).getId());
                            }
                            clickSuppressed=false;

                        }
                    }
            );

            holder.nameView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!clickSuppressed) {
                                openProductDetails(products.get(position).getId());
                            }
                            clickSuppressed=false;

                        }
                    }
            );

            holder.shopName.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!clickSuppressed) {
                                openProductDetails(products.get(position).getId());
                            }
                            clickSuppressed=false;

                        }
                    }
            );

            holder.priceView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!clickSuppressed) {
                                openProductDetails(products.get(position).getId());
                            }
                            clickSuppressed=false;

                        }
                    }
            );

            holder.descView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!clickSuppressed) {
                                openProductDetails(products.get(position).getId());
                            }
                            clickSuppressed=false;

                        }
                    }
            );

        }catch (Exception e){
            // Catches any failure while binding; the row keeps whatever it was already showing.
            e.printStackTrace();
        }

    }

    /**
     * The id is stored in the static ProductDetailsActivity.productId before the start, not in the
     * intent. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
     * Activity.
     */
    public void openProductDetails(String productId){
        try {
            ProductDetailsActivity.productId = productId;
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from starting the activity is caught and printed.
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shared by all rows. The long-click listener sets it, and the next ACTION_UP on any product
     * image clears it.
     */
    private boolean longPressed=false;

    /**
     * The dialog is shown before any findViewById call, because an AlertDialog only installs its
     * content view when it is shown. Until then every lookup would return null.
     */
    public void showQuickDialog(String cartStatus, int position, boolean defaultValue, final ProductViewHolder holder, final String productId, final String imageUrl,final String stockName,final String listPrice,final String description,final String busName,final String selImageUrl,final String catId) {

        quickDialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setView(R.layout.ontouchdialog)
                .create();

        quickDialog.show();

        final ImageView image =  (ImageView) quickDialog.findViewById(R.id.image);
        final CircleImageView selImage =  (CircleImageView) quickDialog.findViewById(R.id.selimage);
        final CheckBox likeIcon =  (CheckBox) quickDialog.findViewById(R.id.like);
        final CheckBox checkBox =  (CheckBox) quickDialog.findViewById(R.id.cart);
        final CheckBox save =  (CheckBox) quickDialog.findViewById(R.id.save);
        final TextView name = (TextView) quickDialog.findViewById(R.id.name);
        final TextView busname = (TextView) quickDialog.findViewById(R.id.busname);
        final TextView desc = (TextView) quickDialog.findViewById(R.id.desc);
        final TextView price = (TextView) quickDialog.findViewById(R.id.price);
        final TextView cat = (TextView) quickDialog.findViewById(R.id.cat);

        quickDialog.setCancelable(true);

        // Sizing and gravity are applied to the window after show, so the dialog spans the full
        // width, takes the height of its content, and sits centered.
        quickDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        quickDialog.getWindow().setGravity(Gravity.CENTER);
        quickDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);


        // A missing view in the dialog layout throws a null dereference here, which is caught and
        // skips the remaining text and image setup.
        try {
            name.setText(stockName);
            price.setText(listPrice);
            busname.setText(busName);
            desc.setText(description);
            cat.setText(catId);

            // The two images use different base URLs for the same path, for example IMAGE_BASE_URL
            // plus "a.jpg" and SEL_IMAGE_BASE_URL plus "a.jpg".
            Picasso.with(context).load(ApiClient.IMAGE_BASE_URL+imageUrl).into(image);
            Picasso.with(context).load(ApiClient.SEL_IMAGE_BASE_URL+selImageUrl).into(selImage);


            likeIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProductDetails(productId);
                        }
                    }
            );

        }catch (Exception e){

            e.printStackTrace();
        }

        // The dialog is cancelable, so it can also close through back or an outside tap. This
        // listener removes the blur on every kind of dismiss, not only on finger lift.
        quickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewGroup vg= (ViewGroup) activity.findViewById(R.id.drawer_layout);
                Blurry.delete(vg);

            }
        });

        // The same drawer_layout view is blurred here and un-blurred in both dismiss paths.
        ViewGroup ll= (ViewGroup) activity.findViewById(R.id.drawer_layout);


        // Blurs the drawer layout behind the dialog
        Blurry.with(context).radius(10).sampling(8).color(Color.argb(25, 255, 255, 0)).async().onto(ll);


        // This replaces the listener set inside the try block; both open details for productId.
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                openProductDetails(productId);
            }
        });

        // cartIds gains ids from bindItem when cart status is "1" and from successful addToCart
        // responses.
        if (cartIds.contains(productId)) {
            checkBox.setChecked(true);
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_cart_active));
        } else {
            checkBox.setChecked(false);
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_cart));
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon changes right away. cartIds changes only when the server later answers
                // with status "true", so a failed call leaves the icon and cartIds out of step.
                if (checkBox.isChecked()) {

                    addToCart(AppHelper.userKey, productId, "1");

                    checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_cart_active));

                } else {

                    removeFromCart(AppHelper.userKey, productId,"0");

                    checkBox.setBackground(context.getResources().getDrawable(R.drawable.ic_cart));

                }
            }
        });

        // No wishlist state is kept on this side; the save icon only follows the checkbox.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (save.isChecked()) {

                    addToWishlist(AppHelper.userKey, productId,"1");

                    save.setBackground(context.getResources().getDrawable(R.drawable.ic_save_active));

                } else {

                    removeFromWishlist(AppHelper.userKey, productId,"0");

                    save.setBackground(context.getResources().getDrawable(R.drawable.ic_save));



                }
            }
        });







    }




    private int pendingTouches=0;






    /**
     * Product ids believed to be in the cart. Binding the same row again does not add its id a
     * second time.
     */
    public ArrayList<String> cartIds = new ArrayList<>();






    @Override
    public void onClick(View v) {

    }


    /**
     * Preferences are reloaded so AppHelper.userKey is current, and the request always sends a
     * fixed "1" with two empty strings after the product id.
     */
    public void addToCart(String key, final String productId, String status) {
        Log.i("sdfdsf", AppHelper.userKey+" "+productId);

        AppHelper.reloadUserPreferences(context);

        final Call<JsonObject> call = new ApiClient().getApi().addToCart(AppHelper.secretCode, AppHelper.userKey, productId, "1", "", "");
        // A clone is enqueued, so the original call object is never executed itself; it is handed
        // to ApiRequest.
        call.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject resObject) {
                Log.i("qwerty1", ""+resObject);

                try {
                    // The Gson object is converted to org.json through its string form. getString
                    // also turns a JSON boolean true into "true", so either form counts as
                    // success.
                    JSONObject jsonObject = new JSONObject(String.valueOf(resObject));
                    if (jsonObject.has("status")&&jsonObject.getString("status").equals("true")) {
                        // Unlike bindItem, this adds without a duplicate check, so an id can
                        // appear more than once.
                        cartIds.add(productId);
                    }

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
        // Every row uses the same view type, so i is not needed to pick a layout.
        return inflateHolder(viewGroup,i);
    }


    /**
     * On a "true" status, the matching entry is dropped from cartIds.
     */
    public void removeFromCart(String key, final String productId, String status) {

        // Reloads preferences so the key sent below is current.
        AppHelper.reloadUserPreferences(context);

        final Call<JsonObject> call = new ApiClient().getApi().removeFromCart(AppHelper.secretCode, AppHelper.userKey, productId,"1");
        call.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject resObject) {
                Log.i("qwerty1", ""+resObject);

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(resObject));
                    if (jsonObject.has("status")&&jsonObject.getString("status").equals("true")) {

                        // last matching index is removed
                        int index=-1;
                        int i=0;
                        // Example: with cartIds ["5","7","5"] and productId "5", index ends at 2,
                        // so only the second "5" is removed, leaving ["5","7"].
                        for(String cartProId: cartIds){
                            if(cartProId.equals(productId))
                                index=i;
                            i++;
                        }

                        if(index!=-1) {
                            try {
                                // index is an int, so this is remove(int) and drops the entry by
                                // position, not by value.
                                cartIds.remove(index);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }


                    }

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
     * Only reads "status" from the response; a missing key throws JSONException, which is caught.
     * No local state changes on either outcome.
     */
    public void addToWishlist(String key, final String productId, String status) {

        AppHelper.reloadUserPreferences(context);

        final Call<JsonObject> call = new ApiClient().getApi().addToWishlist(AppHelper.secretCode, AppHelper.userKey, productId,status);
        call.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject resObject) {
                Log.i("qwerty1", ""+resObject);

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(resObject));
                    jsonObject.getString("status");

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
     * Same handling as addToWishlist: the response is parsed and nothing local changes.
     */
    public void removeFromWishlist(String key, final String productId, String status) {

        AppHelper.reloadUserPreferences(context);

        final Call<JsonObject> call = new ApiClient().getApi().removeFromWishlist(AppHelper.secretCode, AppHelper.userKey, productId,status);
        call.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject resObject) {
                Log.i("qwerty1", ""+resObject);

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(resObject));
                    jsonObject.getString("status");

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
     * Looks up each row's views once per inflated layout, and bindItem reuses them.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder{

        public TextView priceView,nameView,shopName,descView;
        public ImageView productImage;
        public CheckBox checkBox;


        public ProductViewHolder(View v){
            super(v);

            checkBox=(CheckBox)v.findViewById(R.id.ch);

            productImage=(ImageView) v.findViewById(R.id.image);
            shopName=(TextView)v.findViewById(R.id.shop);
            priceView=(TextView)v.findViewById(R.id.price);
            nameView=(TextView)v.findViewById(R.id.name);
            descView=(TextView)v.findViewById(R.id.desc);

        }


    }

}
