/*
 * Supplies the three landing pages, each a LandingPageFragment for its position with the same
 * colour; FragmentPagerAdapter keeps built fragments and calls getItem only for positions it has
 * not created yet.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LandingPagerAdapter extends FragmentPagerAdapter {

    public LandingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
            return LandingPageFragment.newInstance(Color.parseColor("#00FFFFFF"), position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
