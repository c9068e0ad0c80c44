/*
 * Holds one category's id, name and icon as three strings read from JSON keys "cat_id", "cat_name"
 * and "cat_icon"; it has only getters.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @Expose
    @SerializedName(value = "cat_id")
    private String catId;
    @Expose
    @SerializedName(value = "cat_name")
    private String catName;
    @Expose
    @SerializedName(value = "cat_icon")
    private String catIcon;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatIcon() {
        return catIcon;
    }
}
