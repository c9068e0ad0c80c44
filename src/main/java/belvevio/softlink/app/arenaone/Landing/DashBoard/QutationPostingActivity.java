/*
 * Collects a quotation request (free-text requirements, a category picked from a drill-down sheet,
 * and a minimum and maximum budget) and posts it to the server. onCreate binds the form fields and
 * starts one fetch of the category tree. getCat(View) shows that tree in a bottom dialog where
 * each tap moves one level down, until a node without children closes it. postQutation(View)
 * checks the fields in a fixed order, toasts the first problem, and leaves the screen when the
 * server answers status "true". The static subCategoryList holds the level on screen and is reset
 * to null when the dialog opens, finishes or is cancelled.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import belvevio.softlink.app.arenaone.Landing.DashBoard.category.adapter.CategoryAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.category.adapter.SubCategoryAdapter;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.MainCategory;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.MainCategoryList;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.CategoryNode;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiRequest;
import com.network.api.ApiClient;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QutationPostingActivity extends AppCompatActivity {
    private RecyclerView categoryList;
    CategoryAdapter categoryAdapter;
    private LinearLayoutManager layoutManager;
    private ImageView backButton;
    private TextView headingView;
    boolean isTopLevel = true;
    private int currentLevel = 0;
    private String categoryId;
    /**
     * Filled by the asynchronous fetch in getCat(); it stays null until a response arrives, and
     * while it is null getCat(View) opens nothing.
     */
    private MainCategoryList categoryResponse;
    private String subCategoryId;
    /**
     * Null means the picker is at the main-category level; otherwise it holds the children of the
     * node tapped last, which are the rows on screen.
     */
    public static ArrayList<CategoryNode> subCategoryList;
    EditText startPriceField, endPriceField, requirementsField;
    TextView categoryText;
    public static String selectedCategoryName = " ";
    public static String selectedSubCategoryName = " ";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qutation_posting);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.post_qut));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().show();
        // setStatusBarColor exists only from API 21, so older devices skip the status bar
        // recolouring.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        startPriceField = (EditText) findViewById(R.id.startprice);
        endPriceField = (EditText) findViewById(R.id.endprice);
        categoryText = (TextView) findViewById(R.id.category_select);
        requirementsField = (EditText) findViewById(R.id.qttext);
        // Starts the category fetch at once so the picker normally has data by the time the user
        // opens it.
        getCat();
    }

    private void getCat() {
        AppHelper.reloadUserPreferences(getApplicationContext());
        // Preferences are reloaded just before AppHelper.secretCode and AppHelper.userKey are read
        // into the request.
        Call<JsonObject> call = new ApiClient().getApiService().getCategories(AppHelper.secretCode,AppHelper.userKey);
        // A Retrofit Call can run only once, so a clone is enqueued while the original goes to
        // ApiRequest along with the listener.
        call.clone().enqueue(new ApiRequest(QutationPostingActivity.this, new ResponseListener() {

            // A failed fetch leaves categoryResponse null, so the category picker will not open.
            @Override
            public void onFailure(Call<JsonObject> call) {

            }

            @Override
            public void onResponse(int responseCode, JsonObject response) {
                JSONObject jsonObject;
                try {
                    Log.i("qwerty",String.valueOf(response));
                    jsonObject = new JSONObject(String.valueOf(response));
                    // Gson maps the whole response onto MainCategoryList, which is all that
                    // getCat(View) later reads.
                    categoryResponse = new GsonBuilder().create().fromJson(response,MainCategoryList.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, call));
    }
    /**
     * Builds a fresh dialog, RecyclerView and adapter on every call, so each dialog gets exactly
     * one touch listener; the View parameter fits an onClick handler set in a layout.
     */
    public void getCat(View view) {
        // Cleared so the first tap in this new dialog is taken as a main-category pick, even if an
        // earlier dialog was left part-way down.
        subCategoryList = null;
        final View popupView = getLayoutInflater().inflate(R.layout.categorylistbottosheet, null);
        final Dialog dialog = new Dialog(QutationPostingActivity.this,
                R.style.MaterialDialogSheet);
        categoryList = (RecyclerView) popupView.findViewById(R.id.catlist);
        backButton = (ImageView) popupView.findViewById(R.id.back);
        headingView = (TextView) popupView.findViewById(R.id.head);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Before the fetch has answered, or if it returned no category list, the method returns
        // without showing anything.
        if (categoryResponse != null && categoryResponse.getCategories() != null) {
            categoryAdapter = new CategoryAdapter(getApplicationContext(), categoryResponse.getCategories());
            categoryList.setLayoutManager(layoutManager);
            categoryList.setAdapter(categoryAdapter);
            categoryList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // First tap picks a main category, later taps walk down its sub-categories
                    SubCategoryAdapter subCategoryAdapter;
                    // Example: tapping main category 1, which has three children, sets the label,
                    // categoryId and heading, swaps in those three rows and returns with the
                    // dialog open. Tapping child 0, which has no children, then stores
                    // subCategoryId, leaves an empty list and falls through to close.
                    if (subCategoryList == null) {
                        categoryText.setText(categoryResponse.getCategories().get(position).getCategoryName());
                        categoryId = categoryResponse.getCategories().get(position).getId();
                        headingView.setText(categoryResponse.getCategories().get(position).getCategoryName());
                        subCategoryList = categoryResponse.getCategories().get(position).getSubCategories();
                        // A main category with an empty child list skips the swap and falls
                        // through to close the dialog with only categoryId set.
                        if (!subCategoryList.isEmpty()) {
                            subCategoryAdapter = new SubCategoryAdapter(QutationPostingActivity.this.getApplicationContext(), categoryResponse.getCategories().get(position).getSubCategories());
                            categoryList.setLayoutManager(layoutManager);
                            categoryList.setAdapter(subCategoryAdapter);
                            return;
                        }

                    } else if (subCategoryList != null) {
                        // The heading and id are read before the next line replaces
                        // subCategoryList, because position indexes the rows currently shown.
                        headingView.setText(subCategoryList.get(position).getSubCategory());
                        subCategoryId = subCategoryList.get(position).getId();
                        subCategoryList = subCategoryList.get(position).getSubCategories();
                        if (!subCategoryList.isEmpty()) {
                            subCategoryAdapter = new SubCategoryAdapter(QutationPostingActivity.this.getApplicationContext(), subCategoryList);
                            categoryList.setLayoutManager(layoutManager);
                            categoryList.setAdapter(subCategoryAdapter);
                            return;
                        }

                    }
                    // Reached only for a node with no children: the dialog closes and the level
                    // resets for the next opening.
                    dialog.dismiss();
                    subCategoryList = null;
                }
            }));
            dialog.setContentView(popupView);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            // A back press or an outside tap cancels the dialog; resetting here keeps the next
            // opening at the main-category level.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    subCategoryList = null;
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true when either text does not parse as a double or the minimum exceeds the maximum.
     * For example, "500" and "200" give true, "200" and "200" give false, and "abc" gives true.
     */
    private boolean isBudgetInvalid(String start, String end) {
        try {
            return Double.parseDouble(start) > Double.parseDouble(end);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen through onBackPressed; other items go to the
        // default handling.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Checks run in order (requirements, category label, minimum, maximum, then their relation),
     * and only the first failure is toasted; nothing is sent until all of them pass.
     */
    public void postQutation(View view) {
        if(TextUtils.isEmpty(requirementsField.getText().toString()))
        {
            Toast.makeText(this,"Add your Requirements",Toast.LENGTH_SHORT).show();
        }
        else if(categoryText.getText().toString().equals("Select your category"))
        {
            // The category check compares the label with the literal "Select your category"; once
            // a pick has set categoryText to a name, it passes.
            Toast.makeText(this,"Set a category",Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(startPriceField.getText().toString()))
        {
            Toast.makeText(this,"Add your budget minimum",Toast.LENGTH_SHORT).show();

        }
        else if(TextUtils.isEmpty(endPriceField.getText().toString()))
        {
            Toast.makeText(this,"Add your budget maximum",Toast.LENGTH_SHORT).show();

        }
        else if(isBudgetInvalid(startPriceField.getText().toString(), endPriceField.getText().toString()))
        {
            Toast.makeText(this,"Invalid budget credentials",Toast.LENGTH_SHORT).show();
        }
        else
        {
            AppHelper.reloadUserPreferences(getApplicationContext());
            // Sends the main-category id from the picker, then the start price, the requirements
            // text and the end price, followed by AppHelper's default latitude, longitude and
            // distance, in that order.
            Call<JsonObject> call = new ApiClient().getApiService().postQutation(AppHelper.secretCode,AppHelper.userKey,categoryId,startPriceField.getText().toString(),requirementsField.getText().toString(),endPriceField.getText().toString(),AppHelper.defaultLatitude,AppHelper.defaultLongitude,AppHelper.locationDistance);
            call.clone().enqueue(new ApiRequest(QutationPostingActivity.this, new ResponseListener() {

                @Override
                public void onFailure(Call<JsonObject> call) {

                }

                @Override
                public void onResponse(int responseCode, JsonObject response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(String.valueOf(response));
                        // getString throws when status is missing, which lands in the catch; any
                        // value other than "true" leaves the form open without a message.
                        String st = jsonObject.getString("status");
                        if (st.equals("true")) {
                            Toast.makeText(QutationPostingActivity.this,"Enquiry has been Successfully posted",Toast.LENGTH_SHORT).show();
                            // Closes the screen after the success toast, the same way the up arrow
                            // does.
                            onBackPressed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, call));
        }
    }
}
