/*
 * Holds one product's detail as Gson reads it: ids, price, discount, seller and category strings,
 * a description, a list of image items and a cart status. Every scalar is a String, so prices and
 * discounts must be parsed by the caller before any arithmetic.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetail2 {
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
    @SerializedName(value = "discount")
    private String discount;
    @Expose
    @SerializedName(value = "reg_id")
    private String regId;
    @Expose
    @SerializedName(value = "bus_name")
    private String busName;
    @Expose
    @SerializedName(value = "cat_id")
    private String catId;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * Here "image_name" is a list of image items, while MainCategory reads the same key as a
     * single string; each model binds its own shape of that key.
     */
    @Expose
    @SerializedName(value = "image_name")
    private List<ImageItem2> images;
    /**
     * Raw string from "cart_status"; nothing here decodes it.
     */
    @Expose
    @SerializedName(value = "cart_status")
    private String cartStatus;

    public String getCartStatus() {
        return cartStatus;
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

    public String getDiscount() {
        return discount;
    }

    public String getRegId() {
        return regId;
    }

    public String getBusName() {
        return busName;
    }

    public String getCatId() {
        return catId;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageItem2> getImages() {
        return images;
    }
}
