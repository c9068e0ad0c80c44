/*
 * One image page per sport category, loaded with Glide from the category image base URL plus the
 * category's image name. Each page is a bare ImageView that serves as its own page key: it is
 * added to the container when the page is created and removed when it is destroyed.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.pagers;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model.SportCategory;

import com.bumptech.glide.Glide;
import com.network.api.ApiClient;

import java.util.List;

/**
 * The turf home's auto-scrolling banner: one page per sport category, showing its image.
 */
public class TurfBannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<SportCategory> categories;

    public TurfBannerPagerAdapter(Context context, List<SportCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page's key, so an identity check is all
        // the pager needs.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            // If starting the load fails, the error is only logged and the page still gets its
            // empty image view.
            Glide.with(context).load(ApiClient.sportCategoryImageUrl + categories.get(position).getImage()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
