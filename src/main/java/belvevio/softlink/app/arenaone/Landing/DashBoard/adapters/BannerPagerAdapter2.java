/*
 * Supplies a ViewPager with pages whose count and images come from a fixed array of three drawable
 * resources. Each page is inflated from a layout, gets the drawable at its position, and is added
 * to the pager. destroyItem removes that same view, and isViewFromObject matches because the key
 * object returned for a page is the page view itself.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.R;

import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Both getCount and instantiateItem read this array, so positions run from 0 to 2.
     */
    private Integer[] bannerImages = {R.drawable.banner_1, R.drawable.slide1, R.drawable.banner3};


    List<Banner2> banners;
    Home turfHome;


    public BannerPagerAdapter2(Context context, List<Banner2> banners, Home turfHome) {
        this.context = context;
        this.banners = banners;
        this.turfHome = turfHome;
    }


    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated with no parent; addView attaches it to the pager afterwards.
        View imageLayout = inflater.inflate(R.layout.custon_layout, null);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.imageView);
        imageView.setImageResource(bannerImages[position]);

        ((ViewPager) view).addView(imageLayout, 0);
        // The returned view is also the page's key, which is what destroyItem removes and what
        // isViewFromObject compares against.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) { ((ViewPager) view).removeView((View) object); }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Three entries means three pages, whatever the size of banners.
        return bannerImages.length;
    }


}
