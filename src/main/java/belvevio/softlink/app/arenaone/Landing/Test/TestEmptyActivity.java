/*
 * Drives a five-row shop landing list from one DashboardResponse: getItemViewType returns the
 * position, so each row gets its own layout, and onBindViewHolder fills row n from section n of
 * the type1, type2, type3 and type4 lists, with row 4 adding a type6 grid. Slot listeners reread
 * fixed list indices when touched. Taps go to openProductDetails. Press-downs go to
 * showPopupForView and showTouchPopup, and a(String, View) fills the popup from fields
 * showPopupForView stored. Long presses go to showProductDialog and set longPressed for the item
 * view's finger-up handler. Nearly every step has its own try/catch, so short data leaves views
 * unset.
 */
package belvevio.softlink.app.arenaone.Landing.Test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ViewPagerAdapter.BannerPagerAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.BottomOfferAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.OfferAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.ProductListAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategorySection;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.DashboardResponse;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductDetail2;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ProductSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Section3;
import belvevio.softlink.app.arenaone.Landing.Login.listener.ClickCallback;
import belvevio.softlink.app.arenaone.Landing.Login.listener.ItemClickListener;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.blurry.Blurry;
import e.a.a.b_2;
import e.a.a.c_2;
import e.a.a.f;
import e.a.a.g;
import e.a.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list adapter and also as the listener object handed to the popup builder in
 * showTouchPopup, which is why it implements View.OnClickListener, f, g and h beside the two
 * GestureDetector listener types. Each instance holds its own row state in the fields below, while
 * the public static fields are one slot shared by every instance and reachable by class name.
 */
public class TestEmptyActivity extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnClickListener, f, g, h {
    /**
     * Product values stored by showPopupForView on each press-down and read back by a(String,
     * View) when it fills the popup's texts and images. showPopupForView is the only writer in
     * this class, so a(String, View) reads the values of the latest showPopupForView call, from
     * whichever row it came.
     */
    String productName, imageKey, productPrice, productDesc, businessName, secondaryImageKey,categoryName;
    /**
     * Holder of the row whose image went through showPopupForView last. The like listener set in
     * a(String, View) reads this field when clicked, so it restyles checkBox0 of the row stored at
     * that moment, not of a holder captured when the listener was made.
     */
    HomeViewHolder viewHolder;
    /**
     * Static, so one slot for all instances: a(String, View) stores its view argument here before
     * any null check, and every lookup that follows goes through this field rather than through
     * the argument.
     */
    public static View popupContentView;
    /**
     * The initializer's empty response is replaced by the constructor argument on every
     * construction. getItemCount returns 0 only when that argument is null; any other value gives
     * five rows, whatever the lists inside hold.
     */
    DashboardResponse data = new DashboardResponse();
    private int pageIndex = 0;
    /**
     * Set by every long-click handler once showProductDialog returns, and cleared by an item
     * view's touch listener on the next finger-up it receives. It is one flag for all rows, so a
     * long press in row 0 followed by an up event on row 3's item view clears it and dismisses the
     * dialog.
     */
    private boolean longPressed = false;
    /**
     * Static and shared across instances and rows: showTouchPopup calls b() on the current value
     * before storing the new c_2 result here, and the tap on slot 1 of row 0 calls b() on it too,
     * so it refers to the popup built by the latest press-down in any row.
     */
    public static b_2 popup;
    /**
     * Popup text views looked up by a(String, View) in its view argument and kept in fields; each
     * call with a non-null view replaces all five, so they point at the views of the latest popup
     * content only.
     */
    TextView nameText;
    TextView busNameText;
    TextView descText;
    TextView priceText;
    TextView categoryText;
    /**
     * Used for Picasso loads, Toasts, resources, the Dialog and for starting activities.
     * openProductDetails adds FLAG_ACTIVITY_NEW_TASK, so that launch also works when this is not
     * an Activity context.
     */
    private Context context;
    /**
     * Used where an Activity is needed: runOnUiThread in onBindViewHolder, findViewById for
     * drawer_layout, the layout inflater of showProductDialog, the ItemClickListener constructors
     * and the popup builder.
     */
    Activity activity;
    /**
     * Reassigned to data.getType1() at the start of every bind. The slot listeners read this
     * field, not a captured list, when they fire, so they see whatever list the field holds at
     * that moment.
     */
    List<CategorySection> topSections = new ArrayList<>();
    /**
     * Reassigned to data.getType3() on every bind, the same list bindCategoryRow reads, so type3
     * section n feeds both row n's horizontal list and its four grid slots.
     */
    List<Section3> gridSections = new ArrayList<>();

    /**
     * Static: showProductDialog stores each new Dialog here, and an item view's finger-up handler
     * calls dismiss on whatever this holds when longPressed is set. It stays null until the first
     * long press.
     */
    public static Dialog dialog;


    /**
     * Stores the three references only. The lists inside data are first read when a row binds, so
     * changes made to that response object before a bind still show in that bind.
     */
    public TestEmptyActivity(Context context, Activity activity, DashboardResponse data) {
        super();
        this.context = context;
        this.activity = activity;
        this.data = data;
    }

    /**
     * Reports the down event as not consumed. A view that feeds its touches through a
     * GestureDetector and returns the detector's result would then not be sent the rest of the
     * gesture, so onFling and the tap callbacks could not be reached that way.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * No feedback on a held press here; the long presses on images in onBindViewHolder use
     * View.OnLongClickListener, which does not go through this callback.
     */
    @Override
    public void onShowPress(MotionEvent event) {

    }

    /**
     * Returns false, so a lifted single tap is not consumed here; taps on images reach
     * openProductDetails through each view's own click listener.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Scrolls are not consumed here; the RecyclerView and its horizontal child lists scroll
     * through their own touch handling.
     */
    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Empty; the long-press dialog comes from the per-image long-click listeners that set
     * longPressed.
     */
    @Override
    public void onLongPress(MotionEvent event) {

    }

    /**
     * Only logs, and only for a downward fling, then reports the fling as not consumed.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Screen Y grows downward, so a fling that starts at y 120 and ends at y 480 gives 120 <
        // 480 and logs; one from 480 to 120 logs nothing, and equal Y values log nothing either.
        if (event1.getY() < event2.getY()) {
            Log.d("upoooi", "Up to Down swipe performed");
        }
        // False even after logging, so the fling is never marked handled here.
        return false;
    }

    /**
     * Confirmed single taps are not consumed; the earlier onSingleTapUp for the same tap also
     * returned false.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    /**
     * Double taps are left unhandled, so nothing in this class reacts to them.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    /**
     * Returns false for every event inside a double tap: down, move and up alike.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    /**
     * Wraps one item view and looks up every id that any of the five row layouts uses. An id
     * absent from the wrapped layout gives null, and each use of such a field in onBindViewHolder
     * sits inside a try, so a missing view skips only the step that uses it.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        public TextView viewAll1,viewAll2;
        public TextView title1;
        public TextView title2;
        public TextView title3;
        /**
         * Three-column grid of type6 values, filled only by bindGridRow in row 4.
         */
        public RecyclerView categoryList;
        /**
         * Horizontal strip of type4 section n items, set up by bindProductRow with a tap listener
         * added once per RecyclerView.
         */
        public RecyclerView topList;
        /**
         * Set to View.GONE at the end of rows 0 to 3; row 4 never touches it, so there it keeps
         * the visibility its layout gives.
         */
        public LinearLayout categoryLayout;

        /**
         * Grid slot N shows item N-1 of type3 section n: its product name goes in gridTitleN, its
         * first image in gridImageN and its discount text in gridTextN.
         */
        public TextView gridTitle1;
        public TextView gridTitle2;
        public TextView gridTitle3;
        public TextView gridTitle4;

        public ImageView gridImage1;
        public ImageView gridImage2;
        public ImageView gridImage3;
        public ImageView gridImage4;

        public TextView gridText1;
        public TextView gridText2;
        public TextView gridText3;
        public TextView gridText4;

        /**
         * Horizontal list of type3 section n items, set up by bindCategoryRow.
         */
        public RecyclerView trendingList;
        /**
         * An ImageView despite the id: the bind loads one banner image into it with Picasso from
         * type2 section n.
         */
        public ImageView landingBanner;
        /**
         * Top slot N of row n shows value N-1 of type1 section n: the stock name goes in mainHeadN
         * and the description in subHeadN.
         */
        public TextView mainHead1, mainHead2, mainHead3, mainHead4, subHead1, subHead2, subHead3, subHead4;
        /**
         * offLabelN shows the slot's discount followed by "% OFF", and shopLabelN the slot's
         * business name.
         */
        public TextView offLabel1, offLabel2, offLabel3, offLabel4, shopLabel1, shopLabel2, shopLabel3, shopLabel4;
        /**
         * Only checkBox0 is written in this class: the like listeners in a(String, View) and
         * showProductDialog swap its background between the love drawables.
         */
        public CheckBox checkBox0, checkBox1, checkBox2, checkBox3;
        /**
         * productImageN shows the first image of the slot's value and carries that slot's touch,
         * tap and long-press listeners.
         */
        public ImageView productImage1, productImage2, productImage3, productImage4;

        /**
         * Runs every findViewById at construction. onBindViewHolder constructs a new holder over
         * the same item view on each bind, so these lookups repeat every time a row binds.
         */
        public HomeViewHolder(View itemView, Context context) {
            super(itemView);
            this.viewAll1 = (TextView) itemView.findViewById(R.id.viewall1);
            this.viewAll2 = (TextView) itemView.findViewById(R.id.viewall2);
            this.title1= (TextView) itemView.findViewById(R.id.title1);
            this.title2 = (TextView) itemView.findViewById(R.id.title2);
            this.title3 = (TextView) itemView.findViewById(R.id.title3);
            this.categoryList = (RecyclerView) itemView.findViewById(R.id.rc_cat);
            this.topList = (RecyclerView) itemView.findViewById(R.id.top_rec);
            this.categoryLayout = (LinearLayout) itemView.findViewById(R.id.cat_lay);

            this.gridTitle1= (TextView) itemView.findViewById(R.id.i4x2titl1);
            this.gridTitle2 = (TextView) itemView.findViewById(R.id.i4x2titl2);
            this.gridTitle3 = (TextView) itemView.findViewById(R.id.i4x2titl3);
            this.gridTitle4 = (TextView) itemView.findViewById(R.id.i4x2titl4);

            this.gridImage1= (ImageView) itemView.findViewById(R.id.i4x2img1);
            this.gridImage2 = (ImageView) itemView.findViewById(R.id.i4x2img2);
            this.gridImage3 = (ImageView) itemView.findViewById(R.id.i4x2img3);
            this.gridImage4 = (ImageView) itemView.findViewById(R.id.i4x2img4);

            this.gridText1= (TextView) itemView.findViewById(R.id.i4x2text1);
            this.gridText2 = (TextView) itemView.findViewById(R.id.i4x2text2);
            this.gridText3 = (TextView) itemView.findViewById(R.id.i4x2text3);
            this.gridText4 = (TextView) itemView.findViewById(R.id.i4x2text4);

            this.trendingList = (RecyclerView) itemView.findViewById(R.id.rc_trendings_hor);
            this.landingBanner = (ImageView) itemView.findViewById(R.id.landing_viewpager);
            this.mainHead1 = (TextView) itemView.findViewById(R.id.mainhead1);
            this.mainHead2 = (TextView) itemView.findViewById(R.id.mainhead2);
            this.mainHead3 = (TextView) itemView.findViewById(R.id.mainhead3);
            this.mainHead4 = (TextView) itemView.findViewById(R.id.mainhead4);
            this.subHead1 = (TextView) itemView.findViewById(R.id.subhead1);
            this.subHead2 = (TextView) itemView.findViewById(R.id.subhead2);
            this.subHead3 = (TextView) itemView.findViewById(R.id.subhead3);
            this.subHead4 = (TextView) itemView.findViewById(R.id.subhead4);
            this.offLabel1 = (TextView) itemView.findViewById(R.id.off1);
            this.offLabel2 = (TextView) itemView.findViewById(R.id.off2);
            this.offLabel3 = (TextView) itemView.findViewById(R.id.off3);
            this.offLabel4 = (TextView) itemView.findViewById(R.id.off4);
            this.shopLabel1 = (TextView) itemView.findViewById(R.id.shop1);
            this.shopLabel2 = (TextView) itemView.findViewById(R.id.shop2);
            this.shopLabel3 = (TextView) itemView.findViewById(R.id.shop3);
            this.shopLabel4 = (TextView) itemView.findViewById(R.id.shop4);
            this.checkBox0 = (CheckBox) itemView.findViewById(R.id.ch0);
            this.checkBox1 = (CheckBox) itemView.findViewById(R.id.ch1);
            this.checkBox2 = (CheckBox) itemView.findViewById(R.id.ch2);
            this.checkBox3 = (CheckBox) itemView.findViewById(R.id.ch3);
            this.productImage1 = (ImageView) itemView.findViewById(R.id.image1);
            this.productImage2 = (ImageView) itemView.findViewById(R.id.image2);
            this.productImage3 = (ImageView) itemView.findViewById(R.id.image3);
            this.productImage4 = (ImageView) itemView.findViewById(R.id.image4);
        }

    }

    /**
     * Fills trendingList with a horizontal OfferAdapter over the items of type3 section position.
     * Layout manager and adapter are replaced on every bind, while the item touch listener is
     * added once per RecyclerView: addOnItemTouchListener adds to a list, so adding it on each
     * bind would stack listeners and one tap would open the details screen once per earlier bind.
     * The tap callback reads the items again when it fires.
     */
    private void bindCategoryRow(int position, HomeViewHolder homeHolder) {
        try {
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context);
            mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            // If type3 has no section at this index, get(position) throws here, before
            // setLayoutManager, so the list keeps whatever manager and adapter an earlier bind
            // gave it, or none. With only three sections, rows 3 and 4 take this path.
            OfferAdapter offerAdapter = new OfferAdapter(context, activity, data.getType3().get(position).getItems());
            homeHolder.trendingList.setLayoutManager(mLayoutManager1);
            homeHolder.trendingList.setAdapter(offerAdapter);
            // The Boolean tag marks that the listener below is already attached. setTag with a key
            // needs a resource id as the key, or Android throws IllegalArgumentException, so the
            // list's own id serves as the key.
            if (homeHolder.trendingList.getTag(R.id.rc_trendings_hor) == null) {
            homeHolder.trendingList.setTag(R.id.rc_trendings_hor, Boolean.TRUE);
            // Captures position from the first bind only. Because getItemViewType returns the
            // position, a holder of this type is only ever bound to the same position, so the
            // captured index still matches on later binds.
            homeHolder.trendingList.addOnItemTouchListener(new ItemClickListener(activity, homeHolder.trendingList, new ClickCallback() {
                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        // pos is the index within the inner list, so a tap on the third card of
                        // row 1 opens the id of item 2 of type3 section 1.
                        openProductDetails(data.getType3().get(position).getItems().get(pos).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Its int parameter shadows the row position captured above; long presses on list
                // items do nothing.
                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
            }
        } catch (Exception e) {
            // Only logs; parts set up before the failure stay in place.
            e.printStackTrace();
        }
    }

    /**
     * Fills the row's product strip from type4 section position: the section title, a horizontal
     * ProductListAdapter over its items, a view-all link that opens ProductsActivity for the
     * category of the first item, and a tap listener, added once per list, that opens the tapped
     * item's details.
     */
    private void bindProductRow(final int position, HomeViewHolder homeHolder) {
        try {
            // The title comes first, so a missing section ends the method here and leaves the
            // strip, the link and the tap listener unset for this bind.
            homeHolder.title3.setText(data.getType4().get(position).getTitle());
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context);
            mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            ProductListAdapter productListAdapter = new ProductListAdapter(context, activity, data.getType4().get(position).getItems());
            homeHolder.topList.setLayoutManager(mLayoutManager2);
            homeHolder.topList.setAdapter(productListAdapter);

            //view all product list for particular category
            homeHolder.viewAll2.setOnClickListener(new View.OnClickListener() {
                // A View holds a single OnClickListener, so setting it on every bind replaces the
                // previous one and needs no tag guard, unlike the item touch listeners.
                @Override
                public void onClick(View v) {
                    // Nothing is put in the Intent. The ready flag, the route (0: the shop's category)
                    // and the category id travel only through these static fields, so all are set
                    // before the activity is started.
                    ProductsActivity.ready = true;
                    ProductsActivity.listType = 0;
                    // Reads item 0 of the section when clicked, not when bound; the section needs
                    // at least one item, and that first item's category stands for the whole
                    // strip.
                    OnlineShopFragment.categoryId = data.getType4().get(position).getItems().get(0).getCatId();
                    Intent intent = new Intent(context, ProductsActivity.class);
                    // With CLEAR_TOP, if a ProductsActivity already sits in this task, the
                    // activities above it are closed and it receives this launch instead of a
                    // second copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });

            //show product details onclick
            if (homeHolder.topList.getTag(R.id.top_rec) == null) {
            // Same once-per-view guard as in bindCategoryRow, keyed by this list's own id.
            homeHolder.topList.setTag(R.id.top_rec, Boolean.TRUE);
            homeHolder.topList.addOnItemTouchListener(new ItemClickListener(activity, homeHolder.topList, new ClickCallback() {
                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        // Item pos of type4 section position, read at tap time; for example, the
                        // fourth card in row 2 opens item 3 of section 2.
                        openProductDetails(data.getType4().get(position).getItems().get(pos).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Long presses on strip items do nothing.
                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));
            }

        } catch (Exception e) {
            // Only logs; the title, adapter or link set before the failure remain.
            e.printStackTrace();
        }
    }

    /**
     * Fills categoryList with a three-column vertical grid over data.getType6().getValues(); only
     * row 4 calls it. type6 is read as one object, not as a list indexed by the row, and there is
     * no try here, so a failure goes to the caller's try in onBindViewHolder.
     */
    private void bindGridRow(int position, HomeViewHolder homeHolder) {
        //for bottom
        GridLayoutManager mLayoutManager4 = new GridLayoutManager(context, 3);
        // Vertical with three spans: items fill a line left to right and then wrap, so seven
        // values give lines of 3, 3 and 1.
        mLayoutManager4.setOrientation(GridLayoutManager.VERTICAL);
        BottomOfferAdapter bottomOfferAdapter = new BottomOfferAdapter(context, activity, data.getType6().getValues());
        // The new manager goes in before the adapter, so the adapter's first layout pass uses the
        // grid.
        homeHolder.categoryList.setLayoutManager(mLayoutManager4);
        homeHolder.categoryList.setAdapter(bottomOfferAdapter);
    }


    /**
     * The row count is fixed rather than derived from the list sizes.
     */
    @Override
    public int getItemCount() {

        try {
            if (data != null) {
                // Five rows, matching the five layouts of onCreateViewHolder and the five position
                // branches of onBindViewHolder; a list with fewer sections leaves the missing
                // parts of those rows unset.
                return 5;
            } else {
                // A null response shows an empty list.
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Binds row position by running its work through activity.runOnUiThread. Each bind makes a new
     * HomeViewHolder over the holder's item view, fills the row's slots from fixed section
     * indices, sets listeners that read the lists again at touch time, and then adds the item
     * view's finger-up listener. The position branch, not the holder, decides which sections are
     * read.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The Thread is used only as a Runnable: runOnUiThread calls its run() directly and the
        // thread is never started. RecyclerView binds on the main thread, where runOnUiThread runs
        // the action at once, so the row is filled before this method returns.
        activity.runOnUiThread(new Thread() {
            @Override
            public void run() {

                //Set up the data
                topSections = data.getType1();
                // gridSections and bindCategoryRow both read type3, so one list serves two parts
                // of each row.
                gridSections = data.getType3();
                // The passed holder is used only for its item view; building a new holder repeats
                // every findViewById, and works for any of the five layouts since every holder
                // comes from the same class.
                final HomeViewHolder homeHolder = new HomeViewHolder(holder.itemView, context);

                // An exception escaping the inner tries ends this row's filling, but the item
                // view's touch listener below is still set, since it comes after this catch.
                try {
                    // Rows 0 to 3 share one shape and row 4 differs: row 4 also calls bindGridRow
                    // and leaves categoryLayout alone. A position of 5 or more matches no branch,
                    // and getItemCount never gives one.
                    if (position == 0) {
                        //for category
                        try {
                            // Index of productDetail within the section; only 0 to 3 match a slot.
                            int count = 0;
                            // Iterates every value of type1 section 0. With six values, passes 0
                            // to 3 fill slots 1 to 4, and passes 4 and 5 match no slot but still
                            // rerun the listener setups that sit outside the count checks. With an
                            // empty list the body never runs, so title1 and every slot below stay
                            // unset.
                            for (ProductDetail2 productDetail : topSections.get(0).getValues()) {
                                try {
                                    // Set on every pass. title1 and the viewAll1 listener share
                                    // one try, so if title1 is missing from the layout, the
                                    // NullPointerException skips the link as well.
                                    homeHolder.title1.setText(topSections.get(0).getTitle());
                                    homeHolder.viewAll1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProductsActivity.ready = true;
                                            ProductsActivity.listType = 0;
                                            // In row n this reads value 0 of type1 section n, so
                                            // that section needs at least one value for the tap
                                            // to pick a category.
                                            OnlineShopFragment.categoryId = data.getType1().get(position).getValues().get(0).getCatId();
                                            Intent intent = new Intent(context, ProductsActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // Each field of each slot has its own try, so a failure skips only
                                // that field; for example, a missing mainHead3 view leaves all the
                                // other texts filled.
                                try {
                                    if (count == 0) {
                                        homeHolder.mainHead1.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.mainHead2.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.mainHead3.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.mainHead4.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.subHead1.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.subHead2.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.subHead3.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.subHead4.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }

                                // The discount text is the getter's value with "% OFF" appended: a
                                // discount of 15 shows as "15% OFF".
                                try {
                                    if (count == 0) {
                                        homeHolder.offLabel1.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.offLabel2.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.offLabel3.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.offLabel4.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }

                                // The slot's business name goes under it, in the same count order
                                // as the other texts.
                                try {
                                    if (count == 0) {
                                        homeHolder.shopLabel1.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.shopLabel2.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.shopLabel3.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.shopLabel4.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    // The image key is appended straight to
                                    // ApiClient.IMAGE_BASE_URL with nothing between them. A value
                                    // with no images makes get(0) throw here, which on this pass
                                    // also skips the listener setup below.
                                    if (count == 0) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage1);
                                    }
                                    // Set outside the count check, so every pass of the loop sets
                                    // these listeners again with the same fixed index; the slot
                                    // ends up with them as long as any pass gets this far.
                                    homeHolder.productImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reads value 0 of section 0 at tap time and starts
                                            // the details screen, then calls b() on the static
                                            // popup if one exists, whichever row's press built it.
                                            openProductDetails(topSections.get(0).getValues().get(0).getId());

                                            if (popup != null){
                                                popup.b();
                                            }
                                        }

                                    });

                                    // A touch listener sees each event before the view's own click
                                    // handling does; the click listener above still fires because
                                    // this one returns false.
                                    homeHolder.productImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {

                                            // onTouch runs for every event of the gesture, once
                                            // for the down event, each move and the up event, so
                                            // the popup is built only on the down event.
                                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            // Passes value 0's first image key twice, as main and
                                            // secondary key, and "ds" as the category.
                                            showPopupForView(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(0).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(0).getValues().get(0).getStockName(),
                                                    topSections.get(0).getValues().get(0).getListPrice(),
                                                    topSections.get(0).getValues().get(0).getDescription(),
                                                    topSections.get(0).getValues().get(0).getBusName(),
                                                    topSections.get(0).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            }

                                            // False leaves the event to the view's own handling,
                                            // so a short press shows the popup on the down event
                                            // and still opens the details screen when the finger
                                            // lifts.
                                            return false;
                                        }
                                    });
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    // Slot 2 of row 0 gets a touch popup and a tap but no long
                                    // press, unlike slots 3 and 4.
                                    if (count == 1) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage2);
                                    }
                                    // Reads value 1 of section 0 on each press. With fewer than
                                    // two values, every press on this image throws.
                                    homeHolder.productImage2.setOnTouchListener(new View.OnTouchListener() {
                                        // Set on every pass of the loop, like slot 1's listeners,
                                        // whatever count is.
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            // Every action but the down event leaves at once, so
                                            // moves and the up event pass through untouched.
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            // Only showPopupForView here, so one popup per press,
                                            // as in slot 1 of this row.
                                            showPopupForView(
                                                    homeHolder.productImage2,
                                                    homeHolder,
                                                    topSections.get(0).getValues().get(1).getImages().get(0).getImage(),
                                                    topSections.get(0).getValues().get(1).getStockName(),
                                                    topSections.get(0).getValues().get(1).getListPrice(),
                                                    topSections.get(0).getValues().get(1).getDescription(),
                                                    topSections.get(0).getValues().get(1).getBusName(),
                                                    topSections.get(0).getValues().get(1).getImages().get(0).getImage(),
                                                    "ds");
                                            // Not consumed, so the click listener set below still
                                            // fires on release.
                                            return false;
                                        }
                                    });

                                    // Set after the touch listener; a view keeps both kinds side
                                    // by side.
                                    homeHolder.productImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Needs at least two values in section 0 at tap time.
                                            openProductDetails(topSections.get(0).getValues().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    // Slot 3 of row 0 uses a long press for the dialog instead of
                                    // a touch popup.
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage3);
                                    }
                                    // A long click needs the finger held for the system's
                                    // long-press timeout; a shorter press only reaches the click
                                    // listener below.
                                    homeHolder.productImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                // Value 2 of section 0, read when the press fires;
                                                // its first image key fills both image views of the
                                                // dialog.
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(0).getValues().get(2).getImages().get(0).getImage(),
                                                        topSections.get(0).getValues().get(2).getStockName(),
                                                        topSections.get(0).getValues().get(2).getListPrice(),
                                                        topSections.get(0).getValues().get(2).getDescription(),
                                                        topSections.get(0).getValues().get(2).getBusName(),
                                                        topSections.get(0).getValues().get(2).getImages().get(0).getImage(),
                                                        "ds");
                                                // Set only after showProductDialog returns normally;
                                                // if reading value 2 throws first, the flag keeps
                                                // its old value and no dialog appears.
                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // True marks the long click as handled, so the click
                                            // listener below does not also fire when the finger
                                            // lifts; a long press shows the dialog without opening
                                            // details.
                                            return true;
                                        }
                                    });

                                    // A short press on slot 3 opens value 2's details.
                                    homeHolder.productImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openProductDetails(topSections.get(0).getValues().get(2).getId());

                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    // Slot 4 of row 0 works like slot 3 with index 3.
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage4);
                                    }
                                    homeHolder.productImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                // Needs four values in section 0; with three, get(3)
                                                // throws, the catch below logs it and no dialog
                                                // opens.
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(0).getValues().get(3).getImages().get(0).getImage(),
                                                        topSections.get(0).getValues().get(3).getStockName(),
                                                        topSections.get(0).getValues().get(3).getListPrice(),
                                                        topSections.get(0).getValues().get(3).getDescription(),
                                                        topSections.get(0).getValues().get(3).getBusName(),
                                                        topSections.get(0).getValues().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                // Reached only after showProductDialog has stored a
                                                // new dialog, so when the finger-up handler sees the
                                                // flag, dialog holds one.
                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    // The tap opens value 3's details; this handler has no try of
                                    // its own, so a tap here needs four values in section 0.
                                    homeHolder.productImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openProductDetails(topSections.get(0).getValues().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                // Incremented after all slot blocks, so count equals the index of
                                // productDetail in the list throughout each pass.
                                count++;
                            }
                        } catch (Exception e) {
                            // Reached when section 0 itself is missing; the title and all four top
                            // slots stay unset, while the tries that follow still bind the rest of
                            // the row.
                            e.printStackTrace();
                        }

                        try {
                            // position is 0 here, so the horizontal list shows type3 section 0.
                            bindCategoryRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            // Strip from type4 section 0, with its own title in title3.
                            bindProductRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            //for viewpager
                            new BannerPagerAdapter(activity, data.getType2().get(position).getValues());
                            // The banner key is appended to ApiClient.BANNER_BASE_URL, a different
                            // base from product images. It needs a type2 section at this position
                            // whose first value has a first image; otherwise the catch leaves
                            // landingBanner as it was.
                            Picasso.with(context).load(ApiClient.BANNER_BASE_URL + data.getType2().get(position).getValues().get(0).getImages().get(0).getImage()).into(homeHolder.landingBanner);
                        } catch (Exception e) {

                        }


                        // The grid fill runs in its own try, so a failure in the top slots above
                        // does not stop it.
                        try {
                            //titles and texts
                            int count = 0;
                            // Iterates type3 section 0's items; only the first four fill grid
                            // slots, by the same count rule as the top slots.
                            for (ProductSummary productSummary : gridSections.get(0).getItems()) {

                                try {
                                    // title2 gets the section title on every pass; an empty
                                    // section leaves it unset.
                                    homeHolder.title2.setText(gridSections.get(0).getTitle());
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        // gridTitle slots get the product name here and the
                                        // gridText slots get the discount text below.
                                        homeHolder.gridTitle1.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridTitle2.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridTitle3.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridTitle4.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        // gridText1 reads "20% OFF" for a discount of 20.
                                        homeHolder.gridText1.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridText2.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridText3.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridText4.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Grid slot 1 loads the first image of item 0 from
                                        // ApiClient.IMAGE_BASE_URL, the same base the top slots
                                        // use.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage1);
                                    }

                                    // In this row grid slot 1 gets the touch popup, while grid
                                    // slots 2 to 4 get long-press dialogs.
                                    homeHolder.gridImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            // Only the down event builds popups; moves and the up
                                            // event return at once.
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }

                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // This first popup is short-lived: showPopupForView
                                            // then calls showTouchPopup again, which calls b() on
                                            // it before storing the next one, and only
                                            // showPopupForView stores the fields a(String, View)
                                            // reads.
                                            showTouchPopup(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(0).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(0).getItems().get(0).getProductName(),
                                                    gridSections.get(0).getItems().get(0).getListPrice(),
                                                    gridSections.get(0).getItems().get(0).getDescription(),
                                                    gridSections.get(0).getItems().get(0).getBusName(),
                                                    gridSections.get(0).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");

                                            // Stores item 0's values, toasts its name and builds
                                            // the popup that stays in the static field.
                                            showPopupForView(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(0).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(0).getItems().get(0).getProductName(),
                                                    gridSections.get(0).getItems().get(0).getListPrice(),
                                                    gridSections.get(0).getItems().get(0).getDescription(),
                                                    gridSections.get(0).getItems().get(0).getBusName(),
                                                    gridSections.get(0).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            // Not consumed, so gridImage1's click listener fires
                                            // on release.
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens item 0 of type3 section 0.
                                            openProductDetails(gridSections.get(0).getItems().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        // Each grid slot shows its item's first image, so the item
                                        // shown in slot 2 needs at least one image. If the item
                                        // has no images, get throws before the listeners
                                        // below are attached, and slot 2 stays without long press
                                        // or tap.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage2);
                                    }

                                    // Long-press dialog for grid item 1; the section needs two
                                    // items for it to open.
                                    homeHolder.gridImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                // Grid items supply getProductName where the top
                                                // slots supply getStockName; both fill the dialog's
                                                // name line.
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(0).getItems().get(1).getImages().get(0).getImage(),
                                                        gridSections.get(0).getItems().get(1).getProductName(),
                                                        gridSections.get(0).getItems().get(1).getListPrice(),
                                                        gridSections.get(0).getItems().get(1).getDescription(),
                                                        gridSections.get(0).getItems().get(1).getBusName(),
                                                        gridSections.get(0).getItems().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                // Raised for the finger-up handler only after the
                                                // dialog exists.
                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Consumed, so no tap follows the long press on this
                                            // slot.
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The tap reads item 1 at tap time and needs two items
                                            // in the section.
                                            openProductDetails(gridSections.get(0).getItems().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        // Slot 3 needs its item to have at least one image, for
                                        // the same reason as slot 2.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage3);
                                    }

                                    // Item 2 of section 0, so three items are needed; otherwise
                                    // the long press is caught and logged without a dialog.
                                    homeHolder.gridImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(0).getItems().get(2).getImages().get(0).getImage(),
                                                        gridSections.get(0).getItems().get(2).getProductName(),
                                                        gridSections.get(0).getItems().get(2).getListPrice(),
                                                        gridSections.get(0).getItems().get(2).getDescription(),
                                                        gridSections.get(0).getItems().get(2).getBusName(),
                                                        gridSections.get(0).getItems().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });
                                    // A tap on grid slot 3 opens item 2.
                                    homeHolder.gridImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openProductDetails(gridSections.get(0).getItems().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        // Slot 4 needs its item to have at least one image
                                        // before its listeners get attached.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage4);
                                    }

                                    // Item 3, so the section needs four items for this dialog.
                                    homeHolder.gridImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(0).getItems().get(3).getImages().get(0).getImage(),
                                                        gridSections.get(0).getItems().get(3).getProductName(),
                                                        gridSections.get(0).getItems().get(3).getListPrice(),
                                                        gridSections.get(0).getItems().get(3).getDescription(),
                                                        gridSections.get(0).getItems().get(3).getBusName(),
                                                        gridSections.get(0).getItems().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });
                                    // A tap on grid slot 4 opens item 3; this handler has no try
                                    // of its own.
                                    homeHolder.gridImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openProductDetails(gridSections.get(0).getItems().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // Same counting as the top loop: count matches productSummary's
                                // index.
                                count++;
                            }
                        } catch (Exception e) {
                            // A missing type3 section 0 ends the grid fill here; title2 and the
                            // grid slots keep what they showed before.
                            e.printStackTrace();
                        }

                        try {
                            // GONE removes the category block from layout so it takes no space;
                            // rows 0 to 3 all do this, and row 4 does not.
                            homeHolder.categoryLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }


                    } else if (position == 1) {
                        //for category
                        try {
                            // Row 1 reads index 1 of each list: type1 section 1 for the top slots,
                            // type3 section 1 for the horizontal list and grid, type4 section 1
                            // for the strip and type2 section 1 for the banner.
                            int count = 0;
                            // Here slot 1 gets touch popups and slots 2 to 4 get long-press
                            // dialogs, so slot 2 behaves differently from row 0, where it has a
                            // touch popup.
                            for (ProductDetail2 productDetail : topSections.get(1).getValues()) {
                                try {
                                    // Title of type1 section 1, set on every pass like in row 0.
                                    homeHolder.title1.setText(topSections.get(1).getTitle());
                                    homeHolder.viewAll1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProductsActivity.ready = true;
                                            ProductsActivity.listType = 0;
                                            // position is 1 in this branch, so the link reads
                                            // value 0 of the same section the title came from.
                                            OnlineShopFragment.categoryId = data.getType1().get(position).getValues().get(0).getCatId();
                                            Intent intent = new Intent(context, ProductsActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // Top slot texts follow the same count rule: value k goes to
                                // mainHead(k+1), so value 0 fills mainHead1.
                                try {
                                    if (count == 0) {
                                        homeHolder.mainHead1.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.mainHead2.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.mainHead3.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.mainHead4.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.subHead1.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.subHead2.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.subHead3.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.subHead4.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }

                                // For a discount of 5 the label reads "5% OFF".
                                try {
                                    if (count == 0) {
                                        homeHolder.offLabel1.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.offLabel2.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.offLabel3.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.offLabel4.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }

                                // Business names of values 0 to 3 go to shopLabel1 to shopLabel4.
                                try {
                                    if (count == 0) {
                                        homeHolder.shopLabel1.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.shopLabel2.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.shopLabel3.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.shopLabel4.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                if (count == 0) {
                                    // Only in row 1 do slot 1's image and listeners all sit inside
                                    // the count == 0 check, so they are set once per bind instead
                                    // of on every pass, and a value 0 without images leaves this
                                    // bind without slot 1's touch and tap listeners.
                                    try {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage1);

                                        // A press-down on slot 1 of row 1 shows the popup for
                                        // value 0 of type1 section 1.
                                        homeHolder.productImage1.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                // Only the down event goes on to build popups.
                                                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                    return false;
                                                }

                                                // Two popups are built per press here: one
                                                // directly and one through showPopupForView. popup
                                                // ends up holding the second.
                                                showTouchPopup(
                                                        homeHolder.productImage1,
                                                        homeHolder,
                                                        topSections.get(1).getValues().get(0).getImages().get(0).getImage(),
                                                        topSections.get(1).getValues().get(0).getStockName(),
                                                        topSections.get(1).getValues().get(0).getListPrice(),
                                                        topSections.get(1).getValues().get(0).getDescription(),
                                                        topSections.get(1).getValues().get(0).getBusName(),
                                                        topSections.get(1).getValues().get(0).getImages().get(0).getImage(),
                                                        "ds"
                                                );

                                                // showPopupForView stores value 0's fields and
                                                // toasts its name before building the popup that
                                                // remains.
                                                showPopupForView(
                                                        homeHolder.productImage1,
                                                        homeHolder,
                                                        topSections.get(1).getValues().get(0).getImages().get(0).getImage(),
                                                        topSections.get(1).getValues().get(0).getStockName(),
                                                        topSections.get(1).getValues().get(0).getListPrice(),
                                                        topSections.get(1).getValues().get(0).getDescription(),
                                                        topSections.get(1).getValues().get(0).getBusName(),
                                                        topSections.get(1).getValues().get(0).getImages().get(0).getImage(),
                                                        "ds");

                                                // False keeps the click listener below reachable on
                                                // release.
                                                return false;
                                            }
                                        });

                                        homeHolder.productImage1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The tap reads value 0 of section 1 at tap time.
                                                openProductDetails(topSections.get(1).getValues().get(0).getId());
                                            }
                                        });
                                    } catch (Exception e) {
                                    }
                                }

                                //set image
                                try {
                                    // Slot 2's image; the listeners after it are set on every
                                    // pass, as in row 0.
                                    if (count == 1) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage2);
                                    }

                                    // Row 1's slot 2 uses a long press, where row 0's slot 2 used
                                    // a touch popup.
                                    homeHolder.productImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                // Value 1 of section 1; two values are needed for
                                                // the dialog.
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(1).getValues().get(1).getImages().get(0).getImage(),
                                                        topSections.get(1).getValues().get(1).getStockName(),
                                                        topSections.get(1).getValues().get(1).getListPrice(),
                                                        topSections.get(1).getValues().get(1).getDescription(),
                                                        topSections.get(1).getValues().get(1).getBusName(),
                                                        topSections.get(1).getValues().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Consumes the long click so no tap follows it.
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 2 needs two values in section 1.
                                            openProductDetails(topSections.get(1).getValues().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage3);
                                    }

                                    // Value 2 of section 1 fills the dialog.
                                    homeHolder.productImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(1).getValues().get(2).getImages().get(0).getImage(),
                                                        topSections.get(1).getValues().get(2).getStockName(),
                                                        topSections.get(1).getValues().get(2).getListPrice(),
                                                        topSections.get(1).getValues().get(2).getDescription(),
                                                        topSections.get(1).getValues().get(2).getBusName(),
                                                        topSections.get(1).getValues().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 3 opens value 2 of section 1 and needs
                                            // three values.
                                            openProductDetails(topSections.get(1).getValues().get(2).getId());

                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage4);
                                    }

                                    // Value 3 of section 1; four values are needed.
                                    homeHolder.productImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(1).getValues().get(3).getImages().get(0).getImage(),
                                                        topSections.get(1).getValues().get(3).getStockName(),
                                                        topSections.get(1).getValues().get(3).getListPrice(),
                                                        topSections.get(1).getValues().get(3).getDescription(),
                                                        topSections.get(1).getValues().get(3).getBusName(),
                                                        topSections.get(1).getValues().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 4 opens value 3 of section 1 and needs
                                            // four values.
                                            openProductDetails(topSections.get(1).getValues().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                // count tracks the value's index across passes.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type1 section 1 leaves row 1's top slots unset.
                            e.printStackTrace();
                        }

                        try {
                            // Horizontal list from type3 section 1, the same section the grid
                            // below reads.
                            bindCategoryRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            // Strip from type4 section 1.
                            bindProductRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            //for viewpager
                            new BannerPagerAdapter(activity, data.getType2().get(position).getValues());
                            // Banner from the first image of the first value of type2 section 1.
                            Picasso.with(context).load(ApiClient.BANNER_BASE_URL + data.getType2().get(position).getValues().get(0).getImages().get(0).getImage()).into(homeHolder.landingBanner);
                        } catch (Exception e) {

                        }


                        try {
                            //titles and texts
                            int count = 0;
                            // Row 1's grid from type3 section 1: slot 1 gets the touch popup,
                            // slots 2 to 4 long-press dialogs.
                            for (ProductSummary productSummary : gridSections.get(1).getItems()) {

                                try {
                                    // Section 1's title, set on every pass of the grid loop.
                                    homeHolder.title2.setText(gridSections.get(1).getTitle());
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridTitle1.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridTitle2.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridTitle3.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridTitle4.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        // Grid discounts follow the top slots' format, so 30 shows
                                        // as "30% OFF".
                                        homeHolder.gridText1.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridText2.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridText3.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridText4.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Grid slot 1 of row 1; a first item without images skips
                                        // this pass's listener setup.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage1);
                                    }
                                    // Set on every pass, with item 0 fixed.
                                    homeHolder.gridImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            // First of the two popups built per press-down, for
                                            // item 0 of type3 section 1.
                                            showTouchPopup(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(1).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(1).getItems().get(0).getProductName(),
                                                    gridSections.get(1).getItems().get(0).getListPrice(),
                                                    gridSections.get(1).getItems().get(0).getDescription(),
                                                    gridSections.get(1).getItems().get(0).getBusName(),
                                                    gridSections.get(1).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds"
                                            );

                                            // The second popup, which stores item 0's values for
                                            // a(String, View).
                                            showPopupForView(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(1).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(1).getItems().get(0).getProductName(),
                                                    gridSections.get(1).getItems().get(0).getListPrice(),
                                                    gridSections.get(1).getItems().get(0).getDescription(),
                                                    gridSections.get(1).getItems().get(0).getBusName(),
                                                    gridSections.get(1).getItems().get(0).getImages().get(0).getImage(), "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens item 0 of type3 section 1.
                                            openProductDetails(gridSections.get(1).getItems().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        // Slot 2 needs its item to have at least one image, or
                                        // this slot's listeners are skipped.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage2);
                                    }

                                    // Long press for grid item 1 of section 1.
                                    homeHolder.gridImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {

                                                // Needs two items in type3 section 1.
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(1).getItems().get(1).getImages().get(0).getImage(),
                                                        gridSections.get(1).getItems().get(1).getProductName(),
                                                        gridSections.get(1).getItems().get(1).getListPrice(),
                                                        gridSections.get(1).getItems().get(1).getDescription(),
                                                        gridSections.get(1).getItems().get(1).getBusName(),
                                                        gridSections.get(1).getItems().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Consumed, so no tap follows.
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 2 opens item 1.
                                            openProductDetails(gridSections.get(1).getItems().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage3);
                                    }

                                    // Long press for grid item 2 of section 1.
                                    homeHolder.gridImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {

                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(1).getItems().get(2).getImages().get(0).getImage(),
                                                        gridSections.get(1).getItems().get(2).getProductName(),
                                                        gridSections.get(1).getItems().get(2).getListPrice(),
                                                        gridSections.get(1).getItems().get(2).getDescription(),
                                                        gridSections.get(1).getItems().get(2).getBusName(),
                                                        gridSections.get(1).getItems().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 3 opens item 2 and needs three
                                            // items.
                                            openProductDetails(gridSections.get(1).getItems().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage4);
                                    }

                                    // Long press for grid item 3; four items are needed.
                                    homeHolder.gridImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {

                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(1).getItems().get(3).getImages().get(0).getImage(),
                                                        gridSections.get(1).getItems().get(3).getProductName(),
                                                        gridSections.get(1).getItems().get(3).getListPrice(),
                                                        gridSections.get(1).getItems().get(3).getDescription(),
                                                        gridSections.get(1).getItems().get(3).getBusName(),
                                                        gridSections.get(1).getItems().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 4 opens item 3 and needs four
                                            // items.
                                            openProductDetails(gridSections.get(1).getItems().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // count matches productSummary's index.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type3 section 1 leaves row 1's grid unset.
                            e.printStackTrace();
                        }

                        try {
                            // Row 1 hides the category block like rows 0, 2 and 3.
                            homeHolder.categoryLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }


                    } else if (position == 2) {
                        //for category

                        try {
                            // Row 2 reads index 2 of every list; its top slots follow row 1's
                            // arrangement, with touch popups on slot 1 and long-press dialogs on
                            // slots 2 to 4.
                            int count = 0;
                            // type1 needs three sections for this row's top slots.
                            for (ProductDetail2 productDetail : topSections.get(2).getValues()) {
                                try {
                                    // title1 gets type1 section 2's title on every pass.
                                    homeHolder.title1.setText(topSections.get(2).getTitle());
                                    homeHolder.viewAll1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProductsActivity.ready = true;
                                            ProductsActivity.listType = 0;
                                            // position is 2 in this branch, so the link reads
                                            // section 2, matching the title.
                                            OnlineShopFragment.categoryId = data.getType1().get(position).getValues().get(0).getCatId();
                                            Intent intent = new Intent(context, ProductsActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // Stock names of values 0 to 3 go to mainHead1 to mainHead4.
                                try {
                                    if (count == 0) {
                                        homeHolder.mainHead1.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.mainHead2.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.mainHead3.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.mainHead4.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.subHead1.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.subHead2.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.subHead3.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.subHead4.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }

                                // Discount labels of row 2: values with discounts 10, 25, 0 and 40
                                // show "10% OFF", "25% OFF", "0% OFF" and "40% OFF".
                                try {
                                    if (count == 0) {
                                        homeHolder.offLabel1.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.offLabel2.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.offLabel3.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.offLabel4.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.shopLabel1.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.shopLabel2.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.shopLabel3.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.shopLabel4.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    // Slot 1's image in row 2; unlike row 1, the listeners below
                                    // are set on every pass.
                                    if (count == 0) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage1);
                                    }

                                    // Press-down shows the popups for value 0 of section 2.
                                    homeHolder.productImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // Builds a popup for value 0 of type1 section 2, which
                                            // showPopupForView's popup then replaces.
                                            showTouchPopup(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(2).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(2).getValues().get(0).getStockName(),
                                                    topSections.get(2).getValues().get(0).getListPrice(),
                                                    topSections.get(2).getValues().get(0).getDescription(),
                                                    topSections.get(2).getValues().get(0).getBusName(),
                                                    topSections.get(2).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");

                                            // Stores value 0's fields and toasts its name.
                                            showPopupForView(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(2).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(2).getValues().get(0).getStockName(),
                                                    topSections.get(2).getValues().get(0).getListPrice(),
                                                    topSections.get(2).getValues().get(0).getDescription(),
                                                    topSections.get(2).getValues().get(0).getBusName(),
                                                    topSections.get(2).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            // Not consumed, so the tap below still fires.
                                            return false;
                                        }
                                    });

                                    homeHolder.productImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens value 0 of section 2.
                                            openProductDetails(topSections.get(2).getValues().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage2);
                                    }

                                    // Long-press dialog for value 1 of section 2.
                                    homeHolder.productImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(2).getValues().get(1).getImages().get(0).getImage(),
                                                        topSections.get(2).getValues().get(1).getStockName(),
                                                        topSections.get(2).getValues().get(1).getListPrice(),
                                                        topSections.get(2).getValues().get(1).getDescription(),
                                                        topSections.get(2).getValues().get(1).getBusName(),
                                                        topSections.get(2).getValues().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Consumed, so a long press does not also open
                                            // details.
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 2 needs two values in section 2.
                                            openProductDetails(topSections.get(2).getValues().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        // Slot 3 of row 2 takes the item's first image, so the
                                        // item needs at least one image. Otherwise the long-press
                                        // and tap listeners below are skipped.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage3);
                                    }

                                    // Long press for value 2 of section 2.
                                    homeHolder.productImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(2).getValues().get(2).getImages().get(0).getImage(),
                                                        topSections.get(2).getValues().get(2).getStockName(),
                                                        topSections.get(2).getValues().get(2).getListPrice(),
                                                        topSections.get(2).getValues().get(2).getDescription(),
                                                        topSections.get(2).getValues().get(2).getBusName(),
                                                        topSections.get(2).getValues().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 3 opens value 2 of section 2.
                                            openProductDetails(topSections.get(2).getValues().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage4);
                                    }

                                    // Long press for value 3; four values are needed in section 2.
                                    homeHolder.productImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(2).getValues().get(3).getImages().get(0).getImage(),
                                                        topSections.get(2).getValues().get(3).getStockName(),
                                                        topSections.get(2).getValues().get(3).getListPrice(),
                                                        topSections.get(2).getValues().get(3).getDescription(),
                                                        topSections.get(2).getValues().get(3).getBusName(),
                                                        topSections.get(2).getValues().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 4 needs four values in section 2.
                                            openProductDetails(topSections.get(2).getValues().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                // count tracks the index of productDetail.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type1 section 2 leaves row 2's top slots unset.
                            e.printStackTrace();
                        }

                        try {
                            // type3 section 2 feeds this row's horizontal list.
                            bindCategoryRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            // Strip from type4 section 2.
                            bindProductRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            //for viewpager
                            new BannerPagerAdapter(activity, data.getType2().get(position).getValues());
                            // Banner from type2 section 2's first value.
                            Picasso.with(context).load(ApiClient.BANNER_BASE_URL + data.getType2().get(position).getValues().get(0).getImages().get(0).getImage()).into(homeHolder.landingBanner);
                        } catch (Exception e) {

                        }


                        try {
                            //titles and texts
                            int count = 0;
                            // Row 2's grid from type3 section 2: slot 1 touch popup, slots 2 to 4
                            // long press.
                            for (ProductSummary productSummary : gridSections.get(2).getItems()) {

                                try {
                                    // Section 2's title on every pass.
                                    homeHolder.title2.setText(gridSections.get(2).getTitle());
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridTitle1.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridTitle2.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridTitle3.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridTitle4.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridText1.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridText2.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridText3.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridText4.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Grid slot 1's image for item 0 of section 2.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage1);
                                    }

                                    // Press-down on grid slot 1 shows popups for item 0.
                                    homeHolder.gridImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // Builds the first popup, which the next call
                                            // replaces.
                                            showTouchPopup(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(2).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(2).getItems().get(0).getProductName(),
                                                    gridSections.get(2).getItems().get(0).getListPrice(),
                                                    gridSections.get(2).getItems().get(0).getDescription(),
                                                    gridSections.get(2).getItems().get(0).getBusName(),
                                                    gridSections.get(2).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            // Stores item 0's values and builds the popup that
                                            // remains.
                                            showPopupForView(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(2).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(2).getItems().get(0).getProductName(),
                                                    gridSections.get(2).getItems().get(0).getListPrice(),
                                                    gridSections.get(2).getItems().get(0).getDescription(),
                                                    gridSections.get(2).getItems().get(0).getBusName(),
                                                    gridSections.get(2).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens item 0 of type3 section 2.
                                            openProductDetails(gridSections.get(2).getItems().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage2);
                                    }

                                    // Long press for grid item 1 of section 2.
                                    homeHolder.gridImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(2).getItems().get(1).getImages().get(0).getImage(),
                                                        gridSections.get(2).getItems().get(1).getProductName(),
                                                        gridSections.get(2).getItems().get(1).getListPrice(),
                                                        gridSections.get(2).getItems().get(1).getDescription(),
                                                        gridSections.get(2).getItems().get(1).getBusName(),
                                                        gridSections.get(2).getItems().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 2 opens item 1.
                                            openProductDetails(gridSections.get(2).getItems().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage3);
                                    }

                                    // Long press for grid item 2; three items are needed.
                                    homeHolder.gridImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(2).getItems().get(2).getImages().get(0).getImage(),
                                                        gridSections.get(2).getItems().get(2).getProductName(),
                                                        gridSections.get(2).getItems().get(2).getListPrice(),
                                                        gridSections.get(2).getItems().get(2).getDescription(),
                                                        gridSections.get(2).getItems().get(2).getBusName(),
                                                        gridSections.get(2).getItems().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 3 opens item 2.
                                            openProductDetails(gridSections.get(2).getItems().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage4);
                                    }

                                    // Long press for grid item 3; four items are needed.
                                    homeHolder.gridImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(2).getItems().get(3).getImages().get(0).getImage(),
                                                        gridSections.get(2).getItems().get(3).getProductName(),
                                                        gridSections.get(2).getItems().get(3).getListPrice(),
                                                        gridSections.get(2).getItems().get(3).getDescription(),
                                                        gridSections.get(2).getItems().get(3).getBusName(),
                                                        gridSections.get(2).getItems().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 4 opens item 3.
                                            openProductDetails(gridSections.get(2).getItems().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // count matches productSummary's index.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type3 section 2 leaves row 2's grid unset.
                            e.printStackTrace();
                        }

                        try {
                            // Row 2 hides the category block.
                            homeHolder.categoryLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }


                    } else if (position == 3) {
                        //for category
                        try {
                            // Row 3 reads index 3 of each list and uses the same slot arrangement
                            // as rows 1 and 2.
                            int count = 0;
                            // type1 needs four sections for this row's top slots.
                            for (ProductDetail2 productDetail : topSections.get(3).getValues()) {
                                try {
                                    // title1 gets type1 section 3's title.
                                    homeHolder.title1.setText(topSections.get(3).getTitle());
                                    homeHolder.viewAll1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProductsActivity.ready = true;
                                            ProductsActivity.listType = 0;
                                            // position is 3 in this branch, so the link reads
                                            // value 0 of section 3.
                                            OnlineShopFragment.categoryId = data.getType1().get(position).getValues().get(0).getCatId();
                                            Intent intent = new Intent(context, ProductsActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.mainHead1.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.mainHead2.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.mainHead3.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.mainHead4.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.subHead1.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.subHead2.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.subHead3.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.subHead4.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        // A discount of 50 shows as "50% OFF".
                                        homeHolder.offLabel1.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.offLabel2.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.offLabel3.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.offLabel4.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.shopLabel1.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.shopLabel2.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.shopLabel3.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.shopLabel4.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Slot 1's image for value 0 of section 3.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage1);
                                    }
                                    // Set on every pass with value 0 fixed.
                                    homeHolder.productImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup for value 0 of type1 section 3.
                                            showTouchPopup(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(3).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(3).getValues().get(0).getStockName(),
                                                    topSections.get(3).getValues().get(0).getListPrice(),
                                                    topSections.get(3).getValues().get(0).getDescription(),
                                                    topSections.get(3).getValues().get(0).getBusName(),
                                                    topSections.get(3).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");

                                            // Stores value 0's fields and builds the popup that
                                            // remains.
                                            showPopupForView(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(3).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(3).getValues().get(0).getStockName(),
                                                    topSections.get(3).getValues().get(0).getListPrice(),
                                                    topSections.get(3).getValues().get(0).getDescription(),
                                                    topSections.get(3).getValues().get(0).getBusName(),
                                                    topSections.get(3).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.productImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens value 0 of section 3.
                                            openProductDetails(topSections.get(3).getValues().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage2);
                                    }

                                    // Long press for value 1 of section 3.
                                    homeHolder.productImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(3).getValues().get(1).getImages().get(0).getImage(),
                                                        topSections.get(3).getValues().get(1).getStockName(),
                                                        topSections.get(3).getValues().get(1).getListPrice(),
                                                        topSections.get(3).getValues().get(1).getDescription(),
                                                        topSections.get(3).getValues().get(1).getBusName(),
                                                        topSections.get(3).getValues().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 2 needs two values in section 3.
                                            openProductDetails(topSections.get(3).getValues().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage3);
                                    }

                                    // Long press for value 2 of section 3.
                                    homeHolder.productImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(3).getValues().get(2).getImages().get(0).getImage(),
                                                        topSections.get(3).getValues().get(2).getStockName(),
                                                        topSections.get(3).getValues().get(2).getListPrice(),
                                                        topSections.get(3).getValues().get(2).getDescription(),
                                                        topSections.get(3).getValues().get(2).getBusName(),
                                                        topSections.get(3).getValues().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 3 needs three values.
                                            openProductDetails(topSections.get(3).getValues().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage4);
                                    }

                                    // Long press for value 3; four values are needed.
                                    homeHolder.productImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(3).getValues().get(3).getImages().get(0).getImage(),
                                                        topSections.get(3).getValues().get(3).getStockName(),
                                                        topSections.get(3).getValues().get(3).getListPrice(),
                                                        topSections.get(3).getValues().get(3).getDescription(),
                                                        topSections.get(3).getValues().get(3).getBusName(),
                                                        topSections.get(3).getValues().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 4 needs four values.
                                            openProductDetails(topSections.get(3).getValues().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                // count tracks the index of productDetail.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type1 section 3 leaves row 3's top slots unset.
                            e.printStackTrace();
                        }

                        try {
                            // type3 section 3 feeds this row's horizontal list.
                            bindCategoryRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            // Strip from type4 section 3.
                            bindProductRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            //for viewpager
                            new BannerPagerAdapter(activity, data.getType2().get(position).getValues());
                            // Banner from type2 section 3's first value.
                            Picasso.with(context).load(ApiClient.BANNER_BASE_URL + data.getType2().get(position).getValues().get(0).getImages().get(0).getImage()).into(homeHolder.landingBanner);
                        } catch (Exception e) {

                        }


                        try {
                            //titles and texts
                            int count = 0;
                            // Row 3's grid from type3 section 3: slot 1 touch popup, slots 2 to 4
                            // long press.
                            for (ProductSummary productSummary : gridSections.get(3).getItems()) {

                                try {
                                    // Section 3's title on every pass.
                                    homeHolder.title2.setText(gridSections.get(3).getTitle());
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridTitle1.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridTitle2.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridTitle3.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridTitle4.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridText1.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridText2.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridText3.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridText4.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Grid slot 1's image for item 0 of section 3.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage1);
                                    }

                                    // Press-down on grid slot 1 shows popups for item 0.
                                    homeHolder.gridImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup, replaced by the next call.
                                            showTouchPopup(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(3).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(3).getItems().get(0).getProductName(),
                                                    gridSections.get(3).getItems().get(0).getListPrice(),
                                                    gridSections.get(3).getItems().get(0).getDescription(),
                                                    gridSections.get(3).getItems().get(0).getBusName(),
                                                    gridSections.get(3).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");

                                            // Stores item 0's values and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(3).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(3).getItems().get(0).getProductName(),
                                                    gridSections.get(3).getItems().get(0).getListPrice(),
                                                    gridSections.get(3).getItems().get(0).getDescription(),
                                                    gridSections.get(3).getItems().get(0).getBusName(),
                                                    gridSections.get(3).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens item 0 of type3 section 3.
                                            openProductDetails(gridSections.get(3).getItems().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage2);
                                    }

                                    // Long press for grid item 1 of section 3.
                                    homeHolder.gridImage2.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(3).getItems().get(1).getImages().get(0).getImage(),
                                                        gridSections.get(3).getItems().get(1).getProductName(),
                                                        gridSections.get(3).getItems().get(1).getListPrice(),
                                                        gridSections.get(3).getItems().get(1).getDescription(),
                                                        gridSections.get(3).getItems().get(1).getBusName(),
                                                        gridSections.get(3).getItems().get(1).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 2 opens item 1.
                                            openProductDetails(gridSections.get(3).getItems().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage3);
                                    }

                                    // Long press for grid item 2; three items are needed.
                                    homeHolder.gridImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(3).getItems().get(2).getImages().get(0).getImage(),
                                                        gridSections.get(3).getItems().get(2).getProductName(),
                                                        gridSections.get(3).getItems().get(2).getListPrice(),
                                                        gridSections.get(3).getItems().get(2).getDescription(),
                                                        gridSections.get(3).getItems().get(2).getBusName(),
                                                        gridSections.get(3).getItems().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 3 opens item 2.
                                            openProductDetails(gridSections.get(3).getItems().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage4);
                                    }

                                    // Long press for grid item 3; four items are needed.
                                    homeHolder.gridImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        gridSections.get(3).getItems().get(3).getImages().get(0).getImage(),
                                                        gridSections.get(3).getItems().get(3).getProductName(),
                                                        gridSections.get(3).getItems().get(3).getListPrice(),
                                                        gridSections.get(3).getItems().get(3).getDescription(),
                                                        gridSections.get(3).getItems().get(3).getBusName(),
                                                        gridSections.get(3).getItems().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.gridImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 4 opens item 3.
                                            openProductDetails(gridSections.get(3).getItems().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // count matches productSummary's index.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type3 section 3 leaves row 3's grid unset.
                            e.printStackTrace();
                        }

                        try {
                            // Row 3 is the last row to hide the category block; row 4 leaves it
                            // alone.
                            homeHolder.categoryLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }


                    } else if (position == 4) {
                        //for category
                        try {
                            // Row 4 differs from rows 0 to 3: top slots 1 and 2 both get touch
                            // popups, all four grid slots get touch popups with no grid long
                            // press, bindGridRow fills categoryList and categoryLayout keeps its
                            // visibility.
                            int count = 0;
                            // type1 needs five sections for this row's top slots.
                            for (ProductDetail2 productDetail : topSections.get(4).getValues()) {
                                try {
                                    // title1 gets type1 section 4's title.
                                    homeHolder.title1.setText(topSections.get(4).getTitle());
                                    homeHolder.viewAll1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProductsActivity.ready = true;
                                            ProductsActivity.listType = 0;
                                            // position is 4 in this branch, so the link reads
                                            // value 0 of section 4.
                                            OnlineShopFragment.categoryId = data.getType1().get(position).getValues().get(0).getCatId();
                                            Intent intent = new Intent(context, ProductsActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.mainHead1.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.mainHead2.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.mainHead3.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.mainHead4.setText(productDetail.getStockName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 0) {
                                        homeHolder.subHead1.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.subHead2.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.subHead3.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.subHead4.setText(productDetail.getDescription());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        // A discount of 12 shows as "12% OFF".
                                        homeHolder.offLabel1.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.offLabel2.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.offLabel3.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.offLabel4.setText(productDetail.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.shopLabel1.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.shopLabel2.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.shopLabel3.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.shopLabel4.setText(productDetail.getBusName());
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Slot 1's image for value 0 of section 4.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage1);
                                    }
                                    // Press-down on slot 1 shows popups for value 0.
                                    homeHolder.productImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup for value 0 of type1 section 4,
                                            // replaced by the next call.
                                            showTouchPopup(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(4).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(4).getValues().get(0).getStockName(),
                                                    topSections.get(4).getValues().get(0).getListPrice(),
                                                    topSections.get(4).getValues().get(0).getDescription(),
                                                    topSections.get(4).getValues().get(0).getBusName(),
                                                    topSections.get(4).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");

                                            // Stores value 0's fields and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.productImage1,
                                                    homeHolder,
                                                    topSections.get(4).getValues().get(0).getImages().get(0).getImage(),
                                                    topSections.get(4).getValues().get(0).getStockName(),
                                                    topSections.get(4).getValues().get(0).getListPrice(),
                                                    topSections.get(4).getValues().get(0).getDescription(),
                                                    topSections.get(4).getValues().get(0).getBusName(),
                                                    topSections.get(4).getValues().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.productImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens value 0 of section 4.
                                            openProductDetails(topSections.get(4).getValues().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        // Slot 2's image; in this row slot 2 gets a touch popup
                                        // instead of a long press.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage2);
                                    }

                                    // Only in row 4 does top slot 2 build two popups per
                                    // press-down.
                                    homeHolder.productImage2.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup for value 1 of section 4; section 4
                                            // needs two values.
                                            showTouchPopup(
                                                    homeHolder.productImage2,
                                                    homeHolder,
                                                    topSections.get(4).getValues().get(1).getImages().get(0).getImage(),
                                                    topSections.get(4).getValues().get(1).getStockName(),
                                                    topSections.get(4).getValues().get(1).getListPrice(),
                                                    topSections.get(4).getValues().get(1).getDescription(),
                                                    topSections.get(4).getValues().get(1).getBusName(),
                                                    topSections.get(4).getValues().get(1).getImages().get(0).getImage(),
                                                    "ds");
                                            // Stores value 1's fields and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.productImage2,
                                                    homeHolder,
                                                    topSections.get(4).getValues().get(1).getImages().get(0).getImage(),
                                                    topSections.get(4).getValues().get(1).getStockName(),
                                                    topSections.get(4).getValues().get(1).getListPrice(),
                                                    topSections.get(4).getValues().get(1).getDescription(),
                                                    topSections.get(4).getValues().get(1).getBusName(),
                                                    topSections.get(4).getValues().get(1).getImages().get(0).getImage(),
                                                    "ds");
                                            // Not consumed, so the tap below fires on release.
                                            return false;
                                        }
                                    });

                                    homeHolder.productImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 2 opens value 1 of section 4.
                                            openProductDetails(topSections.get(4).getValues().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage3);
                                    }

                                    // Slot 3 still uses a long-press dialog for value 2.
                                    homeHolder.productImage3.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(4).getValues().get(2).getImages().get(0).getImage(),
                                                        topSections.get(4).getValues().get(2).getStockName(),
                                                        topSections.get(4).getValues().get(2).getListPrice(),
                                                        topSections.get(4).getValues().get(2).getDescription(),
                                                        topSections.get(4).getValues().get(2).getBusName(),
                                                        topSections.get(4).getValues().get(2).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 3 needs three values in section 4.
                                            openProductDetails(topSections.get(4).getValues().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productDetail.getImages().get(0).getImage()).into(homeHolder.productImage4);
                                    }

                                    // Long press for value 3; four values are needed.
                                    homeHolder.productImage4.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            try {
                                                showProductDialog(
                                                        homeHolder,
                                                        topSections.get(4).getValues().get(3).getImages().get(0).getImage(),
                                                        topSections.get(4).getValues().get(3).getStockName(),
                                                        topSections.get(4).getValues().get(3).getListPrice(),
                                                        topSections.get(4).getValues().get(3).getDescription(),
                                                        topSections.get(4).getValues().get(3).getBusName(),
                                                        topSections.get(4).getValues().get(3).getImages().get(0).getImage(),
                                                        "ds");

                                                longPressed = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                    });

                                    homeHolder.productImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on slot 4 needs four values in section 4.
                                            openProductDetails(topSections.get(4).getValues().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                // count tracks the index of productDetail.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type1 section 4 leaves row 4's top slots unset.
                            e.printStackTrace();
                        }

                        try {
                            // type3 section 4 feeds this row's horizontal list.
                            bindCategoryRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            // Strip from type4 section 4.
                            bindProductRow(position, homeHolder);
                        } catch (Exception e) {
                        }

                        try {
                            //for viewpager
                            new BannerPagerAdapter(activity, data.getType2().get(position).getValues());
                            // Banner from type2 section 4's first value.
                            Picasso.with(context).load(ApiClient.BANNER_BASE_URL + data.getType2().get(position).getValues().get(0).getImages().get(0).getImage()).into(homeHolder.landingBanner);
                        } catch (Exception e) {

                        }


                        try {
                            //titles and texts
                            int count = 0;
                            // Row 4's grid from type3 section 4, where all four slots use touch
                            // popups.
                            for (ProductSummary productSummary : gridSections.get(4).getItems()) {

                                try {
                                    // Section 4's title on every pass.
                                    homeHolder.title2.setText(gridSections.get(4).getTitle());
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridTitle1.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridTitle2.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridTitle3.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridTitle4.setText(productSummary.getProductName());
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (count == 0) {
                                        homeHolder.gridText1.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 1) {
                                        homeHolder.gridText2.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 2) {
                                        homeHolder.gridText3.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (count == 3) {
                                        homeHolder.gridText4.setText(productSummary.getDiscount() + "% OFF");
                                    }
                                } catch (Exception e) {
                                }


                                //set image
                                try {
                                    if (count == 0) {
                                        // Grid slot 1's image for item 0 of section 4.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage1);
                                    }
                                    // Press-down on grid slot 1 shows popups for item 0.
                                    homeHolder.gridImage1.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup, replaced by the next call.
                                            showTouchPopup(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(0).getProductName(),
                                                    gridSections.get(4).getItems().get(0).getListPrice(),
                                                    gridSections.get(4).getItems().get(0).getDescription(),
                                                    gridSections.get(4).getItems().get(0).getBusName(),
                                                    gridSections.get(4).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");

                                            // Stores item 0's values and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.gridImage1,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(0).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(0).getProductName(),
                                                    gridSections.get(4).getItems().get(0).getListPrice(),
                                                    gridSections.get(4).getItems().get(0).getDescription(),
                                                    gridSections.get(4).getItems().get(0).getBusName(),
                                                    gridSections.get(4).getItems().get(0).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens item 0 of type3 section 4.
                                            openProductDetails(gridSections.get(4).getItems().get(0).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }

                                //set image
                                try {
                                    if (count == 1) {
                                        // Grid slot 2's image; a touch popup follows instead of a
                                        // long press.
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage2);
                                    }
                                    // Press-down shows popups for item 1; the section needs two
                                    // items.
                                    homeHolder.gridImage2.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup for item 1.
                                            showTouchPopup(
                                                    homeHolder.gridImage2,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(1).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(1).getProductName(),
                                                    gridSections.get(4).getItems().get(1).getListPrice(),
                                                    gridSections.get(4).getItems().get(1).getDescription(),
                                                    gridSections.get(4).getItems().get(1).getBusName(),
                                                    gridSections.get(4).getItems().get(1).getImages().get(0).getImage(),
                                                    "ds");
                                            // Stores item 1's values and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.gridImage2,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(1).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(1).getProductName(),
                                                    gridSections.get(4).getItems().get(1).getListPrice(),
                                                    gridSections.get(4).getItems().get(1).getDescription(),
                                                    gridSections.get(4).getItems().get(1).getBusName(),
                                                    gridSections.get(4).getItems().get(1).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 2 opens item 1.
                                            openProductDetails(gridSections.get(4).getItems().get(1).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 2) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage3);
                                    }
                                    // Press-down shows popups for item 2; three items are needed.
                                    homeHolder.gridImage3.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup for item 2.
                                            showTouchPopup(
                                                    homeHolder.gridImage3,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(2).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(2).getProductName(),
                                                    gridSections.get(4).getItems().get(2).getListPrice(),
                                                    gridSections.get(4).getItems().get(2).getDescription(),
                                                    gridSections.get(4).getItems().get(2).getBusName(),
                                                    gridSections.get(4).getItems().get(2).getImages().get(0).getImage(),
                                                    "ds");
                                            // Stores item 2's values and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.gridImage3,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(2).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(2).getProductName(),
                                                    gridSections.get(4).getItems().get(2).getListPrice(),
                                                    gridSections.get(4).getItems().get(2).getDescription(),
                                                    gridSections.get(4).getItems().get(2).getBusName(),
                                                    gridSections.get(4).getItems().get(2).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 3 opens item 2.
                                            openProductDetails(gridSections.get(4).getItems().get(2).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                //set image
                                try {
                                    if (count == 3) {
                                        Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + productSummary.getImages().get(0).getImage()).into(homeHolder.gridImage4);
                                    }
                                    // Press-down shows popups for item 3; four items are needed.
                                    homeHolder.gridImage4.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                                return false;
                                            }
                                            Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                                            // The first popup for item 3.
                                            showTouchPopup(
                                                    homeHolder.gridImage4,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(3).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(3).getProductName(),
                                                    gridSections.get(4).getItems().get(3).getListPrice(),
                                                    gridSections.get(4).getItems().get(3).getDescription(),
                                                    gridSections.get(4).getItems().get(3).getBusName(),
                                                    gridSections.get(4).getItems().get(3).getImages().get(0).getImage(),
                                                    "ds");
                                            // Stores item 3's values and builds the remaining
                                            // popup.
                                            showPopupForView(
                                                    homeHolder.gridImage4,
                                                    homeHolder,
                                                    gridSections.get(4).getItems().get(3).getImages().get(0).getImage(),
                                                    gridSections.get(4).getItems().get(3).getProductName(),
                                                    gridSections.get(4).getItems().get(3).getListPrice(),
                                                    gridSections.get(4).getItems().get(3).getDescription(),
                                                    gridSections.get(4).getItems().get(3).getBusName(),
                                                    gridSections.get(4).getItems().get(3).getImages().get(0).getImage(),
                                                    "ds");
                                            return false;
                                        }
                                    });

                                    homeHolder.gridImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on grid slot 4 opens item 3.
                                            openProductDetails(gridSections.get(4).getItems().get(3).getId());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                // count matches productSummary's index.
                                count++;
                            }
                        } catch (Exception e) {
                            // Only logs; a missing type3 section 4 leaves row 4's grid unset.
                            e.printStackTrace();
                        }

                        try {
                            // Row 4 only: the three-column type6 grid goes into categoryList.
                            bindGridRow(position, homeHolder);
                        } catch (Exception e) {
                        }


                    }
                } catch (Exception e) {
                    // Logs anything that escaped the branch; the finger-up listener below is set
                    // regardless.
                    e.printStackTrace();
                }

                // Dismiss the long-press dialog once the finger is lifted
                homeHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Only the up event is acted on; down and move events return false at
                        // once.
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return false;
                        }

                        // Without a preceding long press the up event is still consumed below, but
                        // nothing is dismissed.
                        if (longPressed) {
                            // Cleared before dismissing, so a second up event does nothing.
                            longPressed = false;
                            // dialog is static and null until the first long press.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        // True for every up event, marking it handled whether or not a dialog was
                        // open.
                        return true;
                    }
                });

            }
        });
    }


    /**
     * Empty body, so calls reaching it through the interface change nothing.
     */
    @Override
    public void a(View v, boolean hasFocus) {

    }

    /**
     * Empty; calls with any identifier are ignored.
     */
    @Override
    public void a_(String identifier) {
    }

    /**
     * Removes Blurry's overlay from drawer_layout, the same view a(String, View) blurs, so these
     * two calls pair up.
     */
    @Override
    public void b(String identifier) {

        View drawerLayout = activity.findViewById(R.id.drawer_layout);

        // If the activity has no drawer_layout, the cast passes null on to Blurry.
        Blurry.delete((ViewGroup) activity.findViewById(R.id.drawer_layout));
    }

    /**
     * Each row is its own view type, so RecyclerView never hands a holder made for one row to
     * another; that keeps the positions captured by the once-only item listeners matching.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates all five row layouts on every call and returns a holder for the one that matches
     * viewType; the other four are dropped.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView adds the view itself, while parent still supplies
        // layout params for the root's size attributes.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinshop_home_raw1, parent, false);
        final View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinshop_home_raw2, parent, false);
        final View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinshop_home_raw3, parent, false);
        final View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinshop_home_raw4, parent, false);
        final View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinshop_home_raw5, parent, false);
        // viewType equals position: 0 to 3 pick raw1 to raw4, and 4, like any larger value, picks
        // raw5.
        if (viewType == 0) {
            return new HomeViewHolder(view, context);
        } else if (viewType == 1) {
            return new HomeViewHolder(view1, context);
        } else if (viewType == 2) {
            return new HomeViewHolder(view2, context);
        } else if (viewType == 3){
            return new HomeViewHolder(view3, context);
        } else
            return new HomeViewHolder(view4, context);

    }

    /**
     * Builds and shows the anchored popup. The builder receives anchor, the ontouchdialog layout
     * and this adapter; the product values reach the popup's views through the fields that
     * showPopupForView stores and a(String, View) reads.
     */
    public void showTouchPopup(ImageView anchor, final HomeViewHolder homeHolder, String imagekey, String productName, String productPrice, String productDesc, String businessName, String secondaryImageKey, String categoryName) {
        //Build and show the popup anchored to the view
        if (popup != null) {
            // Called on the previous popup before it is replaced, so two presses in a row leave
            // one popup reference.
            popup.b();
        }
        // The casts select which overload of a receives this adapter, since it fits
        // View.OnClickListener, g and h at once and a bare this would not pick one.
        popup = new c_2(activity)
                .a(anchor)
                .a(R.layout.ontouchdialog, this)
                .a(150)
                .a(false)
                .b(true)
                .c(true)
                .d(true)
                .a((View.OnClickListener) this)
                .a((g) this)
                .a((h) this)
                .a("PopupFoo")
                .b(5)
                .q();
        // a() is called on the built result right after it is stored in the static field.
        popup.a();
    }

    /**
     * Empty: this adapter is handed to the popup builder as a View.OnClickListener, and any click
     * sent to it lands here with no effect.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Toasts the product name, stores the holder and product values in fields for a(String, View),
     * then builds the popup through showTouchPopup. It is the only method in this class that
     * writes these fields.
     */
    public void showPopupForView(ImageView anchor, final HomeViewHolder homeHolder, final String imageKey, final String productName, final String productPrice, final String productDesc, final String businessName, final String secondaryImageKey, final String categoryName) {

        // Shown on every call. Touch handlers call this once per press, on the down event.
        Toast.makeText(context, productName, Toast.LENGTH_SHORT).show();
        // The holder is stored so the popup's like listener can restyle this row's checkBox0.
        this.viewHolder = homeHolder;
        this.productName = productName;
        this.imageKey = imageKey;
        this.productPrice = productPrice;
        this.productDesc = productDesc;
        this.businessName = businessName;
        this.secondaryImageKey = secondaryImageKey;
        this.categoryName = categoryName;

        // imageKey goes in both key slots and "ds" in the category slot of showTouchPopup; the
        // stored fields above still hold the caller's own secondaryImageKey and categoryName.
        showTouchPopup(anchor, homeHolder, imageKey, productName, productPrice, productDesc, businessName, imageKey, "ds");
    }

    /**
     * Blurs drawer_layout and, when view is non-null, fills the ontouchdialog views inside it from
     * the fields showPopupForView stored, and wires the like, cart and save checkboxes. The ids
     * looked up match those showProductDialog uses on the same layout.
     */
    @Override
    public void a(String identifier, View view) {

        View drawerLayout = activity.findViewById(R.id.drawer_layout);

        // Stored in the static popupContentView before the null check, so popupContentView can
        // hold null after this call.
        popupContentView = view;

        // Blurry draws a blurred copy over drawer_layout with radius 10 and a tint of
        // Color.argb(25, 255, 255, 0), yellow at alpha 25 of 255, about 10 percent; async()
        // computes the blur off the main thread. b(String) removes it.
        Blurry.with(context)
                .radius(10)
                .sampling(8)
                .color(Color.argb(25, 255, 255, 0))
                .async()
                .onto((ViewGroup) drawerLayout);

        // With a null view, only the Blurry call above runs and no fields or listeners are touched.
        if (popupContentView != null) {
            // Ids from the ontouchdialog layout, the same ones showProductDialog looks up.
            final ImageView image = (ImageView) popupContentView.findViewById(R.id.image);
            CircleImageView selImage = (CircleImageView) popupContentView.findViewById(R.id.selimage);
            final CheckBox like = (CheckBox) popupContentView.findViewById(R.id.like);
            final CheckBox cart = (CheckBox) popupContentView.findViewById(R.id.cart);
            final CheckBox save = (CheckBox) popupContentView.findViewById(R.id.save);
            // Kept in fields, unlike the locals of showProductDialog, so they still point at this
            // popup's views after the method returns.
            nameText = (TextView) popupContentView.findViewById(R.id.name);
            busNameText = (TextView) popupContentView.findViewById(R.id.busname);
            descText = (TextView) popupContentView.findViewById(R.id.desc);
            priceText = (TextView) popupContentView.findViewById(R.id.price);
            categoryText = (TextView) popupContentView.findViewById(R.id.cat);

            // One try for all text, image and listener steps: a missing view stops every step
            // after it.
            try {
                // productName and the other names below are the instance fields, since this
                // method's own parameters are identifier and view.
                nameText.setText(productName);
                priceText.setText(productPrice);
                busNameText.setText(businessName);
                descText.setText(productDesc);

                // Every caller of showPopupForView passes "ds", so this shows that text.
                categoryText.setText(categoryName);

                // The main image and the circle image use different bases,
                // ApiClient.IMAGE_BASE_URL and ApiClient.PRODUCT_IMAGE_BASE_URL, though every
                // caller passes the same key for both.
                Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + imageKey).into(image);
                Picasso.with(context).load(ApiClient.PRODUCT_IMAGE_BASE_URL + secondaryImageKey).into(selImage);

                // A CheckBox flips its checked state before calling its click listener, so
                // isChecked here is the new state.
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (like.isChecked()) {
                            // Checked: the row's checkBox0 gets ic_love_active and the popup's
                            // like box ic_like_active; unchecking restores ic_love and ic_like.
                            // Only backgrounds change, and checkBox0's own checked state stays as
                            // it was.
                            viewHolder.checkBox0.setBackground(image.getResources().getDrawable(R.drawable.ic_love_active));
                            like.setBackground(image.getResources().getDrawable(R.drawable.ic_like_active));
                        } else {
                            like.setBackground(context.getResources().getDrawable(R.drawable.ic_like));
                            viewHolder.checkBox0.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                        }
                    }
                });

                // Cart and save only swap their own backgrounds between the active and plain
                // drawables; no other state changes.
                cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cart.isChecked()) {
                            cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart_active));
                        } else {
                            cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart));
                        }
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (save.isChecked()) {
                            save.setBackground(context.getResources().getDrawable(R.drawable.ic_save_active));
                        } else {
                            save.setBackground(context.getResources().getDrawable(R.drawable.ic_save));
                        }
                    }
                });
            } catch (Exception e) {
                // Logs; steps before the failure stay applied.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a centered, cancelable Dialog with the ontouchdialog layout for one product, blurs
     * OnlineShopFragment.shopView behind it and removes that blur when the dialog goes away. The
     * new Dialog replaces the static dialog field, which an item view's finger-up handler
     * dismisses.
     */
    public void showProductDialog(final HomeViewHolder homeHolder, final String image, String productName, String productPrice, String productDesc, String businessName, String secondaryImage, String categoryName) {

        // Inflated with a null root, so the layout's root drops its layout_ attributes; the size
        // comes from the window setLayout call below instead.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.ontouchdialog, null);

        // Each long press makes a new Dialog and stores it here; a dialog from an earlier press is
        // not touched.
        dialog = new Dialog(context);

        ImageView productImageView = (ImageView) dialogView.findViewById(R.id.image);
        CircleImageView selImage = (CircleImageView) dialogView.findViewById(R.id.selimage);
        final CheckBox like = (CheckBox) dialogView.findViewById(R.id.like);
        final CheckBox cart = (CheckBox) dialogView.findViewById(R.id.cart);
        final CheckBox save = (CheckBox) dialogView.findViewById(R.id.save);
        TextView nameText = (TextView) dialogView.findViewById(R.id.name);
        TextView busNameText = (TextView) dialogView.findViewById(R.id.busname);
        TextView descText = (TextView) dialogView.findViewById(R.id.desc);
        TextView priceText = (TextView) dialogView.findViewById(R.id.price);
        TextView categoryText = (TextView) dialogView.findViewById(R.id.cat);


        dialog.setContentView(dialogView);
        // The back key can cancel it, and a cancel ends in a dismiss, so the listener below runs
        // either way.
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Removes the blur added after show() below; shopView is a static field of
                // OnlineShopFragment.
                Blurry.delete((ViewGroup) OnlineShopFragment.shopView);
            }
        });
        // Full width and content height, set on the window because the inflated root lost its own
        // layout params.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // The text and image steps share one try; a missing view skips the rest of them, but the
        // dialog still shows.
        try {

            nameText.setText(productName);
            priceText.setText(productPrice);
            busNameText.setText(businessName);
            descText.setText(productDesc);

            // Every caller passes "ds".
            categoryText.setText(categoryName);

            // Same two bases as the popup in a(String, View).
            Picasso.with(context).load(ApiClient.IMAGE_BASE_URL + image).into(productImageView);
            Picasso.with(context).load(ApiClient.PRODUCT_IMAGE_BASE_URL + secondaryImage).into(selImage);

            // A View keeps one OnClickListener, so this empty one is replaced by the like listener
            // set after show().
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown before blurring, with the blur computed asynchronously afterwards.
        dialog.show();

        Blurry.with(context)
                .radius(10)
                .sampling(8)
                .color(Color.argb(25, 255, 255, 0))
                .async()
                .onto((ViewGroup) OnlineShopFragment.shopView);

        // Same toggle as the popup's like box, but it restyles checkBox0 of the holder passed in
        // rather than the stored viewHolder, and uses context resources throughout.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (like.isChecked()) {
                    homeHolder.checkBox0.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
                    like.setBackground(context.getResources().getDrawable(R.drawable.ic_like_active));
                } else {
                    like.setBackground(context.getResources().getDrawable(R.drawable.ic_like));
                    homeHolder.checkBox0.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                }
            }
        });

        // Swaps only the cart box's own background.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cart.isChecked()) {
                    cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart_active));
                } else {
                    cart.setBackground(context.getResources().getDrawable(R.drawable.ic_cart));
                }
            }
        });

        // Swaps only the save box's own background.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (save.isChecked()) {
                    save.setBackground(context.getResources().getDrawable(R.drawable.ic_save_active));
                } else {
                    save.setBackground(context.getResources().getDrawable(R.drawable.ic_save));
                }
            }
        });

    }

    /**
     * Opens ProductDetailsActivity for productId. The id travels in the static
     * ProductDetailsActivity.productId, not in the Intent, so it is assigned before startActivity.
     */
    public void openProductDetails(String productId) {
        try {

            ProductDetailsActivity.productId = productId;
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            // NEW_TASK lets startActivity run from a context that is not an Activity, where
            // Android otherwise throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            // Catches failures of the launch only; an exception while computing productId in a
            // caller happens before this method runs.
            e.printStackTrace();
        }
    }
}
