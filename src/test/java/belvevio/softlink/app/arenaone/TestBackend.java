package belvevio.softlink.app.arenaone;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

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

    /**
     * Builds a screen that loads from the endpoint in onCreate and again in onResume, and lets the
     * two answers land one after the other, each replacing what {@code shown} reads, so that a
     * late answer can't undo a tap.
     */
    public static <T extends Activity> T loaded(StubBackend backend, String endpoint, Supplier<T> build,
                                                Function<T, Object> shown) throws InterruptedException {
        Semaphore answers = new Semaphore(0);
        StubBackend.Endpoint answer = backend.endpoint(endpoint);
        backend.on(endpoint, request -> {
            answers.acquireUninterruptibly();
            return answer.handle(request);
        });
        T activity = build.get();
        for (int i = 0; i < 2; i++) {
            Object before = shown.apply(activity);
            answers.release();
            await(() -> shown.apply(activity) != before);
        }
        backend.on(endpoint, answer);
        return activity;
    }
}
