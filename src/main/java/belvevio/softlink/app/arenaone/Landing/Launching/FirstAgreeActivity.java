/*
 * Shows the terms screen; a tap on agree opens the login screen and closes this one.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import belvevio.softlink.app.arenaone.Landing.Login.LoginActivity;
import belvevio.softlink.app.arenaone.R;

/**
 * End of the intro: shows the terms and conditions; agreeing opens LoginActivity.
 */
public class FirstAgreeActivity extends AppCompatActivity {

    Button agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_agree);

        agreeButton = (Button) findViewById(R.id.agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing removes the terms screen from the back stack, so pressing Back on the
                // login screen does not return here.
                finish();
            }
        });
    }
}
