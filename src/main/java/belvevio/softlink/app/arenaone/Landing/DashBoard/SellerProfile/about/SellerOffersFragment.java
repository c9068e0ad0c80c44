/*
 * Loads one seller's profile from the API and shows it: contact fields, profile image, a
 * horizontal category strip and a two-column grid of offers, plus call and social-link actions.
 * onCreateView binds the views, installs a product click listener and starts loadSeller. The
 * asynchronous response parses a SummaryWrapper and calls populateSeller, which builds the
 * category strip and the seller's offer grid. Tapping a category calls loadBrandProducts, whose
 * response swaps the grid's adapter and click listener over to productsData. The seller id comes
 * from the static SellerActivity.sellerRegId, and product taps hand the chosen id to
 * ProductDetailsActivity through its static productId before starting it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.CategoryAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.SellerOrderAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.SummaryWrapper;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OfferList;
import belvevio.softlink.app.arenaone.Landing.Login.listener.ClickCallback;
import belvevio.softlink.app.arenaone.Landing.Login.listener.ItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerOffersFragment extends Fragment {
    TextView nameView;
    TextView cmp_ovr_text;
    TextView text;
    TextView phoneView;
    TextView mailView;
    LinearLayout callLayout;
    TextView messageView;
    LinearLayout facebookLayout;
    LinearLayout whatsappLayout;
    LinearLayout twitterLayout;
    TextView likesView;
    LinearLayout likeLayout;
    public ImageView moreImage;
    RecyclerView productsRecycler;
    RecyclerView brandsRecycler;
    TextView likeImageView;
    ProgressBar progressBar;
    CircleImageView profileImage;
    /**
     * Category id of the last tapped category; it starts empty and is set only by the category
     * click handler.
     */
    private String selectedBrandId="";

    /**
     * Seller summary from the last successful loadSeller response, null until then; every reader
     * uses only the first seller in its list.
     */
    private SummaryWrapper sellerData;
    /**
     * Category-filtered offers from the last successful loadBrandProducts response; while the grid
     * shows these, tap positions index into this list.
     */
    private OfferList productsData;
    /**
     * The one item-touch listener currently attached to the products grid, kept so it can be
     * removed before the next one is added.
     */
    private RecyclerView.OnItemTouchListener productsClickListener;
    /**
     * The old listener is removed before the field is overwritten, because once reassigned its
     * reference would be lost. On the first call the field is null, so nothing is removed.
     */
    private void setProductsClickListener(RecyclerView.OnItemTouchListener listener) {
        if (productsClickListener != null) {
            productsRecycler.removeOnItemTouchListener(productsClickListener);
        }
        productsClickListener = listener;
        productsRecycler.addOnItemTouchListener(listener);
    }
    /**
     * Stores the section number under "section_number" in the fragment arguments, which survive
     * fragment recreation.
     */
    public static SellerOffersFragment newInstance(int sectionNumber) {
        SellerOffersFragment fragment = new SellerOffersFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must run before anything that touches these fields, including setProductsClickListener and
     * the progress bar shown by loadSeller.
     */
    private void bindViews(View view)
    {
        progressBar = (ProgressBar) view.findViewById(R.id.login_progress);
        brandsRecycler = (RecyclerView) view.findViewById(R.id.barnds_rc);
        productsRecycler = (RecyclerView) view.findViewById(R.id.products_rc);
        nameView = (TextView) view.findViewById(R.id.name);
        cmp_ovr_text = (TextView) view.findViewById(R.id.cmp_ovr_text);
        text = (TextView) view.findViewById(R.id.text);
        phoneView = (TextView) view.findViewById(R.id.phone);
        mailView = (TextView) view.findViewById(R.id.mail);
        callLayout = (LinearLayout) view.findViewById(R.id.call);
        messageView = (TextView) view.findViewById(R.id.message);
        facebookLayout = (LinearLayout) view.findViewById(R.id.facebook);
        whatsappLayout = (LinearLayout) view.findViewById(R.id.watsapp);
        twitterLayout = (LinearLayout) view.findViewById(R.id.twitter);
        likesView = (TextView) view.findViewById(R.id.likes);
        likeLayout = (LinearLayout) view.findViewById(R.id.like);
        moreImage = (ImageView) view.findViewById(R.id.more);
        likeImageView = (TextView) view.findViewById(R.id.like_image);
        profileImage = (CircleImageView) view.findViewById(R.id.prf_image);
    }
    /**
     * Relies on the caller having checked that sellerData holds at least one seller, since every
     * line reads index 0.
     */
    private void populateSeller()
    {
        // These handlers read sellerData when tapped, not when attached, so they see whatever data
        // is current at that moment.
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViaWhatsapp(sellerData.getSellers().get(0).getWhatsapp());
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFacebook(sellerData.getSellers().get(0).getFacebook());
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTwitter(sellerData.getSellers().get(0).getTwitter());
            }
        });
        nameView.setText(sellerData.getSellers().get(0).getSellerName());
        phoneView.setText(sellerData.getSellers().get(0).getPhone());
        mailView.setText(sellerData.getSellers().get(0).getEmail());
        likesView.setText(sellerData.getSellers().get(0).getLiked());
        // Also writes the seller name into the header view held statically by SellerActivity, so
        // that view must already be set when the response arrives.
        SellerActivity.sellerNameView.setText(sellerData.getSellers().get(0).getSellerName());
        try {
            // The image URL is the API image base URL followed by the seller's crop image path.
            // Any exception here is logged and the rest of the setup still runs.
            Picasso.with(getContext()).load(ApiClient.imageBaseUrl+sellerData.getSellers().get(0).getCropImage()).fit().into(profileImage);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Category strip first, then the offer grid; setupSellerProductList replaces the click
        // listener that onCreateView installed.
        setupBrands();
        setupSellerProductList();
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.seller_test_offers, container, false);
        bindViews(rootView);
        // Installed before any data has loaded. A tap at that point fails inside the try because
        // sellerData is still null, and the error is only logged.
        setProductsClickListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    ProductDetailsActivity.productId=sellerData.getSellers().get(0).getOffers().get(position).getId();
                    Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                    startActivity(intent);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }));
        // Called after bindViews, because it shows the progress bar at once.
        loadSeller();
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_CALL dials at once and needs the CALL_PHONE permission. If the
                    // permission is missing, the dialer is opened with the number instead.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+sellerData.getSellers().get(0).getPhone()));
                    startActivity(intent);
                }catch (SecurityException e)
                {
                    // Only SecurityException falls back to the dialer; any other failure, such as
                    // no app handling the call, is only logged.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:"+sellerData.getSellers().get(0).getPhone()));
                    startActivity(dialIntent);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }
    public String buildFacebookUrl(Context context, String pageId) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + pageId;
            } else { //older versions of fb app
                return "fb://page/" + pageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return pageId; //normal web url
        }
    }
    public void setupSellerProductList()
    {
        // Two columns, scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Grid positions map directly to indexes in the first seller's offer list, and the click
        // listener below relies on that.
        SellerOrderAdapter adapter=new SellerOrderAdapter(getActivity(),getActivity(),sellerData.getSellers().get(0).getOffers());
        productsRecycler.setLayoutManager(mLayoutManager);
        productsRecycler.setAdapter(adapter);
        // This replaces the listener registered when the root view is built.
        // RecyclerView keeps every item-touch listener it is given, and calls them all.
        setProductsClickListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    ProductDetailsActivity.productId=sellerData.getSellers().get(0).getOffers().get(position).getId();
                    Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                    startActivity(intent);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }));
    }
    /**
     * Builds an smsto: URI from content, limits the intent to the WhatsApp package and shows it
     * through a chooser with request code 1.
     */
    void shareViaWhatsapp(String content) {
        Uri uri = Uri.parse("smsto:" + content);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        startActivityForResult(Intent.createChooser(i, "hi"), 1);
    }
    /**
     * Shows the first seller's categories in a horizontal list, where a tap loads that category's
     * products.
     */
    public void setupBrands()
    {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        CategoryAdapter adapter = new CategoryAdapter(getActivity(),getActivity(), sellerData.getSellers().get(0).getCategories());
        brandsRecycler.setLayoutManager(mLayoutManager);
        brandsRecycler.setAdapter(adapter);
        // Added with addOnItemTouchListener directly rather than through a replace helper, so each
        // call attaches one more listener.
        brandsRecycler.addOnItemTouchListener(new ItemClickListener(getContext(), brandsRecycler, new ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The position indexes the same category list the adapter was built from, so
                    // the id matches the tapped item.
                    selectedBrandId=sellerData.getSellers().get(0).getCategories().get(position).getCategoryId();
                    loadBrandProducts(selectedBrandId);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }
    /**
     * Same grid layout as setupSellerProductList but backed by productsData; the click listener is
     * swapped as well, so tap positions index the category offers.
     */
    public void setupBrandProductList()
    {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        SellerOrderAdapter adapter=new SellerOrderAdapter(getActivity(),getActivity(),productsData.getOffers());
        productsRecycler.setLayoutManager(mLayoutManager);
        productsRecycler.setAdapter(adapter);
        setProductsClickListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    ProductDetailsActivity.productId=productsData.getOffers().get(position).getId();
                    Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                    startActivity(intent);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }));
    }
    public void openFacebook(String facebookPage) {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        // getActivity supplies the Context used to look up the installed Facebook app.
        String facebookUrl = buildFacebookUrl(getActivity(),facebookPage);
        facebookIntent.setData(Uri.parse(facebookUrl));
        startActivityForResult(facebookIntent,1);
    }
    /**
     * Reloads stored preferences first, so AppHelper.secretCode and userKey hold saved values when
     * the request is built.
     */
    public void loadSeller()
    {
        Log.i("qwerty13333", AppHelper.userKey+" "+SellerActivity.sellerRegId);
        progressBar.setVisibility(View.VISIBLE);
        AppHelper.loadUserPreferences(getActivity());
        final retrofit2.Call<JsonObject> apiCall = new ApiClient().service().fetchSeller(AppHelper.secretCode, AppHelper.userKey,SellerActivity.sellerRegId);
        // A clone is enqueued, so apiCall itself stays unexecuted and is passed to ApiRequest
        // along with the listener.
        apiCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject res) {
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty13333", res + "");
                Log.i("qwerty13333", AppHelper.userKey+" "+SellerActivity.sellerRegId);
                try {
                    JSONObject obj = new JSONObject(String.valueOf(res));
                    // org.json getString returns "true" for both a boolean true and the string
                    // "true", so either passes. A missing status key throws JSONException, which
                    // is caught below.
                    if (obj.getString("status").trim().equals("true")) {
                        sellerData=new SummaryWrapper();
                        // Gson maps the whole response onto SummaryWrapper, replacing the empty
                        // instance created on the line above.
                        sellerData = new com.google.gson.GsonBuilder().create().fromJson(res, SummaryWrapper.class);
                        if (sellerData!=null && !sellerData.getSellers().isEmpty())
                        {
                            // populateSeller runs inside this try, but only JSONException is
                            // caught here. It runs only when at least one seller is present.
                            populateSeller();
                        }
                    }
                }catch (JSONException e) {
                    // Hides the bar again in case parsing failed; it was already hidden at the top
                    // of onResponse.
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<JsonObject> apiCall) {
                // On a failed request only the spinner is hidden; sellerData and the views keep
                // their previous state.
                progressBar.setVisibility(View.GONE);
            }
        }, apiCall));
    }
    public void openTwitter(String profile) {
        String name = profile;
        Intent intent = null;
        try {
            // get the Twitter app if possible
            getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + name));
            // FLAG_ACTIVITY_NEW_TASK is set only on the app intent, not on the browser fallback.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // no Twitter app, revert to browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + name));
        }
        startActivityForResult(intent,1);
    }
    /**
     * Same request flow as loadSeller, but it sends the secret code, the seller id and the
     * category id, without the user key.
     */
    public void loadBrandProducts(String brand)
    {
        Log.i("qwerty13333", AppHelper.userKey+" "+SellerActivity.sellerRegId);
        progressBar.setVisibility(View.VISIBLE);
        AppHelper.loadUserPreferences(getActivity());
        final retrofit2.Call<JsonObject> apiCall = new ApiClient().service().fetchBrandProducts(AppHelper.secretCode, SellerActivity.sellerRegId,brand);
        apiCall.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int requestCode, JsonObject res) {
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty13333", res + "");
                Log.i("qwerty13333", AppHelper.userKey+" "+SellerActivity.sellerRegId);
                try {
                    JSONObject obj = new JSONObject(String.valueOf(res));
                    if (obj.getString("status").trim().equals("true")) {
                        productsData=new OfferList();
                        // Parses the whole response into OfferList; its getOffers list then backs
                        // the grid.
                        productsData = new com.google.gson.GsonBuilder().create().fromJson(res, OfferList.class);
                        // Any non-null parse swaps the grid to these offers, even when the list is
                        // empty.
                        if (productsData!=null)
                        {
                            setupBrandProductList();
                        }
                    }
                }catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<JsonObject> apiCall) {
                // On failure the grid keeps showing whichever offers it had before.
                progressBar.setVisibility(View.GONE);
            }
        }, apiCall));
    }

}
