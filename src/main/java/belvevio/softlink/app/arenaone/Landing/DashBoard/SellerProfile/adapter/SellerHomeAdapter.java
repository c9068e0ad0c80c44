/*
 * Builds a seller's home page as a vertical list of sections, each row showing an optional banner,
 * the section's title, a horizontal list of its products and a view-all link. Banner i is paired
 * with section i, so rows past the end of the banner list hide the banner. Each navigation sets
 * static fields on the target screen, such as a product, category, seller or deal id and a list
 * type, before starting it. bindSection drives each row, calling bindBanner and then
 * bindSectionItems.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerBestProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.DiscountProduct;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SellerSection;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.TopBanner;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.R;
import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SellerHomeAdapter extends RecyclerView.Adapter {


    /**
     * Both lists are kept by reference; getItemCount follows sections only, and banners are looked
     * up by the same position.
     */
    List<SellerSection> sections = new ArrayList<>();
    List<TopBanner> banners = new ArrayList<>();
    private int lastPosition=0;

    private Context context;
    Activity activity;

    public SellerHomeAdapter(Context context, Activity activity, List<SellerSection> sections, List<TopBanner> banners) {
        this.context=context;
        this.sections=(sections);
        this.banners= banners;

        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        // A null sections list throws here; the exception is printed and the list shows nothing.
        try {
                return sections.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public SellerHomeViewHolder createSellerHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_home_raw, parent, false);
        return new SellerHomeViewHolder(v);

    }

    /**
     * Starts the activity with no extra flags; any exception from startActivity is printed and the
     * tap does nothing.
     */
    public void launch(Context context, Class clas){
        try {
            context.startActivity(new Intent(context, clas));
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SellerHomeViewHolder.
        bindSection(((SellerHomeViewHolder)holder), position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSellerHolder(parent, viewType);
    }

public void bindSection(SellerHomeViewHolder holder, final int position){
    try {


        // The section is read first, so an out-of-range position throws before any view of the
        // holder is changed.
        final SellerSection section = this.sections.get(position);

        // Example with 3 sections and 2 banners: rows 0 and 1 show a banner, and row 2 hides it.
        // Both branches set visibility because a recycled holder may still show a previous row's
        // banner.
        if(position<banners.size()) {
            final TopBanner banner=banners.get(position);
            holder.bannerImage.setVisibility(View.VISIBLE);
            holder.viewPagerLayout.setVisibility(View.VISIBLE);
            bindBanner(position, holder, banner.getImage(), banner.getBannerType(), banner.getTypeId());
        }else{
            holder.bannerImage.setVisibility(View.GONE);
            holder.viewPagerLayout.setVisibility(View.GONE);
        }



        // Kept in its own try so a failure while binding the product list is printed apart from
        // the banner step.
        try {
            bindSectionItems(position, holder);
        }catch (Exception e){e.printStackTrace();}

    }catch (Exception e){e.printStackTrace();}



}

    private void bindSectionItems(final int position,SellerHomeViewHolder holder){
        try {
            Log.i("sdfsfsdfs",sections.get(position).getTitle());
            holder.titleText.setText(sections.get(position).getTitle());

            // A LayoutManager can belong to only one RecyclerView, so each bind builds a new one,
            // along with a new adapter for this section's products.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ProductHorizontalAdapter offerAdapter = new ProductHorizontalAdapter(context, activity, sections.get(position).getValues());

            holder.topList.setLayoutManager(linearLayoutManager);

            holder.topList.setAdapter(offerAdapter);

            holder.viewAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // State is handed to the target screens through static fields, which are
                        // set before the activity is started.
                        // The category is taken from the section's first product. An empty list or
                        // a first item that is not a DiscountProduct throws here. The error is
                        // printed and nothing launches, and ready is not set.
                        OnlineShopFragment.categoryId=sections.get(position).getValues().get(0).getCatId();
                        ProductsActivity.ready=true;
                        ProductsActivity.gridMode=true;
                        Log.i("qwerty",ProductsActivity.ready+" "+OnlineShopFragment.categoryId+ " "+ProductsActivity.gridMode);
                        // Sections map to list types starting at 1: the second section, at
                        // position 1, sends 2.
                        ProductsActivity.listType=position+1;
                        Intent i=new Intent(context, SellerBestProductsActivity.class);
                        // The seller id comes from SellerActivity's static field, not from the
                        // section. CLEAR_TOP closes any activities above an existing
                        // SellerBestProductsActivity in the task.
                        i.putExtra("seller_id", SellerActivity.sellerRegId);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }catch (Exception e){e.printStackTrace();}
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * type picks the target screen (product, category, seller or deal), and value reaches that
     * screen through a static field. Any other type does nothing on tap, and a null type throws
     * inside the handler, where the exception is printed.
     */
    private void bindBanner(int position, SellerHomeViewHolder holder, final String imageUrl, final String type, final String value){
        try {
                Glide.with(context).load(ApiClient.BANNER_URL + imageUrl).into(holder.bannerImage);
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                    if(type.equals("product")) {
                        ProductDetailsActivity.productId = value;
                        launch(context, ProductDetailsActivity.class);
                    }
                    else if(type.equals("category")) {
                        // 0 sets a category opened from a banner apart from the view-all links,
                        // which send position + 1.
                        ProductsActivity.listType=0;
                        OnlineShopFragment.categoryId = value;
                        launch(context, ProductsActivity.class);
                    }
                    else if(type.equals("seller")) {
                        SellerActivity.sellerRegId=value;
                        launch(context, SellerActivity.class);
                    }
                    else if(type.equals("deal")) {
                        DealDetailsActivity.dealId=value;
                        launch(context, DealDetailsActivity.class);
                    }
                    }catch (Exception e){e.printStackTrace();}
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Looks up each child view once per holder, so rebinding only updates content.
     */
    public class SellerHomeViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public TextView titleText;
        public TextView viewAllText;
        public CircleImageView avatar;
        ImageView bannerImage;
        LinearLayout itemLayout;
        RelativeLayout viewPagerLayout;


        public RecyclerView topList;

        public SellerHomeViewHolder(View v) {
            super(v);
            avatar=(CircleImageView) v.findViewById(R.id.image3);
            itemLayout=(LinearLayout) v.findViewById(R.id.lay);
            nameText=(TextView) v.findViewById(R.id.name);
            topList=(RecyclerView) v.findViewById(R.id.top_rec);
            titleText=(TextView) v.findViewById(R.id.title3);
            viewAllText=(TextView) v.findViewById(R.id.viewall2);
            bannerImage=(ImageView) v.findViewById(R.id.landing_viewpager);
            viewPagerLayout=(RelativeLayout) v.findViewById(R.id.landing_viewpager_lay);



        }
    }

}
