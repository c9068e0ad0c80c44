/*
 * Holds the category and banner arrays of one reply. Both arrays parse into SportCategory, so a
 * banner entry is read with the same keys as a category. An array whose key is missing stays null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HomeData {

    @SerializedName("category")
    @Expose
    private List<SportCategory> categories = null;
    @SerializedName("banner")
    @Expose
    private List<SportCategory> banners = null;

    public List<SportCategory> getBanners() {
        return banners;
    }

    public List<SportCategory> getCategories() {
        return categories;
    }

}
