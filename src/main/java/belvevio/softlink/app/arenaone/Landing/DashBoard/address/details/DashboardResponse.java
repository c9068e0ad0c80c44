/*
 * Gson model of the dashboard payload. It holds home banners, a tree of SubCategory entries and a
 * list of ShopDetail results, each null when its key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address.details;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Banner2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardResponse {

    /**
     * cat_name and cat_list are typed as List of Object, so Gson fills them with generic maps,
     * lists or primitives; no getter returns them.
     */
    @Expose
    @SerializedName("cat_name")
    private List<Object> catNames = null;

    @Expose
    @SerializedName("category")
    private List<SubCategory> categories = null;

    @Expose
    @SerializedName("result")
    private List<ShopDetail> results = null;

    @Expose
    @SerializedName("cat_list")
    private List<Object> catList = null;

    @Expose
    @SerializedName("home_banner")
    private List<Banner2> homeBanners = null;

    public List<Banner2> getHomeBanners() {
        return homeBanners;
    }

    public List<SubCategory> getCategories() {
        return categories;
    }

    public List<ShopDetail> getResults() {
        return results;
    }
}
