/*
 * One intro page whose layout depends on the page number in its arguments: 0 and 1 have their own
 * layouts and any other value gets the all-in-one layout. newInstance stores the page and colour,
 * onCreate reads them back, and onCreateView tags the view with the page number.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvevio.softlink.app.arenaone.R;

public class LandingPageFragment extends Fragment {
    private int page;

    /**
     * Fragments need an empty public constructor so the system can recreate them, with arguments
     * restored, from saved state.
     */
    public LandingPageFragment() {
    }

    private int backgroundColor;

    /**
     * The keys written here must match the ones checked in onCreate(Bundle), which throws if either is
     * missing.
     */
    public static LandingPageFragment newInstance(int backgroundColor, int page) {
        LandingPageFragment pageFragment = new LandingPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("backgroundColor", backgroundColor);
        arguments.putInt("page", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = 0;

        // page is set in onCreate, which runs before onCreateView.
        switch (page) {
            case 0:
                layoutResId = R.layout.landing_use_location;
                break;
            case 1:
                layoutResId = R.layout.landing_amazing_feature;
                break;
            default:
                layoutResId = R.layout.landing_all_in_one;
                break;
        }

        View view = getActivity().getLayoutInflater().inflate(layoutResId, container, false);
        // Boxed to an Integer tag that DepthPageTransformer casts back to int.
        view.setTag(page);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance not built by newInstance, so this line would
        // throw NullPointerException instead.
        if (!getArguments().containsKey("backgroundColor")) {
            throw new RuntimeException("Fragment must contain a \"backgroundColor\" argument!");
        }
        backgroundColor = getArguments().getInt("backgroundColor");

        if (!getArguments().containsKey("page")) {
            throw new RuntimeException("Fragment must contain a \"page\" argument!");
        }
        page = getArguments().getInt("page");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
