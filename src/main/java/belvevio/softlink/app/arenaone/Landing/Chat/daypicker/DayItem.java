package belvevio.softlink.app.arenaone.Landing.Chat.daypicker;

/**
 * One day of a {@link DayPicker}: its id, the weekday label ("SUN" ... "SAT") and the day of the
 * month ("dd"). The label is also read as getDayName() and the day of the month as getDayNumber().
 */
public class DayItem {

    private final int id;
    private final String day;
    private final String date;
    private boolean selected;

    public DayItem(int id, String day, String date) {
        this.id = id;
        this.day = day;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getDay() {
        return day;
    }

    public String getDayName() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getDayNumber() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
