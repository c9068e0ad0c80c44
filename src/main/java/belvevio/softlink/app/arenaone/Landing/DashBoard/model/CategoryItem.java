/*
 * Holds one category tile's id, display name and icon as strings from JSON; Section6 collects
 * these under "value6".
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @Expose
    @SerializedName(value = "cat_id")
    private String catId;
    /**
     * Read from "display_name", unlike Category, which reads its name from "cat_name".
     */
    @Expose
    @SerializedName(value = "display_name")
    private String displayName;
    @Expose
    @SerializedName(value = "cat_icon")
    private String catIcon;

    public String getCatId() {
        return catId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCatIcon() {
        return catIcon;
    }
}
