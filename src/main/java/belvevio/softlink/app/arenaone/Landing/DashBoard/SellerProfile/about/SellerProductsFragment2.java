/*
 * Shows one seller's products in a vertical list that pages in more items, and lets the user
 * re-sort the list, follow or unfollow the seller, call the seller or open a filter screen.
 * loadSellerProfile fetches page 0 and keeps it as sellerResponse. showProducts builds a fresh
 * adapter from that list and wires a load-more listener, which appends a null entry, bumps
 * pageIndex and calls loadMoreProducts, whose result is added to the adapter after a delay. The
 * sort dialog calls fetchSortedProducts, which replaces the static sSellerData and rebuilds the
 * list from it. Every request reads SellerActivity.sellerId and reloads AppHelper's user
 * preferences first. bindViews must run before any request, because the callbacks touch
 * progressBar and followButton.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.FilterSellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductWrapper;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ServiceItem;
import belvevio.softlink.app.arenaone.Landing.DashBoard.adapters.SellerServiceAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerProductsFragment2 extends Fragment {

    TextView sellerName;
    TextView overviewText, descriptionText, likesText;
    TextView phoneText, mailText, messageText;
    TextView followButton;
    LinearLayout callButton, facebookButton, whatsappButton, twitterButton, likeButton;
    LinearLayout sortLayout, filterLayout;
    ProgressBar progressBar;
    ImageButton gridButton;
    RecyclerView productsRecycler;
    public ImageView moreButton;
    /**
     * Parsed page-0 response. setupLoadMore appends to its first seller's service list, which is
     * the same list the adapter was built from after the initial load.
     */
    private ProductWrapper sellerResponse;
    private SellerServiceAdapter productsAdapter;
    boolean canLoadMore=true;
    /**
     * Holds the dialog's own codes, listed in the comments in sort(). These match the server's
     * sort parameter except for the two price options, which are swapped.
     */
    public int sortOrder=3;//by default

    public static boolean sDataReady = false;
    /**
     * Static, so it is shared by every instance. In this class only fetchSortedProducts assigns
     * it, and the item-click and call handlers read it.
     */
    public static ProductWrapper sSellerData;
    CircleImageView profileImage;

    /**
     * Page 0 comes from loadSellerProfile. Each load-more increments this before the request, so
     * the first scroll-triggered load asks for page 1.
     */
    private int pageIndex = 0;


    /**
     * Registers the adapter callback that drives paging. The layout manager argument is not read
     * here. Any exception while registering is printed and paging stays off.
     */
    private void setupLoadMore(LinearLayoutManager layoutManager){
        try {
            productsAdapter.setLoadMoreListener(new SellerServiceAdapter.SellerLoadMoreListener() {
                @Override
                public void onLoadMore() {


                    // Appends a null entry to the list behind the adapter before the next page is
                    // requested. This assumes sellerResponse still has a first seller with a
                    // non-null service list, which showProducts checked when it wired this
                    // listener.
                    sellerResponse.getSellers().get(0).getService().add(null);
                    productsAdapter.resetLoading();

                    // pageIndex is incremented before the call, so pages are requested as 1, 2, 3
                    // and so on.
                    pageIndex = pageIndex + 1;
                    loadMoreProducts(pageIndex);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Each call replaces both the layout manager and the adapter, so the previous adapter's items
     * and load-more listener are discarded.
     */
    private void showProducts(List<ServiceItem> serviceItems) {

        try {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            productsRecycler.setLayoutManager(layoutManager);
            productsAdapter = new SellerServiceAdapter(getContext(), getActivity(), serviceItems, productsRecycler);
            productsRecycler.setAdapter(productsAdapter);


            // Load-more is wired only when sellerResponse has a first seller with a service list.
            // An empty sellers list throws on get(0), is caught here, and leaves the list shown
            // without paging.
            try {
                if (sellerResponse != null && sellerResponse.getSellers() != null) {
                    if (sellerResponse.getSellers().get(0).getService() != null)
                        setupLoadMore(layoutManager);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks up every view the fragment uses and attaches the follow and sort click handlers. It
     * must run before loadSellerProfile, because the network callbacks use progressBar.
     */
    private void bindViews(View view) {
        sellerName = (TextView) view.findViewById(R.id.name);
        overviewText = (TextView) view.findViewById(R.id.cmp_ovr_text);
        descriptionText = (TextView) view.findViewById(R.id.text);

        phoneText = (TextView) view.findViewById(R.id.phone);
        mailText = (TextView) view.findViewById(R.id.mail);
        callButton = (LinearLayout) view.findViewById(R.id.call);
        messageText = (TextView) view.findViewById(R.id.message);
        facebookButton = (LinearLayout) view.findViewById(R.id.facebook);
        whatsappButton = (LinearLayout) view.findViewById(R.id.watsapp);
        sortLayout = (LinearLayout) view.findViewById(R.id.sort_lay);
        filterLayout = (LinearLayout) view.findViewById(R.id.filter_lay);
        twitterButton = (LinearLayout) view.findViewById(R.id.twitter);
        progressBar = (ProgressBar) view.findViewById(R.id.login_progress);
        likesText = (TextView) view.findViewById(R.id.likes);
        likeButton = (LinearLayout) view.findViewById(R.id.like);
        moreButton = (ImageView) view.findViewById(R.id.more);
        followButton = (TextView) view.findViewById(R.id.like_image);
        productsRecycler = (RecyclerView) view.findViewById(R.id.products_rc);
        gridButton = (ImageButton) view.findViewById(R.id.ic_grid);
        sortLayout = (LinearLayout) view.findViewById(R.id.sort_lay);
        profileImage = (CircleImageView) view.findViewById(R.id.prf_image);

        followButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The label flips before the server answers and is reverted if the update fails.
                // "1" is sent when following and "0" when unfollowing.
                if (followButton.getText().equals("Follow")) {
                    followButton.setText("Following");
                    updateFollowStatus(AppHelper.userKey, "1");
                } else {
                    followButton.setText("Follow");
                    updateFollowStatus(AppHelper.userKey, "0");
                }
            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort(view);
            }
        });

    }

    /**
     * sortParameter is the server's code, not sortOrder. For example, the high-to-low option sends
     * "2" while sortOrder becomes 1.
     */
    private void fetchSortedProducts(final String sortParameter) {

        AppHelper.loadUserPreferences(getActivity());
        // On success the parsed response replaces sSellerData and the visible list is rebuilt
        // from it.
        Call<JsonObject> call2 = new ApiClient().getApiService().getSortedSellerProducts(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerId, sortParameter, "", "", null, null);
        // A clone is enqueued so the original Retrofit call, which can run only once, stays
        // unexecuted when it is passed to ApiRequest.
        call2.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {


                Log.i("qwerty1", response + "");

                try {
                    JSONObject jobj = new JSONObject(response + "");
                    String status = jobj.getString("status");

                    // org.json's getString turns a boolean true into "true", so both a boolean and
                    // a string status pass this check. Any other status leaves the current list
                    // untouched.
                    if (status.trim().equals("true")) {

                        sSellerData = new ProductWrapper();
                        sSellerData = new com.google.gson.GsonBuilder().create().fromJson(response, ProductWrapper.class);
                        if (sSellerData != null && sSellerData.getSellers() != null && !sSellerData.getSellers().isEmpty()
                                && sSellerData.getSellers().get(0).getService() != null) {
                            showProducts(sSellerData.getSellers().get(0).getService());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call) {

                // On failure only the spinner is hidden, and the list already shown stays as it
                // is.
                progressBar.setVisibility(View.GONE);

            }


        }, call2));


    }


    /**
     * The section number goes into the arguments bundle, which Android restores when it recreates
     * the fragment.
     */
    public static SellerProductsFragment2 newInstance(int sectionNumber) {
        SellerProductsFragment2 fragment = new SellerProductsFragment2();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to re-create the fragment, and newInstance
     * relies on it.
     */
    public SellerProductsFragment2() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.seller_test_products, container, false);

        // bindViews has to come first, because loadSellerProfile shows progressBar at once and its
        // callback hides it.
        bindViews(rootView);
        loadSellerProfile();

        productsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {

                    // The tapped position indexes both the sellers list of sSellerData and that
                    // seller's products list. A null or out-of-range lookup falls into the catch,
                    // and the tap opens nothing. The id is handed over through a static field on
                    // ProductDetailsActivity, not through the intent.
                    ProductDetailsActivity.productId = sSellerData.getSellers().get(position).getProducts().get(position).getId();

                    Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                    // With CLEAR_TOP, if ProductDetailsActivity is already in the task, the
                    // activities above it are closed instead of a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }));

        filterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                filter();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent dialer = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL dials straight away and needs the CALL_PHONE permission. Without
                    // it the dialer is opened instead; a null sSellerData is caught here.
                    dialer.setData(Uri.parse("tel:" + sSellerData.getSellers().get(0).getPhone()));
                    startActivity(dialer);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sSellerData.getSellers().get(0).getPhone())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Sends the follow state and rolls the button label back if the server does not confirm it.
     * The request uses AppHelper.userKey after reloading preferences, not the userkey argument.
     */
    public void updateFollowStatus(String userkey, String status) {

        AppHelper.loadUserPreferences(getActivity());
        // The label to restore is the opposite of the one just set. For example, tapping "Follow"
        // sets "Following" and sends "1", so previousLabel is "Follow", and a reply whose status
        // is "false" puts "Follow" back.
        final String previousLabel = "1".equals(status) ? "Follow" : "Following";
        Call<JsonObject> call = new ApiClient().getApiService().updateFollow(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerId, status, AppHelper.userName);
        call.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", response + "");

                try {
                    JSONObject jobj = new JSONObject(response + "");
                    // This status is the server's field, which shadows the method's parameter of
                    // the same name.
                    String status = jobj.getString("status");
                    if (!status.trim().equals("true")) {
                        followButton.setText(previousLabel);
                    }
                } catch (JSONException e) {
                    followButton.setText(previousLabel);
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> apiCall) {
                // A network failure hides the spinner and restores the label, the same as a
                // rejected or unparsable reply.
                progressBar.setVisibility(View.GONE);
                followButton.setText(previousLabel);
            }
        }, call));

    }

    /**
     * Requests page "0" of the seller's products. The spinner shown here is cleared on every path
     * below: success, a rejected status, a JSON error or a network failure.
     */
    public void loadSellerProfile() {
        progressBar.setVisibility(View.VISIBLE);

        AppHelper.loadUserPreferences(getActivity());
        Call<JsonObject> call2 = new ApiClient().getApiService().getSellerProducts(AppHelper.secretCode, AppHelper.userKey,
                SellerActivity.sellerId, "0");
        call2.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                try {

                    // The spinner is hidden before parsing, so it is cleared even when the status
                    // is not "true".
                    progressBar.setVisibility(View.GONE);
                    JSONObject jobj = new JSONObject(response + "");
                    Log.i("qwerty3344", jobj + "");
                    String status = jobj.getString("status");
                    if (status.trim().equals("true")) {

                        ProductWrapper productWrapperResponse = new ProductWrapper();
                        // wrappers feeds the adapter and is kept as sellerResponse, so load-more's
                        // null entry goes into the list shown.
                        final ProductWrapper wrappers = new com.google.gson.GsonBuilder().create().fromJson(response, ProductWrapper.class);

                        // Stored before the emptiness check, so setupLoadMore later appends to the
                        // same list that showProducts hands to the adapter.
                        sellerResponse = wrappers;
                        if (sellerResponse != null && sellerResponse.getSellers() != null
                                && !sellerResponse.getSellers().isEmpty()
                                && sellerResponse.getSellers().get(0).getService() != null) {

                            // If the fragment is no longer attached to an activity, the response
                            // is dropped without touching the list.
                            if (getActivity() == null) {
                                return;
                            }
                            // The Thread object is used only as a Runnable and is never started.
                            // Its super.run() does nothing, because it was built without a target.
                            getActivity().runOnUiThread(new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    showProducts(wrappers.getSellers().get(0).getService());
                                }
                            });

                        } else {
                            progressBar.setVisibility(View.GONE);
                        }


                    }
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressBar.setVisibility(View.GONE);
            }
        }, call2));
    }

    /**
     * Fetches one further page and appends it to the existing adapter, not rebuilding it the way
     * showProducts does.
     */
    public void loadMoreProducts(int page) {

        progressBar.setVisibility(View.VISIBLE);

        AppHelper.loadUserPreferences(getActivity());
        Call<JsonObject> call2 = new ApiClient().getApiService().getSellerProducts(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerId, String.valueOf(page));
        call2.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                progressBar.setVisibility(View.GONE);
                Log.i("qwerty188998", response + "");
                try {
                    JSONObject jobj = new JSONObject(response + "");
                    String status = jobj.getString("status");
                    if (status.trim().equals("true")) {

                        ProductWrapper productWrapperResponse = new ProductWrapper();
                        final ProductWrapper wrappers = new com.google.gson.GsonBuilder().create().fromJson(response, ProductWrapper.class);

                        // Posting to the UI thread goes through Home.instance. If that is null, or
                        // the page has no services, the page is dropped and the spinner stays
                        // hidden.
                        if (wrappers != null && Home.instance != null && wrappers.getSellers() != null && !wrappers.getSellers().isEmpty() && wrappers.getSellers().get(0).getService() != null) {
                            Home.instance.runOnUiThread(new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // The Handler is created on the UI thread, so it posts to the
                                    // main looper. The new items reach the adapter 2500 ms after
                                    // the response arrives.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            productsAdapter.addItems(wrappers.getSellers().get(0).getService());
                                        }
                                    }, 2500);

                                }

                            });


                        }

                    } else {
                        // The spinner was already hidden when the response arrived, so this just
                        // repeats it for a rejected status.
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                progressBar.setVisibility(View.GONE);
            }
        }, call2));

    }


    /**
     * Opens the filter screen with no extras, and no result from it is read here.
     */
    public void filter() {

        Intent intent = new Intent(getContext(), FilterSellerActivity.class);
        startActivity(intent);
    }


    /**
     * Shows a bottom-anchored, full-width, cancelable sheet with five sort rows. The radio button
     * matching sortOrder is pre-checked, and tapping a row re-fetches the list and closes the
     * sheet.
     */
    public void sort(View view) {

        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_sort, null);
        final Dialog sortDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        LinearLayout layoutpop = (LinearLayout) dialogLayout.findViewById(R.id.popularity);
        LinearLayout layouthtl = (LinearLayout) dialogLayout.findViewById(R.id.htl);
        LinearLayout layoutlth = (LinearLayout) dialogLayout.findViewById(R.id.lth);
        LinearLayout layoutnwf = (LinearLayout) dialogLayout.findViewById(R.id.nwf);
        LinearLayout layoutdisc = (LinearLayout) dialogLayout.findViewById(R.id.disc);
        final RadioButton rdpop = (RadioButton) dialogLayout.findViewById(R.id.rd_popularity);
        final RadioButton rdhtl = (RadioButton) dialogLayout.findViewById(R.id.rd_htl);
        final RadioButton rdlth = (RadioButton) dialogLayout.findViewById(R.id.rd_lth);
        final RadioButton rdnwf = (RadioButton) dialogLayout.findViewById(R.id.rd_nwf);
        final RadioButton rddisc = (RadioButton) dialogLayout.findViewById(R.id.rd_disc);
        // The radio buttons are made non-clickable so taps reach the surrounding rows, whose
        // listeners do the fetch and dismiss.
        rdpop.setClickable(false);
        rdhtl.setClickable(false);
        rdlth.setClickable(false);
        rdnwf.setClickable(false);
        rddisc.setClickable(false);
        sortDialog.setContentView(dialogLayout);
        sortDialog.setCancelable(true);
        sortDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortDialog.getWindow().setGravity(Gravity.BOTTOM);
        sortDialog.show();
        // A sortOrder outside 0–4 matches no case, so the sheet opens with no option checked.
        switch (sortOrder) {
            //case 0: newest first
            //case 1: price-high to low
            //case 2: price-low to high
            //case 3: popularity
            //case 4: discount
            case 3:
                rdpop.setChecked(true);
                break;
            case 2:
                rdlth.setChecked(true);
                break;
            case 1:
                rdhtl.setChecked(true);
                break;
            case 0:
                rdnwf.setChecked(true);
                break;
            case 4:
                rddisc.setChecked(true);
                break;
        }
        layoutpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdpop.setChecked(true);
                fetchSortedProducts("3");

                sortOrder = 3;
                sortDialog.dismiss();
            }
        });
        // High to low stores sortOrder 1 but sends server code "2".
        layouthtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdhtl.setChecked(true);
                sortOrder = 1;
                fetchSortedProducts("2");

                sortDialog.dismiss();
            }
        });
        layoutnwf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdnwf.setChecked(true);
                sortOrder = 0;
                fetchSortedProducts("0");

                sortDialog.dismiss();
            }
        });
        // Low to high stores sortOrder 2 but sends server code "1", the reverse of the high-to-low
        // row.
        layoutlth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdlth.setChecked(true);
                sortOrder = 2;
                fetchSortedProducts("1");

                sortDialog.dismiss();
            }
        });
        // Discount keeps the same code, 4, on both sides, as do newest (0) and popularity (3).
        layoutdisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rddisc.setChecked(true);
                sortOrder = 4;
                fetchSortedProducts("4");

                sortDialog.dismiss();
            }
        });

    }

    /**
     * Only defers to the base class. The list is not reloaded when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
