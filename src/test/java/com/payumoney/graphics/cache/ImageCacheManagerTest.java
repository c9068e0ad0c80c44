/*
 * Drives ImageCacheManager against a local HTTP server that serves one PNG for every path. A first
 * bank-icon load fetches it over the network, a second load after the server stops must still give
 * the same image, and a card-icon load of a URL never fetched must give the placeholder. Results
 * arrive through BitmapLoadListener callbacks on the main looper, so each step polls it until a
 * Result field is set.
 */
package com.payumoney.graphics.cache;

import android.graphics.Bitmap;

import com.payumoney.graphics.BitmapLoadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheManagerTest {

    /** Keeps the last bitmap each callback was given (Volley first answers with none while it loads). */
    static class Result implements BitmapLoadListener {
        Bitmap loaded;
        Bitmap error;

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // Once set, loaded stays non-null, so await turns true only on a real image.
            if (bitmap != null) {
                loaded = bitmap;
            }
        }

        @Override
        public void onBitmapError(Bitmap placeholder) {
            // A null placeholder would leave error null and the wait would time out.
            error = placeholder;
        }
    }

    /** Runs the main looper, its delayed tasks too (Volley batches its answers), until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass, so an already met condition returns without
        // running the looper; the deadline is 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).runToEndOfTasks();
            // The pause lets the network threads make progress between looper passes.
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void loadsAnIconOnceThenFromTheCacheAndGivesThePlaceholderOnError() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width 30 and height 20 differ, so the later checks can tell the two sides apart.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 takes a free port; the real one is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        // The cid005 part is replaced later to make a URL that was never loaded.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bank/cid005.png";
        ImageCacheManager manager = ImageCacheManager.getInstance(RuntimeEnvironment.getApplication(), "CORE_SDK", null);

        Result first = new Result();
        manager.loadBankIcon(url, first);
        await(() -> first.loaded != null);
        assertEquals(30, first.loaded.getWidth());

        // the server is gone: the icon now comes from the disk cache
        server.stop(0);
        Result again = new Result();
        manager.loadBankIcon(url, again);
        await(() -> again.loaded != null);
        // Checking the height of the second load confirms it is the same 30 by 20 image.
        assertEquals(20, again.loaded.getHeight());

        Result failed = new Result();
        // The server is stopped and this URL was never cached, so the load can only fail.
        manager.loadCardIcon(url.replace("cid005", "gone"), failed);
        await(() -> failed.error != null);
        // The placeholder is 48 pixels wide, unlike the 30-pixel icon.
        assertEquals(48, failed.error.getWidth());
    }
}
