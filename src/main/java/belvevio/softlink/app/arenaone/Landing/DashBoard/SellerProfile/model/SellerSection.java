/*
 * A titled group read from JSON: a title string and a list of DiscountProduct entries under the
 * value key, which stays null when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerSection {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("value")
    private List<DiscountProduct> values = null;


    public String getTitle() {
        return title;
    }


    public List<DiscountProduct> getValues() {
        return values;
    }
}
