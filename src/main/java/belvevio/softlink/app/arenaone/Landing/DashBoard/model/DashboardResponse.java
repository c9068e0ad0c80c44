/*
 * Holds the whole dashboard payload as Gson reads it: six sections keyed type1 to type6, plus
 * category names, category details and seller banners. Each getter returns its field directly, so
 * a section missing from the JSON comes back null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Banner;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardResponse {
    /**
     * type6 is a single object while type1 to type5 are lists, so the JSON must send "type6" as an
     * object and the rest as arrays, or Gson throws.
     */
    @Expose
    @SerializedName(value = "type6")
    private Section6 type6;
    @Expose
    @SerializedName(value = "type1")
    private List<CategorySection> type1 = null;
    @Expose
    @SerializedName(value = "type2")
    private List<ValueBundle> type2 = null;
    @Expose
    @SerializedName(value = "type3")
    private List<Section3> type3 = null;
    @Expose
    @SerializedName(value = "type4")
    private List<Section4> type4 = null;
    @Expose
    @SerializedName(value = "type5")
    private List<Section5> type5 = null;
    @Expose
    @SerializedName(value = "cat_name")
    private List<Category> catNames = null;
    @Expose
    @SerializedName(value = "category")
    private List<CategoryDetail> categories = null;
    @Expose
    @SerializedName(value = "seller_banner")
    private List<Banner> sellerBanners = null;

    public List<Banner> getSellerBanners() {
        return sellerBanners;
    }

    public List<CategoryDetail> getCategories() {
        return categories;
    }

    public List<Category> getCatNames() {
        return catNames;
    }

    public List<CategorySection> getType1() {
        return type1;
    }

    public List<ValueBundle> getType2() {
        return type2;
    }

    public List<Section3> getType3() {
        return type3;
    }

    public List<Section4> getType4() {
        return type4;
    }

    public List<Section5> getType5() {
        return type5;
    }

    public Section6 getType6() {
        return type6;
    }
}
