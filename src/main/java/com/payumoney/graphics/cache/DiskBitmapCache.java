/*
 * Persists decoded bitmaps on disk for Volley's ImageLoader through a DiskLruCache opened under
 * the app cache directory. getBitmap and putBitmap both turn the incoming key into the decimal
 * string of its hashCode and use value index 0 of that entry. Writes compress the bitmap into the
 * entry with the configured format and quality, and reads decode it back with BitmapFactory. If
 * the cache fails to open, diskCache stays null and both methods do nothing.
 */
package com.payumoney.graphics.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskBitmapCache implements ImageLoader.ImageCache{
    private DiskLruCache diskCache;
    /**
     * 8192 bytes, used to buffer both the read stream and the write stream.
     */
    private static int bufferSize = 1024 * 8;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 70;
    private String uniqueName = null;
    private Context context;
    private int maxSize = 0;

    /**
     * The name is appended after the cache dir path and a separator as it stands, so a name that
     * is itself a path gives nested directories under the cache dir.
     */
    private File getCacheFile(Context context, String uniqueName) {
        final String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        try {
            final File diskCacheDir = getCacheFile(context, uniqueName);
            this.context = context;
            this.uniqueName = uniqueName;
            this.maxSize = diskCacheSize;
            // App version 1 and one value per entry; diskCacheSize is the byte limit past which
            // DiskLruCache evicts least recently used entries. On IOException the assignments
            // after this line are skipped and diskCache stays null.
            this.diskCache = DiskLruCache.open(diskCacheDir, 1, 1, diskCacheSize);
            this.compressFormat = compressFormat;
            this.quality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
            // Returns compress's own result, so a false reaches putBitmap, which then aborts the
            // edit; the finally block closes the stream whether compress returns or throws.
            return bitmap.compress(compressFormat, quality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        if (diskCache == null) {
            return null;
        }
        DiskLruCache.Snapshot  snapshot = null;
        try {
            // Entries are keyed by the hash code of the URL
            snapshot = diskCache.get(String.valueOf(url.hashCode()));
            if (snapshot == null) {
                return null;
            }
            final InputStream in = snapshot.getInputStream(0);
            Bitmap bitmap = null;
            if (in != null) {
                // decodeStream returns null for data it cannot decode, and that null goes back to
                // the caller as a miss.
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in, bufferSize));
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The snapshot is closed only after decoding has finished reading its stream.
            if (snapshot != null) {
                snapshot.close();
            }
        }
        
        return null;
    }

    /**
     * A null editor means nothing is written. When compress reports failure, editor.abort() runs
     * instead of the two calls below. On IOException editor.abort() also runs and any IOException from
     * it is dropped, so nothing propagates to the caller.
     */
    @Override
    public void putBitmap(String url, Bitmap data) {
        if (diskCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            // DiskLruCache hands back a null editor while another edit of the same key is still
            // open.
            editor = diskCache.edit(String.valueOf(url.hashCode()));
            if (editor == null) {
                return;
            }

            if (writeBitmap(data, editor)) {
                diskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            try {
                if (editor != null)
                    editor.abort();
            } catch (IOException ignored) {
            }
        }
    }
}
