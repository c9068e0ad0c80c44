/*
 * Maps one bookable schedule of a turf to its turf and timing ids, day, start and end time, rate
 * and team count. It also carries a day status and a sub list of BookingSlot entries. Two more
 * fields, selectedCount and selected, carry no annotations and hold the client's choice. They
 * start at "0" and false and are changed only through their setters.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TurfSchedule {

    @SerializedName("turf_id")
    @Expose
    private String turfId;
    @SerializedName("timing_id")
    @Expose
    private String timingId;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("team_count")
    @Expose
    private String teamCount;
    @SerializedName("day_status")
    @Expose
    private String dayStatus;
    @SerializedName("sub")
    @Expose
    private List<BookingSlot> sub;

    public String getTimingId() {
        return timingId;
    }

    /**
     * The count is kept as text to match the other fields and starts as "0" rather than null, so a
     * caller can parse it without a null check before any setter runs.
     */
    private String selectedCount="0";
    private boolean selected=false;

    /**
     * Replaces the count as given. The text is not checked, so a caller that later parses it must
     * itself keep it numeric.
     */
    public void setSelectedCount(String selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDayStatus() {
        return dayStatus;
    }

    public List<BookingSlot> getSub() {
        return sub;
    }

    public String getSelectedCount() {
        return selectedCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTurfId() {
        return turfId;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public String getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRate() {
        return rate;
    }
}
