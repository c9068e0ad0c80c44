package belvevio.softlink.app.arenaone.Landing.lib.listadapter.loader;

import android.content.Context;

/** What a paged list loads: its query, and the number of the page asked for next (from 0). */
public class PagedSource {

    private final Context context;
    private String query = "";
    private int nextPage;

    public PagedSource(Context context) {
        this.context = context;
    }

    /** Starts the source over for the query: the next page asked for is page 0. */
    public PagedSource load(String query) {
        this.query = query;
        nextPage = 0;
        return this;
    }

    public String getQuery() {
        return query;
    }

    /** The number of the next page, counted from then on. */
    int takeNextPage() {
        return nextPage++;
    }
}
