/*
 * Category item that Gson fills from the JSON keys category_name, image_name and cat_id. The
 * adapter shows the name and the image, and CategoryActivity returns the id.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DirectoryCategory {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("image_name")
    @Expose
    private String imageName;
    @SerializedName("cat_id")
    @Expose
    private String catId;

    public String getCatId() {
        return catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageName() {
        return imageName;
    }
}
