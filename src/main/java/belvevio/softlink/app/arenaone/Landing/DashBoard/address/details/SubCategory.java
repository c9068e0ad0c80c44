/*
 * Gson model of one category node. The sub key holds child SubCategory entries of the same shape,
 * so Gson builds a tree of any depth.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategory {
    @Expose
    @SerializedName("cat_id")
    private String catId;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    @Expose
    @SerializedName("sub")
    private List<SubCategory> subCategories = null;
    @Expose
    @SerializedName("img_name")
    private String imgName;


    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getImgName() {
        return imgName;
    }

    public String getCatIcon() {
        return catIcon;
    }

    /**
     * cat_icon and img_name are separate keys, each read through its own getter.
     */
    @Expose
    @SerializedName("cat_icon")
    private String catIcon;


}
