/*
 * One image page per banner, loaded with Picasso from the banner base URL plus the banner's first
 * image. Each page is a bare ImageView that serves as its own key: it is added when the page is
 * created and removed when it is destroyed. A null list gives no pages.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.ViewPagerAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.List;

/** One page per banner of the online-shop rows: the banner's first image. */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Banner> banners;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the view itself as the page's
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Banner banner = banners.get(position);
        // A banner with no images still gets a page, left blank, so page positions keep matching
        // the list's indexes.
        if (banner.getImages() != null && !banner.getImages().isEmpty()) {
            Picasso.with(context).load(ApiClient.BANNER_BASE_URL + banner.getImages().get(0).getImage()).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
