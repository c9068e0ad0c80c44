/*
 * Shows products as horizontal rows of image, name, price and a like checkbox, and handles the
 * actions on each row. bindItem attaches every listener. A tap on the image, name or price calls
 * openProductDetails. A long press on the image calls showDialog, which opens a preview over a
 * blurred drawer layout, and the image's touch listener closes that preview when the finger lifts,
 * using the longPressed flag it shares with the long-press handler. The preview's cart and save
 * checkboxes call addToCart, removeFromCart, saveItem and unsaveItem, which send requests through
 * ApiInterface. Only the cart calls change local state, by editing cartIds once a response reports
 * status true, and likes stay on the device in the static likedProductIds.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryDetail;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiInterface;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HorizontalProductAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which is held by reference. Listeners look rows up in it
     * by position when they fire.
     */
    List<CategoryDetail> products=new ArrayList<>();
    private Activity activity;
    /**
     * Holds the same activity as activity. showDialog builds its dialog and finds drawer_layout
     * through this field, while the other methods use activity.
     */
    public Activity hostActivity;

    /**
     * Written by the long-press listener just before showDialog, so it holds the row of the latest
     * long press.
     */
    int position;
    /**
     * Shared by all rows. A checkbox tap leaves it false, so the next tap on any image or heading
     * still opens details.
     */
    private boolean clicked=false;
    /**
     * The latest preview. Each showDialog call replaces it, and only this one can be dismissed by
     * the touch listener.
     */
    private Dialog dialog;
    /**
     * Set after a long press opens the preview and cleared by the touch listener on the next
     * ACTION_UP, which ties the dismissal to the finger lifting.
     */
    private boolean longPressed=false;
    /**
     * Product ids this adapter treats as in the cart. Filled during bind when cartStatus is "1"
     * and by successful add and remove responses. Binding the same row again does not add its id a
     * second time.
     */
    public ArrayList<String> cartIds=new ArrayList<>();
    /**
     * Static, so it is shared by every adapter instance and survives when a new adapter replaces
     * this one. Entries are product ids, so a like stays with its product in every list.
     */
    public static ArrayList<String> likedProductIds=null;

    public HorizontalProductAdapter(Activity activity, List<CategoryDetail> products) {

        this.activity=activity;
        this.hostActivity=activity;
        this.products=products;
    }



    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and the catch reports 0 rows instead.
            return products.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public HorizontalViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_horizontal_item_recycler_raw, parent, false);
        HorizontalViewHolder holder = new HorizontalViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position1) {
        // The cast holds because onCreateViewHolder only builds HorizontalViewHolder rows.
        bindItem((HorizontalViewHolder) holder,position1);
    }

    public void bindItem(final HorizontalViewHolder holder, final int position) {
        try {
            // Final so the listeners below can capture the product as it was when the row was
            // bound.
            final CategoryDetail productOffer = products.get(position);
            try {
                // Cart state is seeded from the server's cartStatus. A null status throws here and
                // is caught, leaving cartIds as it was.
                if (productOffer.getCartStatus().equals("1") && !cartIds.contains(productOffer.getId())) {
                    cartIds.add(productOffer.getId());
                }
            }catch (Exception e){
                try {
                   e.printStackTrace();
                }catch (Exception  e2){
                    e2.printStackTrace();
                }
            }
            try{

                // Uses the first subcategory's image. An empty subcategory list throws and jumps
                // to the catch below, which also skips the long-press and touch listeners for that
                // row, while the like checkbox and texts are still bound.
                com.bumptech.glide.Glide.with(activity).load(ApiClient.imageBaseUrl+productOffer.getSubCategories().get(0).getImage()).into(holder.image);

                holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        HorizontalProductAdapter.this.position=position;
                        // The cart status is read from the list at press time, while the other
                        // fields come from the product captured at bind time.
                        HorizontalProductAdapter.this.showDialog(products.get(position).getCartStatus(),HorizontalProductAdapter.this.position,false,holder,productOffer.getId(),productOffer.getSubCategories().get(0).getImage(),productOffer.getStockName(),productOffer.getListPrice(),productOffer.getDescription(),productOffer.getBusName(),productOffer.getCropImage(),productOffer.getCatId());
                        // Set after showDialog returns, so the flag is in place before the
                        // finger-up event reaches the touch listener.
                        longPressed=true;

                        return true;
                    }
                });



                holder.image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only ACTION_UP is handled. Down and move events return false, so the
                        // view's own long-press detection still runs.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            if(longPressed){
                                longPressed=false;

                                if(dialog!=null)
                                {
                                    dialog.dismiss();
                                    jp.wasabeef.blurry.Blurry.delete((ViewGroup)activity.findViewById(R.id.drawer_layout));
                                }

                                // Returning true consumes this ACTION_UP, so the view does not
                                // treat the end of a long press as a tap that would open details.
                                return true;
                            }else
                            {
                                // A plain tap ends here with false, which lets the view run its
                                // click listener.
                                return false;
                            }
                        }
                        return false;
                    }
                });

            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Created on the first bind of any instance, so the static list exists before the
            // lookups below.
            if(likedProductIds==null){
                likedProductIds=new ArrayList<>();
            }

            // Holders are recycled, so the checkbox is reset and then set from likedProductIds.
            // The background drawable is what shows the state, so it is switched together with the
            // checked flag.
            holder.checkBox.setChecked(false);
            if(likedProductIds.contains(productOffer.getId())){
                holder.checkBox.setChecked(true);
                holder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_love_active));
            }else{
                holder.checkBox.setChecked(false);
                holder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_love));
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicked=false;
                    // CheckBox toggles itself before onClick runs, so isChecked already reports
                    // the new state.
                    if (holder.checkBox.isChecked()) {
                        // Checkbox is checked
                        if(likedProductIds==null){
                            likedProductIds=new ArrayList<>();
                        }
                        likedProductIds.add(productOffer.getId());
                        holder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_love_active));

                    } else {

                        // remove is called with a String, so it removes by value, taking out the
                        // first equal id. The remove in removeFromCart works by index instead.
                        likedProductIds.remove(productOffer.getId());

                        holder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_love));
                    }
                }
            });

            holder.mainHead.setText(productOffer.getStockName());
            // The price text is the rupees_symbol_org string, a space, and then the list price
            // string unchanged.
            holder.subHead.setText(activity.getResources().getString(R.string.rupees_symbol_org)+" "+productOffer.getListPrice());


            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clicked==false) {
                        // The id is read from the list when the view is tapped, using the position
                        // captured at bind.
                        openProductDetails(products.get(position).getId());
                    }
                    clicked=false;
                }
            });
            holder.mainHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clicked==false) {
                       openProductDetails(products.get(position).getId());
                    }
                    clicked=false;

                }
            });
            holder.subHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clicked==false) {
                        openProductDetails(products.get(position).getId());

                    }
                    clicked=false;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public class HorizontalViewHolder extends RecyclerView.ViewHolder{
        public TextView mainHead;
        public TextView subHead;
        public ImageView image;
        public CheckBox checkBox;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            mainHead = (TextView) itemView.findViewById(R.id.mainhead);
            subHead = (TextView) itemView.findViewById(R.id.subhead);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkBox=(CheckBox)itemView.findViewById(R.id.a);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    /**
     * Hands the id over through the static ProductDetailsActivity.productId rather than an Intent
     * extra, so it is set before startActivity and a later call overwrites it. The intent also
     * carries FLAG_ACTIVITY_NEW_TASK.
     */
    public void openProductDetails(String prodId){
        try{
            ProductDetailsActivity.productId=prodId;
            Intent intent=new Intent(activity, ProductDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the long-press preview. The dialog is kept in a field so the touch listener can
     * dismiss it when the finger lifts. sellerImage is a thumbnail path, and catId is shown as plain text.
     */
    public void showDialog(final String cartStatus, int position, boolean comingFromFavourite, final HorizontalViewHolder holder, final String productId, String image, String productName, String productPrice, String description, String businessName, String sellerImage, String catId) {

        // Built from the ontouchdialog layout with an empty title, replacing any earlier preview
        // held in dialog.
        dialog = new AlertDialog.Builder(hostActivity)
                .setTitle("")
                .setView(R.layout.ontouchdialog)

                .create();
        // Shown before the lookups below because the view passed to setView is only inflated into
        // the dialog once show() creates it. Before that, findViewById would find nothing.
        dialog.show();

        final ImageView img = (ImageView) dialog.findViewById(R.id.image);
        final CircleImageView profileImage = (CircleImageView) dialog.findViewById(R.id.selimage);
        final CheckBox like = (CheckBox) dialog.findViewById(R.id.like);
        final CheckBox cart = (CheckBox) dialog.findViewById(R.id.cart);
        final CheckBox save = (CheckBox) dialog.findViewById(R.id.save);
        final TextView name = (TextView) dialog.findViewById(R.id.name);
        final TextView busname = (TextView) dialog.findViewById(R.id.busname);
        final TextView desc = (TextView) dialog.findViewById(R.id.desc);
        final TextView price = (TextView) dialog.findViewById(R.id.price);
        final TextView cat = (TextView) dialog.findViewById(R.id.cat);

        dialog.setCancelable(true);
        // Makes the preview full width and as tall as its content, centred, with the
        // DialogAnimation style.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // Text and image setup share one try. A failure stops the remaining fields here, but not
        // the blur or the checkbox wiring below.
        try {
            name.setText(productName);
            price.setText(productPrice);

            busname.setText(businessName);

            desc.setText(description);
            cat.setText(catId);

            // The product image uses imageBaseUrl and the seller picture uses thumbBaseUrl, each
            // joined with the given path.
            com.squareup.picasso.Picasso.with(activity).load(ApiClient.imageBaseUrl+ image).into(img);
            com.squareup.picasso.Picasso.with(activity).load(ApiClient.thumbBaseUrl+sellerImage).into(profileImage);


            like.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openProductDetails(productId);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is cancelable, so back presses and outside taps also dismiss it. This
        // listener removes the blur in every such case.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup)hostActivity.findViewById(R.id.drawer_layout));

            }
        });

        // Blur the drawer layout behind the dialog
        ViewGroup layout = (ViewGroup)hostActivity.findViewById(R.id.drawer_layout);
        // Blurs drawer_layout behind the preview with radius 10 and sampling 8, tints it with a
        // translucent yellow (alpha 25 of 255), and does the work asynchronously.
        jp.wasabeef.blurry.Blurry.with(activity)
                .radius(10)
                .sampling(8)
                .color(Color.argb(25,255,255,0))
                .async()
                .onto(layout);

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProductDetails(productId);
            }
        });

        // The cart checkbox starts from cartIds, so an item added earlier through this adapter, or
        // marked as in the cart at bind, shows as checked.
        if (cartIds.contains(productId)) {
            cart.setChecked(true);
            cart.setBackground(activity.getResources().getDrawable(R.drawable.ic_cart_active));

        } else {
            cart.setChecked(false);
            cart.setBackground(activity.getResources().getDrawable(R.drawable.ic_cart));

        }

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cart.isChecked()) {
                    // The icon switches at once, but cartIds changes only when the response
                    // reports success, so the next preview shows the server's answer.
                    addToCart(AppHelper.userKey,productId,"1");
                    cart.setBackground(activity.getResources().getDrawable(R.drawable.ic_cart_active));

                } else {
                    removeFromCart(AppHelper.userKey,productId,"0");
                    cart.setBackground(activity.getResources().getDrawable(R.drawable.ic_cart));

                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap sends saveItem or unsaveItem based on the new checked state and swaps
                // the icon straight away.
                if (save.isChecked()) {
                    // Checkbox is checked
                    saveItem(AppHelper.userKey,productId,"1");
                    save.setBackground(activity.getResources().getDrawable(R.drawable.ic_save_active));

                } else {
                    unsaveItem(AppHelper.userKey,productId,"0");
                    save.setBackground(activity.getResources().getDrawable(R.drawable.ic_save));

                }
            }
        });


    }

    public void addToCart(String userId, final String productId, final String stype) {
        Log.i("sdfdsf", AppHelper.userKey + " " + productId);

        // Reloads saved preferences first so AppHelper.secretCode and AppHelper.userKey are
        // current for the request.
        AppHelper.loadUserPreferences(activity);
        ApiClient apiClient = new ApiClient();
        ApiInterface apiInterface = apiClient.create();

        Call<JsonObject> call = apiInterface.addToCart(AppHelper.secretCode,AppHelper.userKey, productId, "1", "", "");
        // A Retrofit Call runs only once, so a clone is enqueued and the original stays unexecuted
        // for ApiRequest, which receives it as well.
        call.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject data) {
                Log.i("qwerty1", data + "");
                try {
                    // The Gson JsonObject is turned into text and parsed again with org.json to
                    // read the status.
                    JSONObject j = new JSONObject(data + "");
                    if (j.has("status")) {
                        String s = j.getString("status");
                        // getString also turns a JSON boolean true into the text true, so both
                        // forms of status count as success.
                        if (s.equals("true")) {
                            cartIds.add(productId);
                        }
                    }


                } catch (JSONException el) {
                    el.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {

            }
        }, call));
    }

    public void removeFromCart(String userId, final String productId, String stype) {
        AppHelper.loadUserPreferences(activity);
        ApiClient apiClient = new ApiClient();
        ApiInterface apiInterface = apiClient.create();

        // Follows the same flow as addToCart, through removeCartItem.
        Call<JsonObject> call = apiInterface.removeCartItem(AppHelper.secretCode,AppHelper.userKey, productId, "1");
        call.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject data) {
                Log.i("qwerty1", data + "");
                try {
                    JSONObject j = new JSONObject(data + "");
                    if (j.has("status")) {
                        String s = j.getString("status");
                        if (s.equals("true")) {
                            // Remove the last matching product id
                            int index = 0, lastMatch = -1;
                            // With cartIds [A, B, A], removing A leaves lastMatch = 2 and the result is
                            // [A, B], so an earlier copy stays. remove(lastMatch) takes an int, so it
                            // removes by index.
                            for (String cartId : cartIds) {
                                if (cartId.equals(productId)) {
                                    lastMatch = index;
                                }
                                index++;
                            }
                            if (lastMatch != -1) {
                                try {
                                    cartIds.remove(lastMatch);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }


                } catch (JSONException el) {
                    el.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {

            }
        }, call));
    }

    public void saveItem(String userId, final String itemId, String flag) {
        AppHelper.loadUserPreferences(activity);
        ApiClient apiClient = new ApiClient();
        ApiInterface apiInterface = apiClient.create();

        Call<JsonObject> call = apiInterface.saveItem(AppHelper.secretCode,AppHelper.userKey, itemId, flag);
        call.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject data) {
                Log.i("qwerty1", data + "");
                try {
                    JSONObject j = new JSONObject(data + "");
                    // The status is read but nothing local changes. A missing status only throws
                    // and is logged.
                    j.getString("status");

                } catch (JSONException el) {
                    el.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {

            }
        }, call));
    }


    public void unsaveItem(String userId, String itemId, String flag) {
        AppHelper.loadUserPreferences(activity);
        ApiClient apiClient = new ApiClient();
        ApiInterface apiInterface = apiClient.create();

        // Mirrors saveItem through unsaveItem. The response is only logged and parsed.
        Call<JsonObject> call = apiInterface.unsaveItem(AppHelper.secretCode,AppHelper.userKey, itemId, flag);
        call.clone().enqueue(new ApiRequest(activity, new ResponseListener() {
            @Override
            public void onResponse(int status, JsonObject data) {
                Log.i("qwerty1", data + "");
                try {
                    JSONObject j = new JSONObject(data + "");
                    j.getString("status");

                } catch (JSONException el) {
                    el.printStackTrace();
                }
            }

            @Override
            public void onError(Call<JsonObject> call) {

            }
        }, call));
    }
}
