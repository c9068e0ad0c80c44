package com.payumoney.graphics.resource;

/**
 * Where the icons for this device are: the icons' base address and the screen-density folder
 * (mdpi, hdpi, xhdpi, xxhdpi or xxxhdpi) that suits the display.
 */
public class ResourceMap {
    private final String baseUrl;
    private final String density;

    public ResourceMap(String baseUrl, String density) {
        this.baseUrl = baseUrl;
        this.density = density;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDensity() {
        return density;
    }
}
