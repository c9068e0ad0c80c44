/*
 * Holds one category entry with a price, stock name, seller text and an image, plus a nested list
 * of "sub" entries typed ImageItem, all read from JSON by Gson. Scalar values are strings, price
 * included, so callers parse numbers themselves.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDetail {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "list_price")
    private String listPrice;
    @Expose
    @SerializedName(value = "stock_name")
    private String stockName;
    @Expose
    @SerializedName(value = "cat_id")
    private String catId;
    /**
     * The elements are ImageItem objects, and getSubCategories returns this same list reference,
     * not a copy; null when "sub" is missing.
     */
    @Expose
    @SerializedName(value = "sub")
    private List<ImageItem> subCategories;
    @Expose
    @SerializedName(value = "bus_name")
    private String busName;
    @Expose
    @SerializedName(value = "description")
    private String description;
    @Expose
    @SerializedName(value = "crop_image")
    private String cropImage;
    /**
     * Kept as the raw string from "cart_status"; no meaning is attached to it here.
     */
    @Expose
    @SerializedName(value = "cart_status")
    private String cartStatus;

    public String getCartStatus() {
        return cartStatus;
    }

    public String getBusName() {
        return busName;
    }

    public String getDescription() {
        return description;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getId() {
        return id;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getStockName() {
        return stockName;
    }

    public String getCatId() {
        return catId;
    }

    public List<ImageItem> getSubCategories() {
        return subCategories;
    }
}
