/*
 * Container for the seller key, which holds SellerCard records; getSellers and getData return the
 * same list object.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerCardWrapper {
    @Expose
    @SerializedName("seller")
    private List<SellerCard> sellers = null;


    public List<SellerCard> getSellers() {
        return sellers;
    }

    public List<SellerCard> getData() {
        return sellers;
    }
}
