/*
 * An Application subclass that holds one static flag, which ChatActivity1 sets through
 * setActivityVisible to mark the chat screen as showing.
 */
package belvevio.softlink.app.arenaone.Landing.Chat;

import android.app.Application;

public class ChatAppState extends Application {

    private static boolean activityVisible;

    public static void setActivityVisible(boolean activityVisible) {
        ChatAppState.activityVisible = activityVisible;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
