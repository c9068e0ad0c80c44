/*
 * Runs the three-page intro that leads to FirstAgreeActivity. A ViewPager filled by
 * LandingPagerAdapter drives a CircleIndicator; the next button posts a move to the following
 * page, and currentPage, which the page-change listener keeps equal to the shown page, tells the
 * button when to leave for FirstAgreeActivity instead. The indicator and its dots are set to full
 * opacity on create and on each tap.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import belvevio.softlink.app.arenaone.R;

import me.relex.circleindicator.CircleIndicator;

public class LandingActivity extends AppCompatActivity {

    private ViewPager viewPager;
    Button nextButton;
    int currentPage = 0;

    /**
     * Adds the offset to the page now shown; ViewPager clamps targets past the last page, so +1 on
     * page 2 stays on page 2.
     */
    private int getTargetPage(int posToAdd) {
        return viewPager.getCurrentItem() + posToAdd;
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.landing_viewpager);
        nextButton = (Button) findViewById(R.id.next);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        getSupportActionBar().hide();
        findViews();
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.tab_layout);
        indicator.setScrollbarFadingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                indicator.setAlpha(1.0f);
                // Assumes the indicator has at least three dots, one per page from
                // LandingPagerAdapter; fewer would make getChildAt return null and throw.
                indicator.getChildAt(0).setAlpha(1.0f);
                indicator.getChildAt(1).setAlpha(1.0f);
                indicator.getChildAt(2).setAlpha(1.0f);
                // Posting delays the move until after this handler, so the currentPage check below
                // still sees the value from before onPageSelected updates it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(getTargetPage(1), true);
                    }
                });
                // From page 0, the first tap moves to page 1, the second to page 2, and the third,
                // with currentPage at 2, opens FirstAgreeActivity and finishes.
                if (currentPage == 2) {
                    Intent intent = new Intent(getApplicationContext(), FirstAgreeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    indicator.setDrawingCacheBackgroundColor(ContextCompat.getColor(LandingActivity.this, R.color.choose_button_color));
                    indicator.setAlpha(1.0f);
                }
                // Incremented before the posted move runs. The listener's onPageSelected callback then sets
                // currentPage to the same new position, and it also keeps currentPage in step
                // after a swipe.
                currentPage++;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        LandingPagerAdapter mainPagerAdapter = new LandingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainPagerAdapter);
        indicator.setViewPager(viewPager);

        // Lets the indicator redraw its dots when the adapter reports a data change.
        mainPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        // The transformer reads each page's tag, which LandingPageFragment sets to its page
        // number.
        viewPager.setPageTransformer(false, new DepthPageTransformer());

        indicator.getChildAt(2).setAlpha(1.0f);
        indicator.getChildAt(1).setAlpha(1.0f);

        indicator.setAlpha(1.0f);
    }
}
