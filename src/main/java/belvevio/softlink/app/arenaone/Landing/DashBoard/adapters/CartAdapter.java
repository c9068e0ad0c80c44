/*
 * Binds cart lines to RecyclerView rows and turns row actions into cart API calls. Each bind fills
 * a cart_raw row with the line's image, name, shop, struck-through price, discount, stock state,
 * quantity and a spinner of the payment modes the product allows. A payment change, a quantity
 * step, a removal or a move to the wishlist each enqueues one request built from
 * AppHelper.secretCode and userKey, after reloadUserPreferences. On the response the adapter calls
 * loadCart on its context, so that context must be a CartActivity. The quantity field carries the
 * value from the minus button into updateQuantity.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.CartActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CartItem;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CartAdapter extends RecyclerView.Adapter {

    /**
     * Static, so one list is shared by every CartAdapter and each constructor call replaces it for
     * all of them. The remove, wishlist, plus and minus handlers call items.get(position) when
     * clicked, so they read whatever list is current then; the image and name handlers use the
     * product captured at bind.
     */
    public static List<CartItem> items = new ArrayList<>();
    /**
     * The response handlers cast this to CartActivity, so any other context makes a handled
     * response throw ClassCastException.
     */
    private Context context;
    /**
     * Payment labels of each bind, in bind order.
     */
    final ArrayList<ArrayList<String>> paymentOptions = new ArrayList<>();
    ArrayList<Integer> positions;
    /**
     * The quantity string that updateQuantity sends. The minus handler writes it just before
     * calling updateQuantity, and a successful addToCart overwrites it with the accepted amount.
     */
    private String quantity = "1";


    public CartAdapter(Context context, List<CartItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The product id travels through the static ProductDetailsActivity.productId, not the Intent,
     * so it must be set before startActivity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * ProductDetailsActivity in the task forward and finishes the activities above it, instead of
     * stacking a second one.
     */
    private void openProductDetails(CartItem product) {
        ProductDetailsActivity.productId = product.getId();
        Intent i = new Intent(context, ProductDetailsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);

    }

    /**
     * Sends the chosen spinner label itself, such as "Cash on delivery", as the pay mode for the
     * given cart line id. Only a status of "true" reloads the cart. Any other status, a body
     * without "status" or a failed call leaves the row as the user set it, with no message.
     */
    private void updatePayment(String cart_id, String pay_mode) {
        AppHelper.reloadUserPreferences(context);
        Call<JsonObject> apiCall = new ApiClient().getApi().updatePayMode(AppHelper.secretCode, AppHelper.userKey,
                cart_id, pay_mode);

        // The clone is what runs, so apiCall itself stays unexecuted while it is handed to
        // ApiRequest with the listener.
        apiCall.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);

                try {
                    // Converts the Gson tree to org.json through its JSON text. getString throws
                    // JSONException when "status" is missing, and the catch below logs it.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.getString("status").equals("true")) {
                        ((CartActivity) context).loadCart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, apiCall));
    }


    /**
     * A null list makes size() throw, which is caught and reported as zero rows.
     */
    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent still supplies
     * the row's layout params.
     */
    public CartViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_raw, parent, false);
        return new CartViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((CartViewHolder) holder, position);
    }


    /**
     * Fills one row and sets all of its listeners again. Everything runs inside one try, so an
     * exception partway, such as a non-numeric quantity, skips the remaining steps, and a recycled
     * row keeps the text and listeners it had before.
     */
    public void bindCartItem(final CartViewHolder holderProduct, final int position) {
        try {
            final CartItem product = items.get(position);


            try {
                // Image failures are caught separately, so the text fields still get bound.
                Picasso.with(context).load(ApiClient.productImageUrl + product.getImage()).into(holderProduct.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (positions == null) {
                positions = new ArrayList<>();
            }

            try {
                // Built fresh for each bind and captured by the listener below. Labels are added
                // in a fixed order when their flag is not "0": flags "1", "0", "1" give ["Pay in
                // store", "Online pay"]. A null flag throws, and the inner catch then skips the
                // whole spinner setup.
                final ArrayList<String> payments = new ArrayList<>();

                if (!product.getPayInStore().equals("0")) {
                    payments.add("Pay in store");
                }

                if (!product.getCashOnDelivery().equals("0")) {
                    payments.add("Cash on delivery");
                }

                if (!product.getOnlinePay().equals("0")) {
                    payments.add("Online pay");
                }

                paymentOptions.add(payments);

                // Wraps the same payments list, so spinner index i matches payments.get(i) in the
                // listener.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, payments);
                holderProduct.paymentSpinner.setAdapter(adapter);


                // The saved mode is selected where it stands in this row's own options. A mode
                // the product no longer offers leaves the first option selected.
                if (payments.contains(product.getPayMode())) {
                    holderProduct.paymentSpinner.setSelection(payments.indexOf(product.getPayMode()));
                }


                holderProduct.paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each bind's new adapter reports its selection again: sending an unchanged
                        // mode would reload the cart, bind and send it again, without end.
                        // The row's own product and options: a notice that comes after a reload
                        // has shortened the list must not look up a position that is gone.
                        if (!payments.get(i).equals(product.getPayMode()))
                        updatePayment(product.getCartLineId(), payments.get(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            positions.contains(position);

            holderProduct.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(product);
                }
            });


            holderProduct.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetails(product);
                }
            });


            holderProduct.name.setText(product.getProductName());

            holderProduct.shopText.setText(product.getBusName());
            holderProduct.priceText.setText(product.getPrice());
            // ORs the strike-through flag into the existing flags, so binding the row again keeps
            // it set rather than toggling it.
            holderProduct.priceText.setPaintFlags(holderProduct.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The discount is shown as given with "% off" appended: "20" becomes "20% off".
            holderProduct.offPercText.setText(product.getDiscount() + "% off");
            holderProduct.offText.setText("\u20b9" + product.getListPrice());


            // Stock is compared as text, so only exactly "0" counts as out of stock. Such rows
            // hide the quantity controls and show the notice instead.
            if (product.getStock().equals("0")) {
                holderProduct.quantityLayout.setVisibility(View.GONE);
                holderProduct.noStock.setVisibility(View.VISIBLE);
            } else {
                holderProduct.quantityLayout.setVisibility(View.VISIBLE);
                holderProduct.noStock.setVisibility(View.GONE);

                // Both values go through parseInt, so a non-numeric one throws to the outer catch.
                // A saved quantity above stock is displayed as 1: qty "5" with stock "3" shows
                // "1". Nothing is sent to the server for this.
                if (Integer.parseInt(product.getQty()) <= Integer.parseInt(product.getStock())) {
                    holderProduct.quantityText.setText(product.getQty());
                } else {
                    holderProduct.quantityText.setText("1");
                }
            }


            // Removal sends the line's getCartId. The payment update sends getCartLineId, and the
            // quantity calls send getId.
            holderProduct.removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(items.get(position).getCartId());
                }
            });


            holderProduct.wishlistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToWishlist(items.get(position).getId());
                }
            });


            // Reads the number from the displayed text, not from the model, and asks for one more:
            // "2" requests 3. The text changes only once addToCart's response reports success.
            holderProduct.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int stock = Integer.parseInt(holderProduct.quantityText.getText().toString());
                    int newstock = stock + 1;
                    addToCart(holderProduct.quantityText, items.get(position).getId(), newstock);
                }
            });

            // Never goes below 1: "3" becomes "2", while "1" stays "1" and is still sent. The text
            // updates at once, before the server answers, and the value reaches updateQuantity
            // only through the quantity field.
            holderProduct.lessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int stock = Integer.parseInt(holderProduct.quantityText.getText().toString());
                    if (stock != 1) {
                        stock = stock - 1;
                    }

                    holderProduct.quantityText.setText(String.valueOf(stock));
                    quantity = String.valueOf(stock);
                    updateQuantity(items.get(position).getId());
                }
            });


        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sends the shared quantity field, not a parameter, with the given product id. Only status
     * "true" reloads the cart; otherwise the row keeps the value the minus button already
     * displayed.
     */
    public void updateQuantity(String id) {

        Log.i("dsadas", id + " " + quantity);

        AppHelper.reloadUserPreferences(context);

        Call<JsonObject> apiCall = new ApiClient().getApi().updateCartQuantity(AppHelper.secretCode, AppHelper.userKey, id, quantity);

        apiCall.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.getString("status").equals("true")) {

                        ((CartActivity) context).loadCart();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, apiCall));
    }


    /**
     * On status "true" the text view and the quantity field take the requested amount before the
     * reload. Any other status shows a toast and leaves the text unchanged, and a failed call does
     * nothing.
     */
    public void addToCart(final TextView holder, final String cart_id, final int quantity) {


        Log.i("dsadas", cart_id + " " + quantity);

        AppHelper.reloadUserPreferences(context);

        Call<JsonObject> apiCall = new ApiClient().getApi().updateCartQuantity(AppHelper.secretCode, AppHelper.userKey,
                cart_id, String.valueOf(quantity));

        apiCall.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.getString("status").equals("true")) {
                        holder.setText(String.valueOf(quantity));
                        CartAdapter.this.quantity = String.valueOf(holder.getText().toString());
                        ((CartActivity) context).loadCart();
                    } else {
                        Toast.makeText(context, "Selected Quantity Available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, apiCall));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Removes a line by id and reloads whatever the status. AppHelper.cartBadgeCount must hold an
     * integer string, because it is parsed and stored back one lower, e.g. "3" becomes "2". Only
     * JSONException is caught here.
     */
    public void removeItem(String id) {

        AppHelper.reloadUserPreferences(context);

        // This request carries only secretCode and the id, without userKey.
        Call<JsonObject> apiCall = new ApiClient().getApi().removeCartItem(AppHelper.secretCode, id);

        apiCall.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);

                try {

                    // Runs before the response is parsed. A body without "status" then makes
                    // getString throw, which skips loadCart even though the badge has already been
                    // lowered.
                    AppHelper.cartBadgeCount = String.valueOf(Integer.parseInt(AppHelper.cartBadgeCount) - 1);
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status");

                    ((CartActivity) context).loadCart();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, apiCall));
    }

    /**
     * Moves a line to the wishlist and reloads whatever the status. cartBadgeCount is decremented the
     * same way as in removeItem and must hold an integer string.
     */
    public void moveToWishlist(String id) {

        Log.i("qwerty1342", id);

        AppHelper.reloadUserPreferences(context);

        Call<JsonObject> apiCall = new ApiClient().getApi().moveCartItemToWishlist(AppHelper.secretCode, AppHelper.userKey, id);

        apiCall.clone().enqueue(new ApiRequest(context, new ResponseListener() {
            @Override
            public void onResponse(int code, JsonObject response) {
                Log.i("qwerty1", "" + response);

                try {

                    // Same order as in removeItem: the badge is lowered before parsing, and a
                    // missing "status" skips the reload but not this decrement.
                    AppHelper.cartBadgeCount = String.valueOf(Integer.parseInt(AppHelper.cartBadgeCount) - 1);
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    String status = jsonObject.getString("status");

                    ((CartActivity) context).loadCart();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, apiCall));
    }

    /**
     * Looks up each row's views once, when the holder is created, so each bind only sets values.
     * An id missing from cart_raw leaves its field null, and bindCartItem then throws into its
     * catch.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView name, noStock;
        public ImageView image;
        public TextView priceText;
        public TextView shopText;
        public TextView offText;
        public TextView offPercText;
        public ImageView lessButton, addButton;
        public TextView quantityText;
        Spinner paymentSpinner;
        LinearLayout wishlistLayout, removeLayout, quantityLayout;

        public CartViewHolder(View itemView) {
            super(itemView);
            quantityLayout = itemView.findViewById(R.id.qtylay);
            paymentSpinner = itemView.findViewById(R.id.paymenttype);
            name = itemView.findViewById(R.id.name);
            noStock = itemView.findViewById(R.id.nostock);
            wishlistLayout = itemView.findViewById(R.id.m_to_wish);
            removeLayout = itemView.findViewById(R.id.remove);
            addButton = itemView.findViewById(R.id.add);
            lessButton = itemView.findViewById(R.id.less);
            quantityText = itemView.findViewById(R.id.qty);
            priceText = itemView.findViewById(R.id.price);
            offPercText = itemView.findViewById(R.id.offperc);
            offText = itemView.findViewById(R.id.offper);
            shopText = itemView.findViewById(R.id.shop);

            image = itemView.findViewById(R.id.img);

        }
    }
}
