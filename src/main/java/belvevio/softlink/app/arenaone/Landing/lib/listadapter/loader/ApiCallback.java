package belvevio.softlink.app.arenaone.Landing.lib.listadapter.loader;

import android.content.Context;

/**
 * Loads the next page of a {@link belvevio.softlink.app.arenaone.Landing.lib.listadapter.SectionAdapterBuilder}
 * when its last row shows: the adapter asks {@link #hasMorePages()} on the main thread and, when it
 * answers true, calls {@link #onResponse(Result)} on a worker thread. The new rows reach the
 * adapter through its setItems.
 */
public abstract class ApiCallback {

    /** The page to load. */
    public static class Result {
        public final String query;
        public final int page;

        Result(String query, int page) {
            this.query = query;
            this.page = page;
        }
    }

    protected final Context context;
    private final PagedSource source;

    public ApiCallback(Context context, PagedSource source) {
        this.context = context;
        this.source = source;
    }

    protected abstract void onResponse(Result result);

    protected abstract boolean hasMorePages();

    /** Asks for the next page, when there is one; true if it was asked for. */
    public boolean loadNextPage() {
        if (!hasMorePages()) {
            return false;
        }
        final Result result = new Result(source.getQuery(), source.takeNextPage());
        new Thread(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        }).start();
        return true;
    }
}
