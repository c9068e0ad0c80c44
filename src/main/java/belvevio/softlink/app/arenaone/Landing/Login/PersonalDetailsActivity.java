/*
 * Shows the signed-in user's education entries, with links to add education or work and to go on
 * to the home screen. When the static profileSaved flag is false, onCreate fetches the details for
 * AppHelper.userKey and Gson maps the reply to EducationData. setupEducationList then binds the
 * resulting list to the RecyclerView, and the callback switches between the education section and
 * the empty-state icon. With profileSaved true, its default, no request is made and the views keep
 * their layout state.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Login.adapter.EducationAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Login.model.EducationData;
import belvevio.softlink.app.arenaone.Landing.Login.model.EducationData2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PersonalDetailsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {



    private EducationAdapter educationAdapter;
    LinearLayout educationLayout,workLayout;
    ImageView educationLogo,workIcon,emptyStateIcon;
    List<EducationData2> educationList;
    /**
     * Must run after setContentView, because each lookup searches the inflated layout.
     */
    private void bindViews(){


        this.educationRecycler = (RecyclerView) findViewById(R.id.rc_education);

        this.educationLayout= (LinearLayout) findViewById(R.id.edulay);
        this.educationLogo=(ImageView)findViewById(R.id.educ_logo);


        this.workLayout= (LinearLayout) findViewById(R.id.worklay);
        this.workIcon=(ImageView)findViewById(R.id.workicon);

        this.emptyStateIcon=(ImageView)findViewById(R.id.edu_icon);

        this.educationRecycler = (RecyclerView) findViewById(R.id.rc_education);


    }

    /**
     * Does nothing for a null list. Otherwise it attaches a vertical LinearLayoutManager and an
     * EducationAdapter built over educationList to the RecyclerView.
     */
    private void setupEducationList(){
        if (educationList!=null){
            LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            educationAdapter = new EducationAdapter(PersonalDetailsActivity.this,educationList);
            educationRecycler.setLayoutManager(mLinearLayoutManager1);

            educationRecycler.setAdapter(educationAdapter);
            educationRecycler.addOnItemTouchListener(
                    new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                        }

                    })
            );

        }

    }

    RecyclerView educationRecycler;

   /**
    * The default true skips the network fetch in onCreate; only false triggers it.
    */
   public static boolean profileSaved=true;
    EducationData detailsResponse;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_personal_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        bindViews();

        // setStatusBarColor exists from API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        if (!profileSaved){
            // Runs before AppHelper.userKey is read as the request's user key.
            AppHelper.reloadUserPreferences(getApplicationContext());
            Call<JsonObject> call = new ApiClient().getApiService().getEducationDetails(AppHelper.secretCode,AppHelper.userKey);
            call.clone().enqueue(new ApiRequest(this, new ResponseListener() {

                @Override
                public void onResponse(int id, JsonObject response) {

                    Log.i("qwerty1", "" + response);
                    educationList = new ArrayList<EducationData2>();
                    detailsResponse = new GsonBuilder().create().fromJson(response, EducationData.class);
                    // The parsed list replaces the ArrayList created above and may be null.
                    educationList = detailsResponse.getEducationList();
                    setupEducationList();
                    // Only null counts as no data: a null list hides the education section and
                    // logo and shows the empty-state icon. An empty but non-null list still shows
                    // the section, with no rows.
                    if (educationList==null){
                        educationLayout.setVisibility(View.GONE);
                        educationLogo.setVisibility(View.GONE);

                        emptyStateIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                    else {
                        educationLayout.setVisibility(View.VISIBLE);
                        educationLogo.setVisibility(View.VISIBLE);

                        emptyStateIcon.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Call<JsonObject> call) {

                }

            }, call));
        }



    }





    /**
     * Closes the drawer for any chosen item; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);


        return true;
    }
    public void addEducation(View view) {

        AddEducationActivity.isEditing = false;
        Intent intent = new Intent(getApplicationContext(), AddEducationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the same screen as addEducation, also with isEditing false.
     */
    public void addWork(View view) {

        AddEducationActivity.isEditing = false;
        Intent intent = new Intent(getApplicationContext(), AddEducationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack before Home starts, so Back from Home cannot
     * return to this screen; skip does the same.
     */
    public void goNext(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void skip(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();

    }
}
