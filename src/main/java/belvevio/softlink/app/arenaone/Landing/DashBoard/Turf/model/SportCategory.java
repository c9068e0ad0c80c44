/*
 * Maps one category with an id, a display name and an image. The nested category key is parsed
 * recursively into more SportCategory objects, so categories can form a tree of any depth.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SportCategory {

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Declared as an ArrayList rather than a List. Gson builds it from the nested category array,
     * and it stays null when that key is absent.
     */
    @SerializedName("category")
    @Expose
    private ArrayList<SportCategory> subCategories = null;

    public String getImage() {
        return image;
    }

    public String getCatId() {
        return catId;
    }

    public String getDisplayName() {
        return displayName;
    }

}
