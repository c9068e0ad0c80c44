/*
 * Shows one seller's profile and a paged, sortable grid of that seller's products, all drawn from
 * one static response. loadSellerProfile asks for the first page, stores the parsed wrapper in
 * sellerResponse and calls showSellerDetails. showSellerDetails fills the header views and builds
 * a fresh grid adapter over the first seller's product list. A sort through fetchProducts, or a
 * result left by the filter screen, replaces sellerResponse and rebuilds the grid the same way,
 * while appendProducts adds later pages to the list the current adapter holds. The contact,
 * product and paging handlers read sellerResponse when they run, so they act on whichever response
 * arrived last.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.about;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.FilterSellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter.ProductGridAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductSummary;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductWrapper;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonObject;

import retrofit2.Call;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerProductsFragment extends Fragment {

    /**
     * Static, so it outlives this fragment instance and is shared with other code that writes it.
     * The reads below take getSellers().get(0), so it must hold at least one seller before
     * showSellerDetails, a contact click or a page load runs.
     */
    public static ProductWrapper sellerResponse;
    public static boolean initialized = false;
    /**
     * Set only by loadSellerProfile, to the first page's list. showSellerDetails uses its size to
     * decide whether paging is wired, so a sort or filter result is judged by the first load's
     * size.
     */
    List<ProductSummary> products;
    TextView nameView, phoneView, mailView, likesView, messageView, descriptionView, overviewView;
    LinearLayout callLayout, whatsappLayout, facebookLayout, twitterLayout, likeLayout,filterLayout;
    ProgressBar loadingProgress;
    CircleImageView profileImage;
    TextView followText;
    RecyclerView productsRecycler;
    LinearLayout sortLayout;
    ImageButton gridButton;
    public ImageView moreImage;
    boolean canLoadMore = true;
    /**
     * The index of the checked row in the sort dialog, starting at 3 so the popularity row is
     * preselected. These values are not always the criteria strings sent: mode 1 sends "2" and
     * mode 2 sends "1".
     */
    public int sortMode = 3;
    private ProductGridAdapter productsAdapter;
    private RecyclerItemClickListener productClickListener;
    /**
     * The page offset passed to appendProducts. It is raised before each request and lowered again
     * by dropLoadingRow when a page does not arrive, so the next load-more asks for the same
     * offset again.
     */
    private int pageIndex = 0;

    /**
     * Wires the load-more callback and the span sizes on the given layout manager.
     * showSellerDetails calls it only when the first page held ten or more products. Any exception
     * thrown here is swallowed, and the grid keeps whatever was set before it.
     */
    private void configureSpanLookup(GridLayoutManager layoutManager) {

        try {
            productsAdapter.setOnLoadMoreListener(new ProductGridAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {

                    // a null item stands for the loading row until the next page arrives
                    List<ProductSummary> items = sellerResponse.getSellers().get(0).getProducts();
                    items.add(null);
                    // Notifies the index of the null just added: for example, 10 items grow to 11
                    // and position 10 is reported as inserted.
                    productsAdapter.notifyItemInserted(items.size() - 1);
                    // The page number grows before the request is sent. If the page fails,
                    // dropLoadingRow takes it back.
                    pageIndex++;
                    appendProducts(pageIndex);

                }
            });
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    // In this two-column grid, a type 0 row takes both columns and a type 1 row
                    // takes one, so type 1 cells sit two to a row.
                    switch (productsAdapter.getItemViewType(pos)) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Looks up every view from the inflated layout and sets the follow and sort handlers. It must
     * run before any other method touches these fields, which is why onCreateView calls it before
     * loadSellerProfile.
     */
    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.name);
        overviewView = (TextView) view.findViewById(R.id.cmp_ovr_text);
        descriptionView = (TextView) view.findViewById(R.id.text);
        phoneView = (TextView) view.findViewById(R.id.phone);
        mailView = (TextView) view.findViewById(R.id.mail);
        callLayout = (LinearLayout) view.findViewById(R.id.call);
        messageView = (TextView) view.findViewById(R.id.message);
        facebookLayout = (LinearLayout) view.findViewById(R.id.facebook);
        whatsappLayout = (LinearLayout) view.findViewById(R.id.watsapp);
        sortLayout = (LinearLayout) view.findViewById(R.id.sort_lay);
        filterLayout = (LinearLayout) view.findViewById(R.id.filter_lay);
        twitterLayout = (LinearLayout) view.findViewById(R.id.twitter);
        loadingProgress = (ProgressBar) view.findViewById(R.id.login_progress);
        likesView = (TextView) view.findViewById(R.id.likes);
        likeLayout = (LinearLayout) view.findViewById(R.id.like);
        moreImage = (ImageView) view.findViewById(R.id.more);
        followText = (TextView) view.findViewById(R.id.like_image);

        productsRecycler = (RecyclerView) view.findViewById(R.id.products_rc);
        gridButton = (ImageButton) view.findViewById(R.id.ic_grid);
        sortLayout = (LinearLayout) view.findViewById(R.id.sort_lay);
        profileImage = (CircleImageView) view.findViewById(R.id.prf_image);

        followText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The follow state lives only in the label text. "Follow" means not followed, so a
                // click flips the label at once and sends "1", and any other text sends "0". The
                // label changes before the server answers.
                if (followText.getText().equals("Follow")) {
                    followText.setText("Following");
                    setFollowStatus(AppHelper.userKey, "1");
                } else {
                    followText.setText("Follow");
                    setFollowStatus(AppHelper.userKey, "0");
                }

            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(v);
            }
        });

    }

    /**
     * Every value here comes from the first seller in the response, so the answers are shown only
     * when they hold one. Each call builds a new layout manager and adapter, so a sort
     * replaces the whole grid.
     */
    private void showSellerDetails() {
        // These listeners read sellerResponse when clicked rather than now, so after a sort they
        // use the newest response.
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp(sellerResponse.getSellers().get(0).getWhatsapp());
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacebook(sellerResponse.getSellers().get(0).getFacebook());
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openTwitter(sellerResponse.getSellers().get(0).getTwitter());
            }
        });

        nameView.setText(sellerResponse.getSellers().get(0).getSellerName());
        phoneView.setText(sellerResponse.getSellers().get(0).getPhone());
        mailView.setText(sellerResponse.getSellers().get(0).getEmail());

        likesView.setText(sellerResponse.getSellers().get(0).getLiked());

        // Also writes the seller name into SellerActivity's static name view, so that view must be
        // set before any response arrives.
        SellerActivity.sellerNameView.setText(sellerResponse.getSellers().get(0).getSellerName());

        try {

            // Any exception thrown while building the image request is swallowed, and the profile
            // image is left as it was.
            Picasso.with(getContext()).load(ApiClient.imageBaseUrl + sellerResponse.getSellers().get(0).getCropImage()).fit().into(profileImage);
        } catch (Exception e) {
        }
        // The span lookup wired later decides how many of the two columns each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);

        // The adapter is built over the first seller's product list, which is the same list that
        // onLoadMore and dropLoadingRow later edit before notifying this adapter.
        productsAdapter = new ProductGridAdapter(getActivity(), getActivity(), sellerResponse.getSellers().get(0).getProducts(), productsRecycler);

        productsRecycler.setAdapter(productsAdapter);
        // Detaches the listener from onCreateView or from the previous call, so only one item
        // click listener stays on the grid after each rebuild.
        if (productClickListener != null) {
            productsRecycler.removeOnItemTouchListener(productClickListener);
        }
        productClickListener = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // The position indexes the first seller's list. A tap on the null loading row,
                    // or on a position past the list, throws; the exception is only logged and no
                    // screen opens.
                    ProductDetailsActivity.productId = sellerResponse.getSellers().get(0).getProducts().get(position).getId();
                    Intent in = new Intent(getContext(), ProductDetailsActivity.class);
                    startActivity(in);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        });
        productsRecycler.addOnItemTouchListener(productClickListener);
        productsRecycler.setAdapter(productsAdapter);

        try {
            if (products != null) {
                // Paging is wired only when the first load returned at least ten products. For
                // example, a first page of 7 leaves no load-more listener, so this grid never asks
                // for a further page.
                if (products.size() >= 10) {

                    configureSpanLookup(layoutManager);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Stores the section number in the arguments bundle under "section_number".
     */
    public static SellerProductsFragment newInstance(int sectionNumber) {
        SellerProductsFragment fragment = new SellerProductsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the server for the seller's products under the given criteria string. On a true status
     * it replaces sellerResponse and rebuilds the grid; the products field is left as it was.
     */
    private void fetchProducts(String criteria) {
        AppHelper.loadUserPreferences(getActivity());

        ApiClient userClient = new ApiClient();
        // Beyond the criteria, the trailing arguments are sent as empty strings and null arrays.
        Call<JsonObject> sellerCalling = userClient.getService().filterSellerProducts(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerRegId, criteria, "", "", (JSONArray) null, (JSONArray) null);
        // The clone is the call that runs; the original call is also handed to ApiRequest.
        sellerCalling.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty1", "" + response);


                try {
                    JSONObject resp = new JSONObject(String.valueOf(response));
                    String status = resp.getString("status");

                    // Any other status, or a missing status key (which throws JSONException),
                    // leaves the screen unchanged.
                    if (status.trim().equals("true")) {

                        sellerResponse = new ProductWrapper();
                        // Gson parses the same JsonObject a second time, this time into the typed
                        // wrapper.
                        sellerResponse = new com.google.gson.GsonBuilder().create().fromJson(response, ProductWrapper.class);

                        // A parse that yields no seller leaves the grid untouched.
                        if (sellerResponse != null && sellerResponse.getSellers() != null && !sellerResponse.getSellers().isEmpty()) {
                            showSellerDetails();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed sort request leaves the grid and the header as they were.
            @Override
            public void onFailure(Call<JsonObject> call) {

            }
        }, sellerCalling));

    }


    /**
     * The first load finishes later on a callback, so the handlers attached below are in place
     * before showSellerDetails first runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.seller_test_products, container, false);

        bindViews(rootView);

        loadSellerProfile();

        // Kept in productClickListener so that showSellerDetails can detach it when it attaches
        // its own. This listener opens the details screen with FLAG_ACTIVITY_CLEAR_TOP; the later
        // one does not set that flag.
        productsRecycler.addOnItemTouchListener(productClickListener = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                try {
                    ProductDetailsActivity.productId = sellerResponse.getSellers().get(0).getProducts().get(position).getId();

                    Intent in = new Intent(getContext(), ProductDetailsActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);


                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        }));

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_CALL needs the call permission. Without it, the dialer is opened with
                    // the number instead.
                    Intent in = new Intent(Intent.ACTION_CALL);
                    // The number comes from the latest response. If no response has arrived yet,
                    // this throws, and the last catch only logs it.
                    in.setData(Uri.parse("tel:" + sellerResponse.getSellers().get(0).getPhone()));
                    startActivity(in);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerResponse.getSellers().get(0).getPhone())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }


    /**
     * Sends the chosen status ("1" or "0") for the seller in SellerActivity.sellerRegId, together
     * with the user's key and name from AppHelper. A failure only hides the progress bar; the
     * label keeps the state already shown.
     */
    public void setFollowStatus(String sellerId, String status) {

        AppHelper.loadUserPreferences(getActivity());
        ApiClient userClient = new ApiClient();
        Call<JsonObject> sellerCalling = userClient.getService().followSeller(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerRegId, status, AppHelper.userName);
        sellerCalling.clone().enqueue(new ApiRequest(getContext(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {

                Log.i("qwerty1", "" + response);
                try {
                    JSONObject resp = new JSONObject(String.valueOf(response));
                    String status = resp.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                loadingProgress.setVisibility(View.GONE);
            }
        }, sellerCalling));
    }

    /**
     * If the Facebook app (com.facebook.katana) is installed, its versionCode picks the link form.
     * If the app is not installed, NameNotFoundException keeps the plain url, which then opens in
     * a browser.
     */
    public String getFacebookUrl(Context context, String url) {
        String facebookUrl = url;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                facebookUrl = "fb://facewebmodal/f?href=" + url;
            } else {
                facebookUrl = "fb://page/" + url;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return facebookUrl;
    }

    /**
     * Requests page "0" of the seller's products and shows the spinner until a response or a
     * failure arrives.
     */
    public void loadSellerProfile() {
        loadingProgress.setVisibility(View.VISIBLE);
        AppHelper.loadUserPreferences(getActivity());
        ApiClient userClient = new ApiClient();
        Call<JsonObject> sellerCalling = userClient.getService().getSellerProducts(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerRegId, "0");
        sellerCalling.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {

                // The spinner is hidden before parsing, so it is gone whatever the response holds.
                loadingProgress.setVisibility(View.GONE);

                Log.i("qwerty188998", "" + response);

                try {
                    JSONObject resp = new JSONObject(String.valueOf(response));
                    String status = resp.getString("status");

                    if (status.trim().equals("true")) {

                        sellerResponse = new ProductWrapper();
                        sellerResponse = new com.google.gson.GsonBuilder().create().fromJson(response, ProductWrapper.class);

                        if (sellerResponse != null && sellerResponse.getSellers() != null && !sellerResponse.getSellers().isEmpty()) {
                            // This must be set before showSellerDetails, which reads its size to
                            // decide whether to wire paging.
                            products = sellerResponse.getSellers().get(0).getProducts();

                            showSellerDetails();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingProgress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                loadingProgress.setVisibility(View.GONE);

            }
        }, sellerCalling));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the filter screen, which left its answer in sellerResponse: show it once.
        if (FilterSellerActivity.resultUpdated) {
            // The flag is cleared before the rebuild, so a later resume with no new filter result
            // keeps the current grid.
            FilterSellerActivity.resultUpdated = false;
            showSellerDetails();
        }
    }

    /**
     * Builds an smsto: intent to the given number, limited to the WhatsApp package, and shows it
     * through a chooser titled "hi".
     */
    void openWhatsApp(String mobile) {
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        startActivityForResult(Intent.createChooser(i, "hi"), 1);
    }

    /**
     * Opens whichever link getFacebookUrl chose for this device.
     */
    public void openFacebook(String url) {

        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);

        String facebookUrl = getFacebookUrl(getActivity(), url);
        facebookIntent.setData(Uri.parse(facebookUrl));
        startActivityForResult(facebookIntent, 1);
    }


    public void openTwitter(String url) {

        Intent intent = null;
        try {
            // get the Twitter app if possible
            getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
            // The same url value serves as the user_id in the app link and as the path in the web
            // link. Only the app intent gets FLAG_ACTIVITY_NEW_TASK.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // no Twitter app, revert to browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"
                    + url));
        }

        startActivityForResult(intent, 1);

    }

    /**
     * Fetches the page at the given offset. On a true status it appends the first seller's
     * products to the adapter. A non-true status, a malformed body or a failure removes the
     * loading row and takes back the page number.
     */
    public void appendProducts(final int offset) {
        AppHelper.loadUserPreferences(getActivity());
        ApiClient userClient = new ApiClient();
        Call<JsonObject> sellerCalling = userClient.getService().getSellerProducts(AppHelper.secretCode, AppHelper.userKey, SellerActivity.sellerRegId, String.valueOf(offset));
        sellerCalling.clone().enqueue(new ApiRequest(getActivity(), new ResponseListener() {
            @Override
            public void onResponse(int statusCode, JsonObject response) {
                Log.i("qwerty188998", "" + response);

                try {
                    JSONObject resp = new JSONObject(String.valueOf(response));
                    String status = resp.getString("status");
                    if (status.trim().equals("true")) {
                        new ProductWrapper();
                        final ProductWrapper productsWrapper = new com.google.gson.GsonBuilder().create().fromJson(response, ProductWrapper.class);

                        if (productsWrapper != null) {

                            // The append runs 1500 ms after the response, on a Handler created on
                            // the thread that runs this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    productsAdapter.appendProducts(productsWrapper.getSellers().get(0).getProducts());
                                }
                            }, 1500);

                        }

                    } else {
                        dropLoadingRow();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response hides the progress bar and drops the loading row.
                    loadingProgress.setVisibility(View.GONE);
                    dropLoadingRow();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call) {
                dropLoadingRow();

            }
        }, sellerCalling));
    }

    /**
     * Removes the trailing null loading row if there is one and reports its old position. For
     * example, 11 items with a null last become 10, and position 10 is reported as removed.
     */
    private void dropLoadingRow() {
        List<ProductSummary> items = sellerResponse.getSellers().get(0).getProducts();
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            productsAdapter.notifyItemRemoved(items.size());
        }
        // Lowered even when no row was removed, so the next load-more retries the same offset.
        pageIndex--;
    }

    /**
     * Opens the filter screen without waiting for a result; the answer it leaves is shown when
     * this fragment resumes.
     */
    public void filter() {
        // Started with startActivity rather than startActivityForResult, so no result comes back
        // here; onResume picks up the answer through FilterSellerActivity.resultUpdated.
        Intent in = new Intent(getContext(), FilterSellerActivity.class);
        startActivity(in);
    }

    /**
     * Shows a bottom sheet of five sort rows and checks the one matching sortMode. A tap on a row
     * checks its button, records the mode, starts fetchProducts with that row's criteria and
     * closes the sheet.
     */
    public void sort(View v) {
        View view = getLayoutInflater().inflate(R.layout.dialog_sort, null);
        final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        LinearLayout pop_lay = (LinearLayout) view.findViewById(R.id.popularity);
        LinearLayout htl_lay = (LinearLayout) view.findViewById(R.id.htl);
        LinearLayout lth_lay = (LinearLayout) view.findViewById(R.id.lth);
        LinearLayout nwf_lay = (LinearLayout) view.findViewById(R.id.nwf);
        LinearLayout discLayout = (LinearLayout) view.findViewById(R.id.disc);
        final RadioButton rd_pop = (RadioButton) view.findViewById(R.id.rd_popularity);
        final RadioButton rd_htl = (RadioButton) view.findViewById(R.id.rd_htl);
        final RadioButton rd_lth = (RadioButton) view.findViewById(R.id.rd_lth);
        final RadioButton rd_nwf = (RadioButton) view.findViewById(R.id.rd_nwf);
        final RadioButton rd_disc = (RadioButton) view.findViewById(R.id.rd_disc);


        // The radio buttons ignore touches, so a choice is made only through the row listeners
        // below.
        rd_pop.setClickable(false);
        rd_htl.setClickable(false);
        rd_lth.setClickable(false);
        rd_nwf.setClickable(false);
        rd_disc.setClickable(false);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // Full width and content height, pinned to the bottom of the window, so the dialog sits as
        // a sheet.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // sortMode keeps the last choice, so reopening the dialog shows it checked. A value
        // outside 0 to 4 checks nothing.
        switch (sortMode) {
            case 0:
                rd_nwf.setChecked(true);
                break;
            case 1:
                rd_htl.setChecked(true);
                break;
            case 2:
                rd_lth.setChecked(true);
                break;
            case 3:
                rd_pop.setChecked(true);
                break;
            case 4:
                rd_disc.setChecked(true);
                break;
        }

        pop_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_pop.setChecked(true);
                // The criteria sent for each row are: popularity "3", htl "2", lth "1", nwf "0"
                // and disc "4". Only htl and lth differ from their sortMode values.
                fetchProducts("3");
                sortMode = 3;
                mBottomSheetDialog.dismiss();
            }
        });
        htl_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_htl.setChecked(true);
                // The mode is recorded before the request starts. A failed request still leaves
                // this row checked the next time the dialog opens.
                sortMode = 1;
                fetchProducts("2");


                mBottomSheetDialog.dismiss();
            }
        });
        nwf_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_nwf.setChecked(true);
                sortMode = 0;
                fetchProducts("0");
                mBottomSheetDialog.dismiss();
            }
        });
        lth_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_lth.setChecked(true);
                sortMode = 2;
                fetchProducts("1");
                mBottomSheetDialog.dismiss();
            }
        });
        discLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_disc.setChecked(true);
                sortMode = 4;
                fetchProducts("4");
                mBottomSheetDialog.dismiss();
            }
        });
    }

}
