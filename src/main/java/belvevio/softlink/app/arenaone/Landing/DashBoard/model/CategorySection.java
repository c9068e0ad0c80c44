/*
 * Gson model for one titled section with its main category id and the products under the "value1"
 * key; the list stays null when the JSON omits that key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySection {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("main_cat_id")
    private String mainCatId;

    @Expose
    @SerializedName("value1")
    private List<ProductDetail2> values = null;

    public String getMainCatId() {
        return mainCatId;
    }

    public String getTitle() {
        return title;
    }

    public List<ProductDetail2> getValues() {
        return values;
    }
}
