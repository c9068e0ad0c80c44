/*
 * Keeps the running Application in a static field, set in onCreate, so getInstance returns it
 * afterwards and null before.
 */
package belvevio.softlink.app.arenaone.Landing.ApplicationPackage;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initialize the singleton
        instance = this;
    }

}
