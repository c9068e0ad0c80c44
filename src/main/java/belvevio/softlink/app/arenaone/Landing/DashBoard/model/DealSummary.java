/*
 * Gson model for a product card summary: seller name and image, price, list price, discount, stock
 * name, category, description, rating and a list of images. Every value stays a String as sent, so
 * numeric fields need parsing before any arithmetic, and each getter returns null for a key
 * missing from the JSON.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealSummary {

    @Expose
    @SerializedName("seller_image")
    private String sellerImage;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * List price and price are separate strings, and any discount shown is read from "discount"
     * rather than computed here.
     */
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("seller_name")
    private String sellerName;

    @Expose
    @SerializedName("cat_name")
    private String catName;
    /**
     * Despite the key name, this holds a list of ImageItem2 objects, and it is null when the key
     * is absent.
     */
    @Expose
    @SerializedName("image_name")
    private List<ImageItem2> imageName = null;
    @Expose
    @SerializedName("rating_product")
    private String ratingProduct;

    public String getRatingProduct() {
        return ratingProduct;
    }

    public String getCatName() {
        return catName;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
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

    public String getDescription() {
        return description;
    }

    public String getSellerName() {
        return sellerName;
    }

    public List<ImageItem2> getImageName() {
        return imageName;
    }
}
