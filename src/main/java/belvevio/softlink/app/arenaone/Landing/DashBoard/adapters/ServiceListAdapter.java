/*
 * Lists a section's products as cards with an image, name, category, shop and rating. Each card
 * opens the product's detail screen, and its share button passes the product's name and share link
 * to AppHelper.shareText. The constructor can attach a scroll listener that asks for more data
 * near the end of the list. That listener watches the list passed as serviceList but reads counts
 * from the layout manager of the list passed as categoryList. Each field is bound in its own try
 * block, so one bad value leaves the other fields filled.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ProductItem;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter {

    List<ProductItem> services = new ArrayList<>();

   private int position=0;
    boolean expanded=false;
    public ArrayList<String> tags=new ArrayList<>();
    private int totalItemCount;
    private int lastVisiblePosition;
    private int loadMoreThreshold = 2;
    private boolean isLoadingMore;
    private Context context;
    Activity activity;

    public ServiceListAdapter(Context context, Activity activity,List<ProductItem> services, RecyclerView categoryList, RecyclerView serviceList){
        this.context=context;
        this.services=services;
        this.activity=activity;
        // The listener is attached only when categoryList already has a LinearLayoutManager at
        // construction time. Otherwise no load-more check runs at all.
        if(categoryList.getLayoutManager() instanceof LinearLayoutManager){
            final LinearLayoutManager layoutManager=(LinearLayoutManager)categoryList.getLayoutManager();
            serviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Reads counts from categoryList's layout manager, not from the list that
                    // scrolled.
                    totalItemCount=layoutManager.getItemCount();
                    lastVisiblePosition=layoutManager.findLastVisibleItemPosition();
                    // Fires when totalItemCount is within loadMoreThreshold of lastVisiblePosition: with
                    // first 3 it fires for last 5 but not for last 6. isLoadingMore is never
                    // cleared in this class, so it fires at most once per adapter. The listener is
                    // called only when set.
                    if(!isLoadingMore && (totalItemCount<=lastVisiblePosition+loadMoreThreshold)){
                        if(loadMoreListener!=null){
                            loadMoreListener.onLoadMore();
                        }
                        isLoadingMore=true;
                    }
                }
            });
        }

    }
    /**
     * No setter is shown for this field, so the null check in the scroll listener guards the call.
     */
    private DashboardAdapter.LoadMoreListener loadMoreListener;
    @Override
    public int getItemCount() {
        try {
            // A null services list makes this return 0 through the catch.
            return services.size();
        } catch ( Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public ServiceItemViewHolder createServiceViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.service_wrap_content_raw, parent, false);
        ServiceItemViewHolder viewHolder=new ServiceItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindService((ServiceItemViewHolder) holder, position);
    }

   public class ServiceItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage,
                share;
        public TextView category,
                title,
                shop,
                rating;
        public ServiceItemViewHolder(View v) {
            super(v);
            share=(ImageView)v.findViewById(R.id.share);
            coverImage =(ImageView)v.findViewById(R.id.coverimage);
            category=(TextView)v.findViewById(R.id.cat);
            title=(TextView)v.findViewById(R.id.title);
            shop=(TextView)v.findViewById(R.id.shop);
            rating=(TextView)v.findViewById(R.id.rating);
        }
    }

    /**
     * Binds one product card. If services.get(position) fails, the outer catch skips all binding
     * for that row.
     */
    public  void bindService(ServiceItemViewHolder holder, final int position) {
        try {
            final ProductItem item = services.get(position);
           {
                try {
                    // Uses the first image of the product. An empty or null image list throws,
                    // which is caught and leaves the cover image unchanged.
                    Glide.with(context).load(ApiClient.productImageBaseUrl + item.getImageName().get(0).getImage()).into(holder.coverImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    holder.title.setText(item.getName());
                } catch ( Exception e){
                    e.printStackTrace();
                }
                try{
                    holder.category.setText(item.getCatName());
                } catch ( Exception e){
                    e.printStackTrace();
                }
                try{
                    holder.shop.setText(item.getBusName());
                }catch ( Exception e){
                    e.printStackTrace();
                }
               try {
                   // TextUtils.isEmpty treats null and "" alike, so the rating is hidden in both
                   // cases and also when reading it throws.
                   if (TextUtils.isEmpty(item.getRating()))
                   {
                       holder.rating.setVisibility(View.GONE);
                   }
                   else {
                       holder.rating.setText(item.getRating());
                       holder.rating.setVisibility(View.VISIBLE);
                   }
               }
               catch (Exception e){
                   holder.rating.setVisibility(View.GONE);
                   e.printStackTrace();
               }

               // The click handlers look the product up again by the bind-time position when
               // tapped, so they read whatever item then holds that index.
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openService(services.get(position).getId());

                        } catch ( Exception e){

                            e.printStackTrace();
                        }
                    }
                });
               holder.share.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       try {
                           AppHelper.shareText(activity,services.get(position).getName(),services.get(position).getShareLink());

                       } catch ( Exception e){

                           e.printStackTrace();
                       }
                   }
               });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The product id is passed through ServiceDetailsActivity's static productId field, not
     * through the intent.
     */
    public  void openService(String productNumber) {
        try {
            ServiceDetailsActivity.productId=productNumber;
            Intent i = new Intent(context, ServiceDetailsActivity.class);
            // FLAG_ACTIVITY_NEW_TASK allows the start to succeed when context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch ( Exception e){

            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createServiceViewHolder(parent,viewType);
    }
}
