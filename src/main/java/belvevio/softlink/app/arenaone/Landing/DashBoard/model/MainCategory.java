/*
 * Holds a top-level category with its id, name, image name and the child nodes listed under "sub".
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainCategory {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "category_name")
    private String categoryName;
    @Expose
    @SerializedName(value = "image_name")
    private String imageName;
    /**
     * Declared as ArrayList, not List, so Gson builds an ArrayList here and callers get that
     * concrete type; null when "sub" is absent.
     */
    @Expose
    @SerializedName(value = "sub")
    private ArrayList<CategoryNode> subCategories = null;

    public String getImageName() {
        return imageName;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<CategoryNode> getSubCategories() {
        return subCategories;
    }
}
