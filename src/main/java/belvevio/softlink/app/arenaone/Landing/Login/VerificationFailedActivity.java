/*
 * Shows a verification-failed screen, then returns to OtpVerificationActivity either after 2000 ms
 * or at once when goBack is tapped. Both paths start it with NEW_TASK and CLEAR_TASK, so the
 * failed screen and everything before it leave the back stack.
 */
package belvevio.softlink.app.arenaone.Landing.Login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import belvevio.softlink.app.arenaone.R;

public class VerificationFailedActivity extends AppCompatActivity {

    private final Handler handler = new Handler();
    /**
     * Holds the posted runnable so that goBack can cancel it.
     */
    private Runnable returnToOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_failed);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // The runnable is assigned inside the call, so returnToOtp refers to exactly the instance
        // that was posted.
        handler.postDelayed(returnToOtp = new Runnable() {
            @Override
            public void run() {

                Intent otpActivity = new Intent(VerificationFailedActivity.this, OtpVerificationActivity.class);
                otpActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(otpActivity);
                finish();
                finish();
            }
        }, 2000);
    }

    public void goBack(View view) {
        // Removing the pending runnable first keeps the delayed task from starting the OTP screen
        // a second time.
        handler.removeCallbacks(returnToOtp);
        Intent otpActivity = new Intent(this, OtpVerificationActivity.class);
        otpActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(otpActivity);
        finish();
        finish();
    }
}
