package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The views of the online-shop feed's "Featured in" row, published for the category adapters that
 * fill it (TopOfferAdapter, the directory's DirectoryCategoryAdapter). The dashboard clears them
 * before it leaves for the online shop or the services; while they are null those adapters skip
 * the row.
 */
public class HomeFeedAdapter {

    public static RecyclerView categoryRecycler;
    public static RecyclerView verticalRecycler;
    public static TextView categoryTitle;
    public static View areaLabel;
}
