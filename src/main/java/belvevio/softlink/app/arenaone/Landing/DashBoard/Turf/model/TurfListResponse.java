package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TurfListResponse {

    /**
     * Null when the response has no "result" key. Check it before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<Turf> result = null;

    public List<Turf> getResult() {
        return result;
    }

    public List<Turf> getTurfs() {
        return result;
    }

}
