/*
 * Shows the splash layout and, two seconds after the screen resumes, routes to Home or
 * LoginActivity. Until expiryMillis Home opens in a cleared task; after it, a saved nameKey in the
 * "mypref" preferences loads the stored user into AppHelper and opens Home, otherwise Login opens
 * in a cleared task. The splash finishes in every case.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.View;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Login.LoginActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

public class SplashScreen extends AppCompatActivity {

    /**
     * Wait in milliseconds between resume and routing.
     */
    private long delayMillis = 2000;
    private final Handler handler = new Handler();
    private Runnable routeNext;
    SharedPreferences prefs;
    /**
     * This is compared as epoch milliseconds. Before it, every launch opens Home in a fresh
     * task, regardless of login.
     */
    Long expiryMillis = 1538739000000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        routeNext = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() < expiryMillis) {
                    Intent turfIntent = new Intent(SplashScreen.this, Home.class);
                    turfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(turfIntent);
                } else if (!prefs.getString("nameKey", "nameKey").equals("nameKey")) {
                        AppHelper.userKey = prefs.getString("nameKey", "nameKey");
                        AppHelper.userName = prefs.getString("name", "name");
                        AppHelper.userMobile = prefs.getString("mobile", "mobile");
                        // No flags here, so Home opens in the existing task; finish below removes
                        // the splash from it.
                        Intent turfIntent = new Intent(SplashScreen.this, Home.class);
                        startActivity(turfIntent);
                } else {
                    Intent mainIntent = new Intent(SplashScreen.this, LoginActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    }
                    finish();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on each resume, so returning after a pause starts a full new 2000 ms wait.
        handler.postDelayed(routeNext, delayMillis);
    }

    @Override
    protected void onPause() {
        // Cancels the pending route so leaving the screen early never opens the next activity in
        // the background.
        handler.removeCallbacks(routeNext);
        super.onPause();
    }
}
