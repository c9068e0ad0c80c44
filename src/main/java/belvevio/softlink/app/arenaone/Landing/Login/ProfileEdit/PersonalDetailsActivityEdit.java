/*
 * Shows the user's education entries in a vertical list, loaded from the server, with buttons to
 * add an entry, continue to ProfileActivity or skip to Home. The static skipFetch, true by
 * default, decides whether onCreate makes the request at all. A successful reply is parsed into
 * EducationData, and the list goes to a new EducationAdapter. The education layout and icon are
 * then shown or hidden depending on whether that list is null.
 */
package belvevio.softlink.app.arenaone.Landing.Login.ProfileEdit;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Login.AddEducationActivity;
import belvevio.softlink.app.arenaone.Landing.Login.ProfileActivity;
import belvevio.softlink.app.arenaone.Landing.Login.adapter.EducationAdapter;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.Landing.Login.model.EducationData;
import belvevio.softlink.app.arenaone.Landing.Login.model.EducationData2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PersonalDetailsActivityEdit extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    LinearLayout workLayout, educationLayout;
    RecyclerView educationRecycler;
    ImageView workIcon, educationIcon;
    EducationData educationData;
    /**
     * Stays null until a fetch reply is parsed; setupRecycler does nothing while it is null.
     */
    List<EducationData2> educationList;
    private EducationAdapter educationAdapter;
    /**
     * Static and public, so it keeps its value across instances and can be set before this screen
     * starts. The fetch runs only when it is false.
     */
    public static boolean skipFetch=true;



    /**
     * Needs the layout from setContentView, so onCreate calls it right after the toolbar setup.
     */
    private void findViews() {

        educationRecycler = (RecyclerView) findViewById(R.id.rc_education);
        educationLayout = (LinearLayout) findViewById(R.id.edulay);
        workLayout = (LinearLayout) findViewById(R.id.worklay);
        workIcon = (ImageView) findViewById(R.id.workicon);
        educationIcon = (ImageView) findViewById(R.id.edu_icon);
        educationRecycler = (RecyclerView) findViewById(R.id.rc_education);
    }

    /**
     * Builds a new adapter over the same list object as educationList, so removals made in the
     * adapter also change this activity's list.
     */
    private void setupRecycler() {

        if (educationList != null) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            educationAdapter = new EducationAdapter(PersonalDetailsActivityEdit.this, educationList);
            educationRecycler.setLayoutManager(layoutManager);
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

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Clears the static isEditing flag, which EducationAdapter's edit button sets to true, so an
     * earlier edit does not carry over to a new entry.
     */
    public void addEducation(View view) {

        AddEducationActivity.isEditing = false;
        Intent intent = new Intent(getApplicationContext(), AddEducationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);


    }


    /**
     * Opens the same activity with the same flag as addEducation.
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
     * NEW_TASK with CLEAR_TASK leaves ProfileActivity as the only activity in the task, so Back
     * does not return here.
     */
    public void goNext(View view) {

        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        findViews();

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white));

        }




        // Preferences are reloaded before AppHelper.secretCode and AppHelper.userKey are read for
        // the request.
        if(!skipFetch) {

            AppHelper.reloadUserPreferences(getApplicationContext());

            Call<JsonObject> uploadDetails = new ApiClient().getService().getEducationDetails(AppHelper.secretCode, AppHelper.userKey);
            // A Retrofit Call can run only once, so a clone is enqueued and the untouched original
            // is handed to ApiRequest.
            uploadDetails.clone().enqueue(new ApiRequest(PersonalDetailsActivityEdit.this, new ResponseListener() {
                @Override
                public void onResponse(int code, JsonObject jresponse) {

                    Log.i("qwerty1", "" + jresponse);
                    educationList = new ArrayList<>();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Gson maps the "edu_data" array into EducationData; if the reply lacks it,
                    // getEducationList returns null.
                    educationData = gsonBuilder.create().fromJson(jresponse, EducationData.class);
                    educationList = educationData.getEducationList();
                    setupRecycler();


                    // A null list hides the layout and shows the icon. An empty but non-null list
                    // shows the layout with no rows.
                    if (educationList == null) {
                        educationLayout.setVisibility(View.GONE);

                        educationIcon.setVisibility(View.VISIBLE);
                    } else {
                        educationLayout.setVisibility(View.VISIBLE);

                        educationIcon.setVisibility(View.INVISIBLE);

                    }


                }

                @Override
                public void onFailure(Call<JsonObject> castedCall) {

                }
            }, uploadDetails));
        }

    }

    /**
     * Goes straight to Home and clears the task, so none of the profile screens stay behind it.
     */
    public void skip(View view) {
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
