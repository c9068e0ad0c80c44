/*
 * Hosts the chat screen. On a first creation it puts a ChatFragment into the content frame and
 * gives it the launching intent's extras as arguments. It also reports whether it is in the
 * foreground to ChatAppState as it resumes and pauses.
 */
package belvevio.softlink.app.arenaone.Landing.Chat.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

import belvevio.softlink.app.arenaone.Landing.Chat.ChatAppState;
import belvevio.softlink.app.arenaone.Landing.Chat.Fragment.ChatFragment;
import belvevio.softlink.app.arenaone.R;

public class ChatActivity1 extends FragmentActivity {

    private Toolbar toolbar;

    private void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        initToolbar();

        // The conversation: ChatFragment, with this screen's extras (receiver, receiver_uid,
        // firebaseToken) as its arguments.
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            // This runs only on a fresh start, because after recreation the fragment manager
            // restores the fragment itself, and adding again would stack a second copy.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_content_chat, chatFragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared here and set in onResume, so it is true only while this screen is in
        // the foreground.
        ChatAppState.setActivityVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatAppState.setActivityVisible(true);
    }
}
