/*
 * Feeds the dashboard's outer list: position 0 is an auto-scrolling banner pager, position 1 is a
 * horizontal category strip, and each later position maps to entry position-2 of
 * data.getResults(). That entry is shown as a section with its own product list and an optional
 * seller banner, or as a progress row when the entry is null. Each bind builds fresh child
 * adapters from the shared DashboardResponse. Tapping a category writes the choice into the owning
 * ServiceFragment's fields and asks it to reload. appendSections drops the last results entry and
 * appends a new page to the same list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.DashboardResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ShopDetail;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.ServiceFragment;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.R;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reassigned to data.getResults() on every section bind, so it aliases the response's list
     * rather than holding a separate copy.
     */
    List<ShopDetail> sections = new ArrayList<>();
    public int TYPE_ITEM = 1;
    public int TYPE_BANNER = 3;
    private boolean isLoading;
    private boolean hasMore = false;
    /**
     * Shared with the child adapters built in each bind; appendSections mutates its results list
     * in place.
     */
    DashboardResponse data;
    private Context context;
    Activity activity;
    /**
     * The owning fragment, whose public fields are overwritten when a category is tapped.
     */
    ServiceFragment fragment;
    RecyclerView recyclerView;

    public DashboardAdapter(Context context,Activity activity,DashboardResponse data,ServiceFragment calledFragment,RecyclerView recyclerView) {
        this.context=context;
        this.activity=activity;
        this.data=data;
        this.fragment=calledFragment;
        this.recyclerView=recyclerView;

    }

    private int pendingCount = 0;
    boolean expanded=false;
    public ArrayList<String> tags=new ArrayList<>();
    public int TYPE_PROGRESS = 0;
    public int TYPE_CATEGORY = 2;
    /**
     * Counts the banner and category rows ahead of the sections. getItemViewType and
     * onBindViewHolder write the same offset as a literal 2, so this value and those literals must
     * change together.
     */
    private int headerCount = 2;
    /**
     * position is already an index into data.getResults(), with the two header rows subtracted by
     * the caller.
     */
    private void setupSectionRecycler(final int position, final SectionViewHolder holder) {
        try {
            // The Thread object is only passed as a Runnable, so run() executes on the UI thread
            // and no thread is started. super.run() does nothing because the Thread has no target.
            activity.runOnUiThread(new Thread() {
                @Override
                public void run() {
                    super.run();
                    {

                        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        // The section's categoryList and this adapter's outer recyclerView fill
                        // the ServiceListAdapter constructor's categoryList and serviceList
                        // parameters. That constructor attaches its scroll listener to the outer
                        // list and reads counts from the section's categoryList layout manager.
                        ServiceListAdapter adapter=new ServiceListAdapter(context, activity,data.getResults().get(position).getProducts(),
                                holder.categoryList,recyclerView);
                                holder.serviceList.setLayoutManager(layoutManager);
                        holder.serviceList.setAdapter(adapter);
                    }
                }
            });
        }
        catch ( Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Builds a new pager adapter on every bind, so the banners always reflect the current
     * data.getHomeBanners().
     */
    private void setupBanner(BannerViewHolder holder) {
        BannerPagerAdapter pagerAdapter=new BannerPagerAdapter(activity,data.getHomeBanners(),fragment,holder.bannerPager);
        holder.bannerPager.setAdapter(pagerAdapter);
        holder.indicator.setViewPager(holder.bannerPager);
        holder.bannerPager.startAutoScroll();
        // The interval is in milliseconds, so the pager advances every 6 seconds.
        holder.bannerPager.setInterval(6000);
    }

    /**
     * Rebuilds the category strip from data.getCategories() each time the category row is bound.
     */
    private void setupCategories(final CategoryViewHolder holder){
        activity.runOnUiThread(new Thread(){
            public void run(){
                super.run();
                LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.categoryList.setLayoutManager(layoutManager);
                ServiceCategoryAdapter adapter=new ServiceCategoryAdapter(activity,activity,data.getCategories());
                holder.categoryList.setAdapter(adapter);
                // A recycled holder still carries the listener from its last bind. Removing it
                // first keeps a single tap from firing once per earlier bind.
                if (holder.categoryClickListener != null) {
                    holder.categoryList.removeOnItemTouchListener(holder.categoryClickListener);
                }
                holder.categoryClickListener = new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        try {
                            // Resets the fragment's paging before the reload: pageIndex 0 and
                            // serviceData null, so loading restarts from the first page of the
                            // chosen category.
                            fragment.locationChanged=true;
                            fragment.categoryId= data.getCategories().get(position).getCatId();
                            fragment.pageIndex=0;
                            fragment.categoryName=data.getCategories().get(position).getCatName();
                            fragment.serviceData=null;
                            fragment.loadServicesForCategory(fragment.categoryId);

                        }
                        catch ( Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                holder.categoryList.addOnItemTouchListener(holder.categoryClickListener);

            }
        });

    }
    /**
     * Example: with 3 results this returns 5 rows (banner, categories and 3 sections). A null data
     * gives 0, and a null results list throws inside the try, which also gives 0.
     */
    @Override
    public int getItemCount() {
        try {
            if (data!=null) {
                return (data.getResults().size() + headerCount);
            }
            return 0;
        } catch ( Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Starts the activity from the given context without extra flags. A failed start is printed
     * and swallowed.
     */
    public void openActivity(Context context, Class activity) {
        try {
            context.startActivity(new Intent(context, activity));
        } catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The holder type decides the branch. Any holder that is not a banner, category or section
     * holder is cast to ProgressViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            setupBanner((BannerViewHolder) holder);
        }
      else if (holder instanceof CategoryViewHolder) {
            setupCategories((CategoryViewHolder)holder);
        }
        else if (holder instanceof SectionViewHolder) {
            try {
                sections = data.getResults();
                // Example: adapter position 4 maps to results index 2.
                final int finalPos = position-2;
                setupSectionRecycler(finalPos, (SectionViewHolder) holder);
                try {
                    // Only the first seller banner is used. If the list is empty, get(0) throws
                    // before the layout is made visible, and the catch below hides the ad layout.
                    Glide.with(context).
                            load(ApiClient.bannerBaseUrl + data.getResults().get(finalPos).getSellerBanners().get(0).getImage())
                            .into(((SectionViewHolder) holder).bannerImage);

                    ((SectionViewHolder) holder).adLayout.setVisibility(View.VISIBLE);
                    ((SectionViewHolder) holder).bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // The banner type picks the target: product, seller or deal. The
                                // type id goes into that activity's static field before it opens.
                                // Any other type does nothing.
                                if(data.getResults().get(position-2).getSellerBanners().get(0).getBannerType().equals("product")) {
                                    ServiceDetailsActivity.productId = data.getResults().get(position-2).getSellerBanners().get(0).getTypeId();
                                    openActivity(context, ServiceDetailsActivity.class);
                                }
                                else if(data.getResults().get(position-2).getSellerBanners().get(0).getBannerType().equals("seller")) {
                                    SellerActivity.sellerRegId = data.getResults().get(position-2).getSellerBanners().get(0).getTypeId();
                                    openActivity(context, SellerActivity.class);
                                }
                               else if(data.getResults().get(position-2).getSellerBanners().get(0).getBannerType().equals("deal")) {
                                    DealDetailsActivity.dealId = data.getResults().get(position-2).getSellerBanners().get(0).getTypeId();
                                    openActivity(context, DealDetailsActivity.class);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                catch (Exception e){
                    ((SectionViewHolder) holder).adLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            } catch ( Exception e){
                e.printStackTrace();
            }

        }
        else{
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }
/**
 * Callback type for loading the next page. ServiceListAdapter holds its listener as this type.
 */
public interface LoadMoreListener{ void onLoadMore();}
    LoadMoreListener loadMoreListener;
    public void setLoadMoreListener(LoadMoreListener mLoadMoreListener ){
        this.loadMoreListener=mLoadMoreListener;
    }
    /**
     * Drops the last results entry, then appends list and redraws everything. If list is null,
     * list.size() throws before anything changes and the exception is caught.
     */
    public void appendSections(List<ShopDetail>list){
        try {
            Log.i("listsize", "" + list.size());
            // Removes the final entry whatever it holds, so that entry must be a placeholder the
            // new page replaces.
            data.getResults().remove(data.getResults().size() - 1);
            notifyItemRemoved(data.getResults().size());
            data.getResults().addAll(list);
            // A full refresh follows the targeted removal, so every row is rebound against the new
            // list.
            notifyDataSetChanged();
            finishLoading();
        } catch ( Exception e){

            e.printStackTrace();
        }
    }
    private boolean expandServices=false;
    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are fixed headers. Every later row takes its type from entry position-2,
        // where null selects the progress row.
        if (position == 0) {
            return TYPE_BANNER;
        }
        if (position == 1) {
            return TYPE_CATEGORY;
        }
        if ( data.getResults().get(position-2) != null) {
            return TYPE_ITEM;
        } else {
            return TYPE_PROGRESS;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than banner, category or item, including TYPE_PROGRESS, inflates the
        // progress layout.
        if (viewType==TYPE_BANNER){
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.service_banner_raw, parent, false);
            BannerViewHolder viewHolder=new BannerViewHolder(v,context);
            return viewHolder;
        }
        if (viewType==TYPE_CATEGORY){
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.category_service_raw, parent, false);
            CategoryViewHolder viewHolder=new CategoryViewHolder(v,context);
            return viewHolder;
        }

        else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_home_item_raw, parent, false);
            SectionViewHolder vh = new SectionViewHolder(v, context);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            ProgressViewHolder viewHolder = new ProgressViewHolder(v);
            return viewHolder;
        }

    }
    public class BannerViewHolder extends RecyclerView.ViewHolder {

       public AutoScrollViewPager bannerPager;
       public PageIndicatorView indicator;
        public BannerViewHolder(View itemView,Context ctx) {
            super(itemView);
            bannerPager=(AutoScrollViewPager)itemView.findViewById(R.id.view_pager);
            indicator=(PageIndicatorView)itemView.findViewById(R.id.dots_indicator1);





        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView  categoryList;
        /**
         * Kept on the holder so setupCategories can remove it on the next bind.
         */
        RecyclerView.OnItemTouchListener categoryClickListener;
        public CategoryViewHolder(View itemView,Context ctx) {
            super(itemView);
            categoryList=(RecyclerView)itemView.findViewById(R.id.category_rc);






        }
    }
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * categoryList is only read in setupSectionRecycler, where it is passed to the
         * ServiceListAdapter constructor.
         */
        public RecyclerView serviceList,
                categoryList;
        public ImageView bannerImage;
        LinearLayout adLayout;
        public SectionViewHolder(View itemView,Context ctx) {
            super(itemView);
            categoryList=(RecyclerView)itemView.findViewById(R.id.category_rc);
            serviceList=(RecyclerView)itemView.findViewById(R.id.service_rc);
            bannerImage=(ImageView) itemView.findViewById(R.id.banner);
            adLayout=(LinearLayout)itemView.findViewById(R.id.ad_lay);




        }
    }
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public RelativeLayout layout;
        public ProgressViewHolder(View v) {
            super(v);
            layout= (RelativeLayout)v.findViewById(R.id.progresslayout);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
        }
    }

    /**
     * Clears isLoading. appendSections calls this after a page is added.
     */
    public void finishLoading() {
        isLoading = false;
    }

}
