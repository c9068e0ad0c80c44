/*
 * Callback receiving a ScrollViewExt's new and previous scroll offsets.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter;

public interface ScrollListener {
    void onScrollChanged(ScrollViewExt sv, int left, int top, int oldLeft, int oldTop);
}
