package com.payumoney.graphics.cache;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

import com.network.api.ApiClient;
import com.payumoney.graphics.resource.ResourceMap;

/**
 * Addresses of the payment icons: under the backend's "uploads/payment-icons/" folder, then the
 * colour set (when one is set), the density folder of the ResourceMap, the kind of icon, and the
 * code in lower case with ".png". E.g. bank CID005 on an xhdpi screen:
 * .../uploads/payment-icons/xhdpi/bank/cid005.png.
 */
public class IconUrlHelper {

    private static String colorSet;

    /** The ResourceMap that suits this device's screen. */
    public static ResourceMap getResourceMap(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        String density;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            density = "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            density = "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            density = "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            density = "xxhdpi";
        } else {
            density = "xxxhdpi";
        }
        return new ResourceMap(ApiClient.baseUrl() + "uploads/payment-icons/", density);
    }

    /** The colour set whose icons are used; null or empty for the plain ones. */
    public static void setColorSet(String colorSetName) {
        colorSet = colorSetName;
    }

    private static String iconUrl(String kind, String code, ResourceMap layout) {
        String folder = colorSet == null || colorSet.isEmpty() ? "" : colorSet + "/";
        return layout.getBaseUrl() + folder + layout.getDensity() + "/" + kind + "/" + code.toLowerCase(Locale.ROOT) + ".png";
    }

    public static String getBankIconUrl(String issuer, ResourceMap layout) {
        return iconUrl("bank", issuer, layout);
    }

    public static String getCardIconUrl(String code, ResourceMap layout) {
        return iconUrl("card", code, layout);
    }

    public static String getBrandIconUrl(String code, ResourceMap layout) {
        return iconUrl("brand", code, layout);
    }

    public static String getFlashBankIconUrl(String issuer, ResourceMap layout) {
        return iconUrl("flash/bank", issuer, layout);
    }

    public static String getFlashBrandIconUrl(String code, ResourceMap layout) {
        return iconUrl("flash/brand", code, layout);
    }

    public static String getAssetUrl(String name, ResourceMap layout) {
        return iconUrl("asset", name, layout);
    }
}
