/*
 * One offer entry parsed from JSON, with id, discount, stock name, description and image, all kept
 * as strings behind read-only getters.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferItem {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The discount is stored as the text received, with no format imposed here, so parse it where
     * it is used.
     */
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
