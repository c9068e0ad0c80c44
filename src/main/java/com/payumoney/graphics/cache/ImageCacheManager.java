/*
 * Gives one shared entry point for loading payment icons through a Volley ImageLoader whose only
 * cache is a DiskBitmapCache in the app cache directory. getInstance builds the singleton on its
 * first call and fixes the SDK type and color set at that point; the static URL helpers forward to
 * IconUrlHelper with a ResourceMap. The load methods hand a listener either the fetched bitmap or
 * a bundled placeholder, while preloadIcons picks one preload routine by SDK type and fires
 * requests whose listeners do nothing, so their effect is filling the cache. Each preload routine
 * runs its body once per instance, guarded by its public flag.
 */
package com.payumoney.graphics.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.payumoney.graphics.BitmapLoadListener;
import com.payumoney.graphics.R;
import com.payumoney.graphics.resource.ResourceMap;

import java.util.ArrayList;

public class ImageCacheManager {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk for cached icons.
     */
    private static int diskCacheSize = 10 * 1024 * 1024;
    /**
     * PNG is lossless, so Android ignores the quality value of 100 for it.
     */
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private static int compressQuality = 100;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static ImageCacheManager instance;
    /**
     * Static and package-private; set only by the first getInstance call and read by preloadIcons.
     */
    static String sdkType;
    private ImageLoader.ImageCache diskCache;
    private static Context appContext;
    /**
     * brandCodes and issuerIds are filled lazily and shared by preloadCore and preloadPlugNPlay,
     * so whichever of the two runs first decides their contents.
     */
    private ArrayList<String> brandCodes = null;;
    private ArrayList<String> issuerIds = null;;
    private ArrayList<String> flashBrandCodes = null;;
    private ArrayList<String> flashIssuerIds = null;;
    ResourceMap layout = null;
    public boolean coreLoaded = false;
    public boolean flashLoaded = false;
    public boolean plugNPlayLoaded = false;

    private ImageCacheManager(Context context) {
        // Stored statically; the error callbacks read it to load placeholder drawables.
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
        // The package code path serves as the cache's unique name, so the disk directory is that
        // path appended under the cache dir.
        diskCache = new DiskBitmapCache(appContext, appContext.getPackageCodePath(), diskCacheSize, compressFormat, compressQuality);
        // The loader gets a fresh queue from Volley.newRequestQueue(context) rather than
        // requestQueue, so the two queues are separate.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context),diskCache);
        layout = IconUrlHelper.getResourceMap(appContext);
    }

    /**
     * Goes straight to IconUrlHelper with the given context and does not return the instance's
     * layout field.
     */
    public static ResourceMap getResourceMap(Context context){
        return IconUrlHelper.getResourceMap(context);    
    }

    /**
     * Synchronized so concurrent first calls build one instance. The arguments count only on the
     * first call: a later call with a different importSdkType or importColorSetName returns the
     * existing instance unchanged.
     */
    public static synchronized ImageCacheManager getInstance(Context context, String importSdkType, String importColorSetName) {
        if (instance == null) {
            instance = new ImageCacheManager(context);
            sdkType = importSdkType;
            IconUrlHelper.setColorSet(importColorSetName);
        }
        return instance;
    }


    public static String getBankIconUrl(String issuer, ResourceMap layout) {
        return IconUrlHelper.getBankIconUrl(issuer, layout);
    }

    public static String getCardIconUrl(String code, ResourceMap layout) {
        return IconUrlHelper.getCardIconUrl(code, layout);
    }

    /**
     * Forwards to getFlashBankIconUrl, the same helper preloadFlash uses for issuers.
     */
    public static String getFlashIconUrl(String issuer, ResourceMap layout) {
        return IconUrlHelper.getFlashBankIconUrl(issuer, layout);
    }

    /**
     * Lazily creates a queue from the application context; the constructor calls it once, so
     * requestQueue is non-null afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Volley's ImageLoader.get must be called on the main thread, and its cache lookup reads the
     * disk cache on that thread. When the image is not cached it calls onResponse at once with a
     * null bitmap and immediate true, then again with the bitmap after the fetch; the null check
     * skips the first call, so the listener fires once on success. On error the listener receives
     * the default_bank drawable as a bitmap, which requires that resource to be a BitmapDrawable.
     */
    public void loadBankIcon(String urlThumbnail, final BitmapLoadListener listener) {
        imageLoader.get(urlThumbnail, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
                if (response.getBitmap() != null)
                    listener.onBitmapLoaded(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                android.graphics.Bitmap placeHolder = ((BitmapDrawable) appContext.getResources().getDrawable(R.drawable.default_bank)).getBitmap();
                listener.onBitmapError(placeHolder);
            }
        });
    }

    /**
     * Any other sdkType value, including null, preloads nothing.
     */
    public void preloadIcons() {
        if ("CORE_SDK".equals(sdkType))
            preloadCore();
        else if ("FLASH_SDK".equals(sdkType))
            preloadFlash();
        else if ("PLUG_N_PLAY".equals(sdkType))
            preloadPlugNPlay();
    }

    /**
     * Same flow and default_bank placeholder as loadBankIcon.
     */
    public void loadBankIconAlt(String url, final BitmapLoadListener listener) {
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
                if (response.getBitmap() != null)
                    listener.onBitmapLoaded(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                android.graphics.Bitmap placeHolder = ((BitmapDrawable) appContext.getResources().getDrawable(R.drawable.default_bank)).getBitmap();
                listener.onBitmapError(placeHolder);
            }
        });
    }

    /**
     * Queues 8 brand icons, 6 bank icons and the trust footer, 15 requests, when it builds the
     * lists itself; the empty listeners rely on ImageLoader storing each successful result through
     * putBitmap. coreLoaded is set once the requests are queued, not when they finish, so a second
     * call does not retry a failed fetch.
     */
    public void preloadCore() {
        if(!coreLoaded){
            // Left as is if preloadPlugNPlay ran first, in which case this loop uses that
            // routine's 7 codes, without CIRRUS.
            if (brandCodes == null) {
                brandCodes = new ArrayList<>();
                brandCodes.add("VISA");
                brandCodes.add("MCRD");
                brandCodes.add("RPAY");
                brandCodes.add("MTRO");
                brandCodes.add("DINER");
                brandCodes.add("AMEX");
                brandCodes.add("DISCOVER");
                brandCodes.add("CIRRUS");
            }
            // Likewise, after preloadPlugNPlay this list holds CID007 and CID009 in place of
            // CID044.
            if (issuerIds == null) {
                issuerIds = new ArrayList<>();
                issuerIds.add("CID005");
                issuerIds.add("CID001");
                issuerIds.add("CID010");
                issuerIds.add("CID002");
                issuerIds.add("CID033");
                issuerIds.add("CID044");
            }
    
            for (String brandCode : brandCodes) {
                imageLoader.get((IconUrlHelper.getBrandIconUrl(brandCode, layout)), new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                        }
    
                        @Override
                        public void onErrorResponse(VolleyError error) {
    
                        }
                    });
            }
    
            for (String issuer : issuerIds) {
                imageLoader.get((IconUrlHelper.getBankIconUrl(issuer, layout)), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                    }
    
                    @Override
                    public void onErrorResponse(VolleyError error) {
    
                    }
                });
            }
    
           
            imageLoader.get((IconUrlHelper.getAssetUrl("trust-footer-v1", layout)), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                }
    
                @Override
                public void onErrorResponse(VolleyError error) {
    
                }
            });
            coreLoaded = true;    
        }
        
    }

    /**
     * Same flow as loadBankIcon, but errors deliver the default_card placeholder.
     */
    public void loadCardIcon(String cardIconUrl, final BitmapLoadListener listener) {
        imageLoader.get(cardIconUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
                if (response.getBitmap() != null)
                    listener.onBitmapLoaded(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                android.graphics.Bitmap placeHolder = ((BitmapDrawable) appContext.getResources().getDrawable(R.drawable.default_card)).getBitmap();
                listener.onBitmapError(placeHolder);
            }
        });
    }

    /**
     * Uses its own lists and the flash URL helpers, so the other routines do not change it: 2
     * brand icons and 6 bank icons, 8 requests, with no footer asset.
     */
    public void preloadFlash() {
        if(!flashLoaded){
            if (flashBrandCodes == null) {
                flashBrandCodes = new ArrayList<>();
                flashBrandCodes.add("VISA");
                flashBrandCodes.add("MCRD");
            }
            if (flashIssuerIds == null) {
                flashIssuerIds = new ArrayList<>();
                flashIssuerIds.add("CID002");
                flashIssuerIds.add("CID005");
                flashIssuerIds.add("CID010");
                flashIssuerIds.add("CID001");
                flashIssuerIds.add("CID033");
                flashIssuerIds.add("CID003");
            }
    
            for (String brandCode : flashBrandCodes) {
                imageLoader.get((IconUrlHelper.getFlashBrandIconUrl(brandCode, layout)), new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                        }
    
                        @Override
                        public void onErrorResponse(VolleyError error) {
    
                        }
                    });
            }
    
            for (String issuer : flashIssuerIds) {
                imageLoader.get((IconUrlHelper.getFlashBankIconUrl(issuer, layout)), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                    }
    
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        
                    }
                });
            }
            flashLoaded = true;
        }
    }

    /**
     * Queues 7 brand icons, 7 bank icons and the footer when it builds the lists itself; if
     * preloadCore ran first it reuses that routine's 8 codes and 6 issuers instead.
     * plugNPlayLoaded is set as soon as the requests are queued.
     */
    public void preloadPlugNPlay() {
        if(!plugNPlayLoaded){
            if (brandCodes == null) {
                brandCodes = new ArrayList<>();
                brandCodes.add("VISA");
                brandCodes.add("MCRD");
                brandCodes.add("RPAY");
                brandCodes.add("MTRO");
                brandCodes.add("DINER");
                brandCodes.add("AMEX");
                brandCodes.add("DISCOVER");
            }
            if (issuerIds == null) {
                issuerIds = new ArrayList<>();
                issuerIds.add("CID005");
                issuerIds.add("CID001");
                issuerIds.add("CID010");
                issuerIds.add("CID002");
                issuerIds.add("CID033");
                issuerIds.add("CID007");
                issuerIds.add("CID009");
            }
    
            for (String brandCode : brandCodes) {
                imageLoader.get((IconUrlHelper.getBrandIconUrl(brandCode, layout)), new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                        }
    
                        @Override
                        public void onErrorResponse(VolleyError error) {
    
                        }
                    });
            }
    
            for (String issuer : issuerIds) {
                imageLoader.get((IconUrlHelper.getBankIconUrl(issuer, layout)), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                    }
    
                    @Override
                    public void onErrorResponse(VolleyError error) {
    
                    }
                });
            }
    
           
            imageLoader.get((IconUrlHelper.getAssetUrl("trust-footer-v1", layout)), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
    
                }
    
                @Override
                public void onErrorResponse(VolleyError error) {
    
                }
            });
            plugNPlayLoaded = true;
        }        
    }
}
