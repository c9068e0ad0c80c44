/*
 * Shows a vertically scrolling news list. onCreateView inflates news_fragment and binds the
 * progress bar and RecyclerView. It then calls loadNews, which hands off to setupList. setupList
 * attaches a vertical LinearLayoutManager and a NewsMultiTypeAdapter built from the context, the
 * activity, a null third argument and the RecyclerView itself. No data is fetched here, so what
 * the list shows depends on the adapter.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter.NewsMultiTypeAdapter;
import belvevio.softlink.app.arenaone.R;

public class NewsFragment extends Fragment {

    View rootView;
    ProgressBar progressBar;
    RecyclerView recyclerView;

    private void loadNews() {
        setupList();
    }

    private void bindViews(View view) {
        progressBar   = (ProgressBar) view.findViewById(R.id.login_progress);
        recyclerView  = (RecyclerView) view.findViewById(R.id.news_rcview);
    }

    private void setupList() {
        try {
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager2);
            // Any exception while wiring the list is printed and swallowed, which leaves the
            // RecyclerView without an adapter and so blank.
            NewsMultiTypeAdapter adapter = new NewsMultiTypeAdapter(getContext(),getActivity(), null, recyclerView);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.news_fragment, container, false);

        // Bind views
        bindViews(rootView);

        // Load content
        loadNews();

        return rootView;
    }

}
