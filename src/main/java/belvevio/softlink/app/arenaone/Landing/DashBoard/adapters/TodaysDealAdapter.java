/*
 * Binds a grid of Product deals, one card layout per item, with product and seller images loaded
 * by Glide and prices formatted with grouping separators. Taps on the seller area open
 * SellerActivity after resetting static product and filter state held in other activities and
 * storing the seller's registration id. Taps on the image, name, rating, price, offer text or
 * spacer go through openProductDetails. Both routes hand data to the next screen through static
 * fields, not intent extras. addDeals appends a further batch to the same list the caller passed
 * in and redraws the grid.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.product.Product;
import belvevio.softlink.app.arenaone.R;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class TodaysDealAdapter extends RecyclerView.Adapter {
    List<Product> items = new ArrayList<>();
    Activity activity;
    ArrayList<Integer>ids;
    /**
     * Set to true on a seller tap; this class never sets it back to false.
     */
    public static boolean sellerClicked = false;
    private boolean loading = false;
    private String delimiter = " ";
    private Context context;


    /**
     * The list is kept by reference, so addDeals grows the caller's list too.
     */
    public TodaysDealAdapter(Context context, Activity activity,  List<Product> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        // A null list throws here and the count falls back to 0.
        int s = 0;
        try {
            s = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public DealViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.todays_deal_product_grid, parent, false);
        DealViewHolder h = new DealViewHolder(view);
        return h;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return inflateHolder(parent, viewType);
    }


    public class DealViewHolder extends RecyclerView.ViewHolder {
        public TextView category;
        public TextView name;
        public TextView price;
        public TextView offerPercent;
        public TextView rating;
        public TextView shop;
        public ImageView productImage;
        public CheckBox selectBox;
        public View spaceView;
        LinearLayout sellerLayout;
        public CircleImageView sellerImage;
        public DealViewHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.spaceview);
            category = (TextView) itemView.findViewById(R.id.category);
            sellerLayout = (LinearLayout) itemView.findViewById(R.id.seller_lay);
            name = (TextView) itemView.findViewById(R.id.name);
            sellerImage = (CircleImageView) itemView.findViewById(R.id.cirimg);
            price = (TextView) itemView.findViewById(R.id.price);
            offerPercent = (TextView) itemView.findViewById(R.id.offper);
            rating = (TextView) itemView.findViewById(R.id.rating);
            shop = (TextView) itemView.findViewById(R.id.shop);
            productImage = (ImageView) itemView.findViewById(R.id.img1);
            selectBox = (CheckBox) itemView.findViewById(R.id.ch0);


        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The cast always holds, since onCreateViewHolder builds only DealViewHolder.
        bindDeal((DealViewHolder) holder, position);


    }


    public void bindDeal(DealViewHolder holder, final int position) {
        // Any exception in here is printed and the rest of the binding is skipped. The prices are
        // cleared before they are parsed, so a reused holder does not keep the previous product's.
        try {
            final Product product = items.get(position);
            try {
                // The product image comes from PRODUCT_IMAGE_URL plus the image name, and the
                // seller image from SHOP_IMAGE_URL plus the crop image name; each load has its own
                // catch, so one failed load does not stop the rest of the binding.
                Glide.with(context)
                        .load(ApiClient.PRODUCT_IMAGE_URL+product.getImage())
                        .into(holder.productImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Glide.with(context)
                        .load(ApiClient.SHOP_IMAGE_URL+product.getCropImage())
                        .into(holder.sellerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ids ==null) {
                ids = new ArrayList<>();
            }

            // The listeners read items at tap time with the position captured at bind time, so
            // they depend on the holder being rebound after the list changes, which
            // notifyDataSetChanged in addDeals brings about.
            holder.sellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sellerClicked = true;
                    // These static lists and the filter map are replaced with empty instances, so
                    // no earlier products or filters remain in them when the seller screen opens.
                    ProductsActivity.productsJson= new JSONArray();
                    ProductsActivity.filteredProductsJson=new JSONArray();
                    SellerActivity.sellerRegId = items.get(position).getRegId();
                    FilterActivity.filterMap = new HashMap<>();
                    FilterActivity.filterList = new ArrayList<>();
                    Intent intent = new Intent(context, SellerActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing SellerActivity
                    // in the task and brings that one forward instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetails(items.get ( position ).getId ());
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetails(items.get ( position ).getId ());
                }
            });
            holder.rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {openProductDetails(items.get ( position ).getId ());}
            });
            holder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetails(items.get ( position ).getId ());
                }
            });

            holder.offerPercent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetails(items.get ( position ).getId ());
                }
            });
            holder.spaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {openProductDetails(items.get ( position ).getId ());}
            });

            holder.name.setText(product.getStockName());
            try {
                // A null rating shows 0, as does any exception while reading or setting it.
                if (product.getRating()!=null){
                    holder.rating.setText(product.getRating());
                } else {
                    holder.rating.setText("0");
                }
            } catch (Exception e){
                holder.rating.setText("0");
                e.printStackTrace ();
            }
            holder.shop.setText(product.getBusName());

            // A null category name is concatenated as the text "#null".
            try {holder.category.setText("#"+product.getCatName());}
            catch (Exception e){
                e.printStackTrace ();
            }
            holder.price.setText("");
            holder.offerPercent.setText("");
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
            // Double.valueOf throws on a null or non-numeric price; the outer catch then skips the
            // rest, leaving both price texts blank. DecimalFormat rounds half-even and groups by
            // threes: 1234567.6 becomes 1,234,568.
            String yourFormattedString = decimalFormat.format(Double.valueOf(product.getPrice()));
            String offferPrice = decimalFormat.format(Double.valueOf(product.getListPrice()));
            holder.price.setText(this.context.getResources().getString(R.string.rupees_symbol_org)+" "+yourFormattedString);
            // offerPercent shows the list price, struck through, next to the selling price in
            // price.
            holder.offerPercent.setText(this.context.getResources().getString(R.string.rupees_symbol_org)+" "+offferPrice);
            // The flag is OR-ed in, so it stays set on reused holders.
            holder.offerPercent.setPaintFlags(holder.offerPercent.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }
        catch (Exception e){
            e.printStackTrace ();
        }    }

    /**
     * The id travels in the static productId field; the intent carries no extras.
     */
    public void openProductDetails(String id){
        ProductDetailsActivity.productId = id;
        Log.i("iddddddddd",id);
        Intent intent = new Intent(context,ProductDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Notifies a full redraw, so every visible row is rebound, not just the new ones.
     */
    public void addDeals(List<Product> s) {
        items.addAll(s);
        notifyDataSetChanged();
    }



}
