package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A payload of top-level categories and banners. Either list is null when its key is missing from
 * the JSON.
 */
public class HomeData {

    @SerializedName("category")
    @Expose
    private List<SportCategory> categories = null;
    @SerializedName("banner")
    @Expose
    private List<Banner2> banners = null;

    public List<Banner2> getBanners() {
        return banners;
    }

    public List<SportCategory> getCategories() {
        return categories;
    }

}
