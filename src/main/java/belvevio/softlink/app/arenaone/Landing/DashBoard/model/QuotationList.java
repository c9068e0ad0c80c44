/*
 * Gson model wrapping the "quotation_result" array as Quotation objects; getQuotations returns
 * null when that key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotationList {

    @Expose
    @SerializedName("quotation_result")
    private List<Quotation> quotations = null;

    public List<Quotation> getQuotations() {
        return quotations;
    }
}
