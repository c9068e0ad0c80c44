package belvevio.softlink.app.arenaone;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stub backend, started once on a free port, with the app's base URL pointed at it. */
public final class TestBackend {

    private static StubBackend backend;

    private TestBackend() {
    }

    /** A fresh backend for each test: new state, same port setting. */
    public static synchronized StubBackend start() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = new StubBackend(AppHelper.API_KEY);
        System.setProperty("api.base.url", backend.start(0));
        return backend;
    }

    /** Writes the logged user into the preferences, as the login does. */
    public static void logIn(Context context, String userId, String name, String mobile) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("nameKey", userId).putString("name", name).putString("mobile", mobile).commit();
    }

    /** Runs the main looper until the condition holds (answers arrive there from the network). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
