/*
 * Feeds a ViewPager one page per CoverImage, each page an inflated layout whose image is loaded by
 * Picasso from ApiClient.coverImageUrl plus the cover's image name. Because getItemPosition always
 * answers POSITION_NONE, every page is rebuilt whenever the data set is reported changed.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.CoverImage;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SellerPhotoPagerAdapter extends PagerAdapter {

    Context context;
    List<CoverImage> covers;
    LayoutInflater inflater;

    boolean expanded;
    Activity activity;


    public SellerPhotoPagerAdapter(Context context, Activity activity, boolean expanded, ArrayList<CoverImage> covers) {
        this.context =  context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.expanded = expanded;
        this.covers = covers;
        this.activity=activity;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so edits to the covers list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        try {
            View view = inflater.inflate(R.layout.viewpagerraw, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.expandedImage);

            Log.i("asfasdfsdfs", ApiClient.coverImageUrl + covers.get(i).getCoverImage() );

            Picasso.with(context).load(ApiClient.coverImageUrl + covers.get(i).getCoverImage()).into(imageView);
            container.addView(view);

            return view;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    @Override
    public int getCount() {
        // A null covers list is caught and yields zero pages.
        try {
            return covers.size();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }


    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        // The cast requires the root of viewpagerraw to be a RelativeLayout; any other root type
        // makes page removal throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
