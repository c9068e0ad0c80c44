/*
 * Pairs a total amount, kept as text, with the result list of TurfSchedule entries from one reply.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BookingSummary {

    @SerializedName("total_amt")
    @Expose
    private String totalAmount;
    @SerializedName("result")
    @Expose
    private List<TurfSchedule> result = null;

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<TurfSchedule> getResult() {
        return result;
    }

    /**
     * getResult, getSchedules and getSlots all return the same list reference, so a change made
     * through one is seen through the others.
     */
    public List<TurfSchedule> getSchedules() {
        return result;
    }

    public List<TurfSchedule> getSlots() {
        return result;
    }

}
