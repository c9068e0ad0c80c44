/*
 * Gson model wrapping the "offer" array as OfferItem objects from the seller profile model
 * package; getOffers returns null when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.OfferItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferList {

    @Expose
    @SerializedName("offer")
    private List<OfferItem> offers = null;

    public List<OfferItem> getOffers() {
        return offers;
    }
}
