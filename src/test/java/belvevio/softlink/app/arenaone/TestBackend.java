package belvevio.softlink.app.arenaone;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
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
     * Builds a screen that loads from the endpoint in onCreate and again in onResume, and waits
     * until both answers have set the text view, so that a late answer can't undo a tap.
     */
    public static <T extends Activity> T loaded(StubBackend backend, String endpoint, int textId, Supplier<T> build)
            throws InterruptedException {
        CountDownLatch up = new CountDownLatch(1);
        StubBackend.Endpoint answer = backend.endpoint(endpoint);
        backend.on(endpoint, request -> {
            try {
                up.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return answer.handle(request);
        });
        T activity = build.get();
        int[] landed = {0};
        ((TextView) activity.findViewById(textId)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                landed[0]++;
            }
        });
        backend.on(endpoint, answer);
        up.countDown();
        await(() -> landed[0] == 2);
        return activity;
    }
}
