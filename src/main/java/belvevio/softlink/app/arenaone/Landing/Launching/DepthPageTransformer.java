/*
 * Page transformer for the landing pager that reads each page's tag, width and offset without
 * changing the view.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // The cast unboxes the tag, so every page needs an Integer tag, which LandingPageFragment
        // sets; a missing one throws.
        int pagePosition = (int) view.getTag();

        int pageWidth = view.getWidth();
        float absPosition = Math.abs(position);
        // Pages partly on screen are inspected, but no transformation is applied.
        if (!(position <= -1.0f)) {
            if (position >= 1.0f) {
                return;
            }
            int direction = position > 0.0f ? 1 : position == 0.0f ? 0 : -1;
        }
    }
}
