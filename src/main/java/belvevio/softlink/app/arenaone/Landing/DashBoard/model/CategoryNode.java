/*
 * Models one category read by Gson from JSON, with an id, name text and icon. It also holds a
 * nested "sub" list of further nodes of the same type, so a response can form a category tree of
 * any depth.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryNode {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sub_category")
    @Expose
    private String subCategory;
    @SerializedName("cat_icon")
    @Expose
    private String catIcon;
    /**
     * Stays null, not empty, when the JSON has no "sub" key, so code walking the tree must check
     * for null at each leaf.
     */
    @SerializedName("sub")
    @Expose
    private ArrayList<CategoryNode> subCategories = null;

    public String getCatIcon() {
        return catIcon;
    }

    public String getId() {
        return id;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public ArrayList<CategoryNode> getSubCategories() {
        return subCategories;
    }

}
