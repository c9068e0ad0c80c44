/*
 * One seller category as a cat_id and display name pair, both strings. The cat_id key is the same
 * one ProductItem reads.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellerCategory {

    @Expose
    @SerializedName("cat_id")
    private String categoryId;
    @Expose
    @SerializedName("display_name")
    private String displayName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
