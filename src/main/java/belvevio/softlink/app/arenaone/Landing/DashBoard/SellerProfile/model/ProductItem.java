/*
 * One product parsed from JSON, with every field a string and only getters. Besides name, price,
 * description and image, it carries a category id and a link.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductItem {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    /**
     * list_price is text and must be converted before any arithmetic.
     */
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Uses the same cat_id key as SellerCategory, so products and categories can be matched by
     * equal strings.
     */
    @Expose
    @SerializedName("cat_id")
    private String categoryId;
    @Expose
    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public String getStockName() {
        return stockName;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
