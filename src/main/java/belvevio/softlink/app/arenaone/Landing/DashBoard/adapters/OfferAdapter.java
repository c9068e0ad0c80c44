/*
 * Lists ProductSummary offers as image tiles with a name and discount line. Each tile answers
 * three gestures: a tap opens ProductDetailsActivity, a long press opens a quick-view dialog over
 * a blurred drawer, and lifting the finger after that long press closes it again. Inside the
 * dialog, the cart and save checkboxes send add or remove requests through ApiClient and handle
 * the JSON reply asynchronously. cartIds is the state these paths share: binds and successful cart
 * replies change it, and each quick view reads it to set the cart box. longPressed and
 * quickViewDialog link the long-press listener to the touch listener that follows it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.wasabeef.blurry.Blurry;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductSummary;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    List<ProductSummary> offers = new ArrayList<>();
    private Context context;
    /**
     * Holds only the most recently created quick view; the touch listener dismisses whatever this
     * points to.
     */
    private Dialog quickViewDialog;
    Activity activity;
    /**
     * Written by the long-press listener and passed on to showQuickView as the tapped position.
     */
    int selectedPosition;
    private int quantity = 0;
    /**
     * Set once a long press has opened the quick view and cleared by the next ACTION_UP, so only
     * the release that ends a long press closes the dialog.
     */
    private boolean longPressed = false;
    /**
     * Each bind of an item with cart status "1" adds its id only if it is not already present.
     * contains() stays true while any copy is left.
     */
    public ArrayList<String> cartIds = new ArrayList<>();

    public OfferAdapter(Context context, Activity activity, List<ProductSummary> offers) {
        this.context = context;
        this.offers = offers;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // Returns 0 instead of throwing when the offers list is null.
            count = offers.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_trending_recycler_raw, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final int position) {
        try {
            // Each step below has its own try, so a missing image, name or discount fails only
            // that field and the rest of the tile still binds.
            final ProductSummary item = offers.get(position);
            try {
                // The cart status is compared as the text "1"; a null status throws and is caught
                // here, which skips only the cart id step.
                if (item.getCartStatus().equals("1") && !cartIds.contains(item.getId())) {
                    cartIds.add(item.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Only the first image is shown; an empty image list throws
                // IndexOutOfBoundsException, which is caught, and no new image is loaded into the
                // tile.
                Glide.with(context)
                        .load(ApiClient.PRODUCT_IMAGE_URL + item.getImages().get(0).getImage())
                        .into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                holder.name.setText(item.getProductName());
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // A discount of 20 reads "UP TO 20% OFF"; the value is inserted exactly as the
                // model returns it.
                holder.offPercent.setText("UP TO " + item.getDiscount() + "% OFF");
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listeners capture the position from this bind and read offers at that
                    // index when they fire, so they see whichever item sits there at that moment.
                    selectedPosition = position;
                    // An item without images passes an empty image path.
                    String imagePath = offers.get(position).getImages().isEmpty() ? ""
                            : offers.get(position).getImages().get(0).getImage();
                    // Returning true below consumes the long press, so the click listener does not
                    // also fire and open the details screen.
                    showQuickView(offers.get(position).getCartStatus(), selectedPosition, false, holder,
                            offers.get(position).getId(),
                            imagePath,
                            offers.get(position).getProductName(),
                            offers.get(position).getListPrice(),
                            offers.get(position).getDescription(),
                            offers.get(position).getBusName(),
                            imagePath,
                            offers.get(position).getCatId());
                    // Set after the dialog is shown so the ACTION_UP that ends this press
                    // dismisses it in the touch listener.
                    longPressed = true;
                    return true;
                }
            });

            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_UP is consumed here only when it follows a long press.
                    // Other releases and actions return false and reach the view.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (longPressed) {
                            longPressed = false;
                            if (quickViewDialog != null) {
                                quickViewDialog.dismiss();
                            }
                            // Remove the blur laid over the drawer while the quick view was shown
                            Blurry.delete((ViewGroup) activity.findViewById(R.id.drawer_layout));
                            return true;
                        }
                    }
                    return false;
                }
            });

            // A short tap reaches this listener because the touch listener returns false for every
            // release that does not follow a long press.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetails(offers.get(position).getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the id over through a static field on ProductDetailsActivity rather than an Intent
     * extra, so it must be set before startActivity and the screen sees the latest value written.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity. Any
     * exception while starting is printed and the tap has no effect.
     */
    public void openProductDetails(String proudctId) {
        try {
            ProductDetailsActivity.productId = proudctId;
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showQuickView(String cartStatus, int pos, final boolean wishStatus, final OfferViewHolder holder, final String productId,
                              String imageUrl, String productName, String listPrice, String description, String bname, String busImageUrl, String catName) {
        // show() runs before the lookups because the dialog's content view, and so these views,
        // are only installed once the dialog is shown.
        quickViewDialog = new android.support.v7.app.AlertDialog.Builder(activity).setTitle("").setView(R.layout.ontouchdialog).create();
        quickViewDialog.show();

        ImageView image = quickViewDialog.findViewById(R.id.image);
        CircleImageView selImage = quickViewDialog.findViewById(R.id.selimage);
        CheckBox like = quickViewDialog.findViewById(R.id.like);
        CheckBox cart = quickViewDialog.findViewById(R.id.cart);
        CheckBox save = quickViewDialog.findViewById(R.id.save);
        TextView name = quickViewDialog.findViewById(R.id.name);
        TextView busname = quickViewDialog.findViewById(R.id.busname);
        TextView desc = quickViewDialog.findViewById(R.id.desc);
        TextView price = quickViewDialog.findViewById(R.id.price);
        TextView cat = quickViewDialog.findViewById(R.id.cat);


        // A cancelable dialog also closes on back press or an outside touch; that route still
        // clears the blur through the dismiss listener below.
        quickViewDialog.setCancelable(true);
        // The window spans the full width, wraps its height to the content, sits centered and uses
        // the DialogAnimation style for showing and hiding.
        quickViewDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        quickViewDialog.getWindow().setGravity(Gravity.CENTER);
        quickViewDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

        try {
            name.setText(productName);
            price.setText(listPrice);
            busname.setText(bname);
            desc.setText(description);
            cat.setText(catName);

            // The product image and the shop avatar load with Picasso from two different base
            // URLs, each followed by the path the caller passed in.
            Picasso.with(context)
                    .load(ApiClient.PRODUCT_IMAGE_URL + imageUrl)
                    .into(image);

            Picasso.with(context)
                    .load(ApiClient.SHOP_IMAGE_URL + busImageUrl)
                    .into(selImage);

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetails(productId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every way of closing the dialog (back press, outside touch, or the release handled in
        // the touch listener) runs this, so the drawer is not left blurred.
        quickViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Blurry.delete((ViewGroup) activity.findViewById(R.id.drawer_layout));
            }
        });

        // Blur the drawer behind the quick view dialog
        View root = activity.findViewById(R.id.drawer_layout);
        // sampling(8) shrinks the drawer snapshot by a factor of 8 before a radius 10 blur, and
        // argb(25, 255, 255, 0) lays a faint yellow tint over it (alpha 25 of 255, about 10%);
        // async() computes the blur off the main thread.
        Blurry.with(context)
                .radius(10)
                .sampling(8)
                .color(Color.argb(25, 255, 255, 0))
                .async()
                .onto((ViewGroup) root);


        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetails(productId);
            }
        });

        // The box starts from cartIds, not from the cartStatus argument, so it reflects adds and
        // removes the server confirmed while this adapter was alive.
        if (cartIds.contains(productId)) {
            cart.setChecked(true);
            cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart_active));
        } else {
            cart.setChecked(false);
            cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart));
        }

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before onClick runs, so isChecked() is already the new state:
                // checked sends an add, unchecked a remove. The icon changes at once, while
                // cartIds only changes when the server replies with status "true".
                if (cart.isChecked()) {
                    addToCart(AppHelper.deviceToken, productId, "1");
                    cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart_active));
                } else {
                    removeFromCart(AppHelper.deviceToken, productId, "0");
                    cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart));
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save box starts unchecked each time the dialog opens; a click sends an add
                // or a remove depending on the new checked state and swaps the icon at once.
                if (save.isChecked()) {
                    addToWishlist(AppHelper.deviceToken, productId, "1");
                    save.setBackground(context.getResources().getDrawable(R.drawable.ic_save_active));
                } else {
                    removeFromWishlist(AppHelper.deviceToken, productId, "0");
                    save.setBackground(context.getResources().getDrawable(R.drawable.ic_save));
                }
            }
        });
    }


    /**
     * Sends an add-to-cart request for productId with the fixed argument "1", then adds productId
     * to cartIds once the reply's "status" reads "true".
     */
    public void addToCart(String deviceToken, final String productId, final String check) {
        Log.i("sdfdsf", "" + AppHelper.deviceToken + " " + productId);
        // loadSession runs before the call is built, because building it reads
        // AppHelper.accessToken and AppHelper.deviceToken.
        AppHelper.loadSession(context);
        Call<JsonObject> call = new ApiClient()
                .getService()
                .addToCart(AppHelper.accessToken, AppHelper.deviceToken, productId, "1", "", "");

        // A clone is enqueued while the original call goes to ApiRequest with the listener;
        // onResponse or onFailure runs after this method has already returned.
        call.clone().enqueue(new ApiRequest(this.context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    // The Gson JsonObject is turned into text and parsed again as an org.json
                    // JSONObject; unreadable text ends in the JSONException catch.
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    if (obj.has("status") && obj.getString("status").equals("true")) {
                        // There is no contains() check here, so each successful add appends
                        // another copy; removeFromCart takes copies out one at a time.
                        cartIds.add(productId);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure cartIds stays as it was, and the checkbox keeps the state and icon the
            // click gave it.
            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, call));

    }

    /**
     * Sends a remove-from-cart request for productId; when the reply's "status" reads "true", one
     * copy of productId is taken out of cartIds.
     */
    public void removeFromCart(String deviceToken, final String productId, final String check) {
        AppHelper.loadSession(context);
        Call<JsonObject> call = new ApiClient()
                .getService()
                .removeFromCart(AppHelper.accessToken, AppHelper.deviceToken, productId, "1");

        call.clone().enqueue(new ApiRequest(this.context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    if (obj.has("status") && obj.getString("status").equals("true")) {
                        // The loop keeps overwriting index, so it ends on the last match. With
                        // cartIds [a, b, a] and productId a, index becomes 2 and the list becomes
                        // [a, b].
                        int index = -1;
                        int i = 0;
                        for (String cartId : cartIds) {
                            if (cartId.equals(productId)) {
                                index = i;
                            }
                            i++;
                        }
                        if (index != -1) {
                            try {
                                // index is an int, so this removes by position; with no match
                                // index stays -1 and nothing is removed.
                                cartIds.remove(index);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Sends a wishlist add for id with the caller's check value ("1" from the save box). The reply
     * is logged and its "status" read, and no local wishlist state is changed.
     */
    public void addToWishlist(String deviceToken, final String id, final String check) {
        AppHelper.loadSession(context);
        Call<JsonObject> call = new ApiClient()
                .getService()
                .addToWishlist(AppHelper.accessToken, AppHelper.deviceToken, id, check);

        call.clone().enqueue(new ApiRequest(this.context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    String status = obj.getString("status");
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
     * Sends a wishlist removal for id with the caller's check value ("0" from the save box); the
     * reply is handled the same way as in addToWishlist.
     */
    public void removeFromWishlist(String deviceToken, final String id, final String check) {
        AppHelper.loadSession(context);
        Call<JsonObject> call = new ApiClient()
                .getService()
                .removeFromWishlist(AppHelper.accessToken, AppHelper.deviceToken, id, check);

        call.clone().enqueue(new ApiRequest(this.context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    String status = obj.getString("status");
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
     * Looks up the tile's image, name and discount views once per inflated row.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public TextView offPercent;

        public OfferViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            offPercent = (TextView) itemView.findViewById(R.id.off);
        }
    }
}
