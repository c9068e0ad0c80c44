/*
 * Shows a success splash for splashDelayMillis, 2000 ms, then uses the static destinationCode to
 * open FirstLocationNameSetClass or Home. The destination starts in a new, cleared task, so back
 * from it does not return to the login screens. The pending runnable is removed in onDestroy.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.View;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Launching.FirstLocationNameSetClass;
import belvevio.softlink.app.arenaone.R;

public class VerificationSuccessActivity extends AppCompatActivity {

    private final int splashDelayMillis = 2000;
    private final Handler handler = new Handler();
    /**
     * Kept so that onDestroy can remove exactly the runnable that was posted.
     */
    private Runnable openDestination;
    /**
     * Must be set before this screen starts. "0" leads to FirstLocationNameSetClass and "1" to
     * Home. Any other value leaves this screen open, and null throws when the delay ends.
     */
    public static String destinationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_success);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // On API 21 and above the status bar is painted white to match the splash.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor
                    (getResources().getColor(R.color.white));
        }

        // The code is read when the delay ends, not at create, so a value set during the 2000 ms
        // still takes effect.
        handler.postDelayed(openDestination = new Runnable() {
            @Override
            public void run() {
                Intent destinationActivity = null;
                if (destinationCode.equals("0")) {
                    destinationActivity = new Intent(VerificationSuccessActivity.this, FirstLocationNameSetClass.class);
                } else if (destinationCode.equals("1")) {
                    destinationActivity = new Intent(VerificationSuccessActivity.this, Home.class);
                } else return;
                destinationActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(destinationActivity);
                finish();
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // Without this, a screen closed during the delay would still start the destination later.
        handler.removeCallbacks(openDestination);
        super.onDestroy();
    }
}
