/*
 * Shows banner entries in an auto-scrolling pager, one image page per entry, and tapping a page
 * opens the screen named by that entry's banner type. Each page's image is loaded by Glide from
 * ApiClient.BANNER_URL followed by the entry's image name. Touching a page pauses the shared
 * AutoScrollViewPager, and any later touch event resumes it. Navigation writes the target id into
 * a static field of the target activity and only then launches it through openActivity. The page
 * view returned by instantiateItem is also the page's key object, which is why isViewFromObject
 * compares by identity.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.ServiceFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner2;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Integer[] banners = {
            R.drawable.banner5,
            R.drawable.banner2,
            R.drawable.banner1};


    /**
     * Backing list for the pages; getCount returns its size, so page N shows items.get(N).
     */
    List<Banner2> items;

    private LayoutInflater inflater;
    private Context context;
    ServiceFragment fragment;

    /**
     * The pager that each page's touch listener pauses on a press and resumes on every other touch
     * action.
     */
    AutoScrollViewPager viewPager;



    public BannerPagerAdapter(Context context, List<Banner2> items, ServiceFragment fragment, AutoScrollViewPager viewPager) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.viewPager = viewPager;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so no layout params come from the container;
        // the view is attached to the pager at the end of this method.
        View myImageLayout = inflater.inflate(R.layout.custon_layout, null);
        ImageView imageView = myImageLayout.findViewById(R.id.imageView);

// Setting onTouch Listener for ImageVIew
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("actiondd", String.valueOf(event.getAction()));

                // The press and every later action, including the release, call different methods
                // on viewPager.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewPager.stopAutoScroll();
                } else {
                    viewPager.startAutoScroll();
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners below still receive it.
                return false;
            }
        });


        // A null list, an out-of-range position or a Glide failure is printed here, and the page
        // stays without an image.
        try {
            Glide.with(context)
              .load(ApiClient.BANNER_URL + items.get(position).getImage())
              .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click and no navigation follow it.
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Only the four types product, category, seller and deal navigate; any other
                    // type does nothing, and a null type throws inside the try and is printed.
                    if (items.get(position).getBannerType().equals("product")) {

                        // The id travels in a static field of the target activity, not in the
                        // Intent, so it has to be assigned before openActivity is called.
                        ProductDetailsActivity.productId = items.get(position).getTypeId();


                        openActivity(context,
                                ProductDetailsActivity.class);
                    } else if (items.get(position).getBannerType().equals("category")) {


                        // Category banners set ProductsActivity.listType to 0 and put the id in
                        // OnlineShopFragment.categoryId before ProductsActivity is launched.
                        ProductsActivity.listType = 0;
                        OnlineShopFragment.categoryId = items.get(position).getTypeId();

                        openActivity(context,
                                ProductsActivity.class);
                    }

                    else if (items.get(position).getBannerType().equals("seller")) {

                        SellerActivity.sellerRegId = items.get(position).getTypeId();

                        openActivity(context,
                                SellerActivity.class);
                    }

                    else if (items.get(position).getBannerType().equals("deal")) {

                        DealDetailsActivity.dealId = items.get(position).getTypeId();

                        openActivity(context,
                                DealDetailsActivity.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        ((ViewPager) container).addView(myImageLayout, 0);
        // The same view is returned as the page key, which matches the identity check in
        // isViewFromObject.
        return myImageLayout;
    }

    /**
     * Starts the activity with a plain Intent and no extra flags; any exception from startActivity
     * is printed rather than thrown.
     */
    public void openActivity(Context context, Class activity) {
        try {

            Intent intent = new Intent(context, activity);
            context.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        try {

            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            // A null items list ends up here, which leaves the pager with no pages.
            return 0;
        }
    }
}
