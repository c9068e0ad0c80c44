/*
 * Gson model of one offer row: a stock id, an image name and a product name.
 */
package belvevio.softlink.app.arenaone.Landing.Deal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferItem {

    /**
     * OfferAdapter compares this id to decide whether an offer is already selected.
     */
    @SerializedName("stock_id")
    @Expose
    private String stockId;
    /**
     * Appended to ApiClient.PRODUCT_IMAGE_URL to form the image address.
     */
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("product_name")
    @Expose
    private String productName;

    public String getStockId() {
        return stockId;
    }

    public String getImage() {
        return image;
    }

    public String getProductName() {
        return productName;
    }

}
