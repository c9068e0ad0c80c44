/*
 * Shows the images in the static images list as full-screen pages that swipe sideways. Each entry
 * may be an ImageItem2 or an ImageItem. Its file name is appended to ApiClient.productImageUrl,
 * and Picasso loads that URL into a new ImageView for each page. The list is read whenever the
 * pager asks, so it must be set before start and not changed while shown.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.details.ImageItem;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Full-screen image viewer of the product, deal, service and turf screens: a pager over the images
 * the caller puts in {@link #images} before starting it.
 */
public class FullscreenActivity extends AppCompatActivity {

    /**
     * The images to show, ImageItem2 or ImageItem entries; set by the caller before each start.
     */
    public static List<?> images;

    ViewPager imagePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        imagePager = (ViewPager) findViewById(R.id.pager);
        imagePager.setAdapter(new ImagePagerAdapter());
    }

    /**
     * Takes a View so that a layout's onClick can call it.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /** The file name of one image entry. */
    private static String imageName(Object item) {
        if (item instanceof ImageItem2) {
            return ((ImageItem2) item).getImage();
        }
        if (item instanceof ImageItem) {
            return ((ImageItem) item).getImage();
        }
        return null;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives an empty pager rather than an exception.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(FullscreenActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A failed load request is caught and logged, so the page is still added but stays
            // blank.
            try {
                Picasso.with(FullscreenActivity.this).load(ApiClient.productImageUrl + imageName(images.get(position))).into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pager needs the page added to the container here and removed in destroyItem.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
