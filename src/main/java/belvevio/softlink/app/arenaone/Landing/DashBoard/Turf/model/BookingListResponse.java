/*
 * Wraps the result array of a booking list reply. getResult returns null, not an empty list, when
 * the reply has no result key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BookingListResponse {

    @SerializedName("result")
    @Expose
    private List<BookingDetail> result = null;

    public List<BookingDetail> getResult() {
        return result;
    }

}
