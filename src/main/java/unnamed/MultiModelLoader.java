/*
 * Combines several model loaders into one: a model is handled if any loader handles it, and
 * loading gathers the fetcher of every loader that produced load data into one MultiFetcher. That
 * fetcher tries its fetchers one after another and moves on whenever one reports null data or a
 * failure. It collects those failures in a list borrowed from the RequestPool. The first non-null
 * data goes to the caller's callback, and once the last fetcher fails the caller gets one
 * FetchException that carries every collected failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MultiModelLoader implements ModelLoader {

    public final List models;
    public final RequestPool requestFactory;


    public MultiModelLoader(List modelLoaders, RequestPool requestFactory) {
        this.models = modelLoaders;
        this.requestFactory = requestFactory;
    }

    @Override
    public boolean handles(Object model) {
        Iterator iterator = this.models.iterator();

        // Stops at the first loader that handles the model, and an empty list gives false.
        ModelLoader modelLoader;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            modelLoader = (ModelLoader)iterator.next();
        } while(!modelLoader.handles(model));

        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, TransitionContext options) {
        int size = this.models.size();
        ArrayList fetchers = new ArrayList(size);
        // The key of the last loader that produced data wins: if loaders A and B both produce
        // data, B's key is used while A's fetcher stays first in order.
        Key key = null;

        for(int i = 0; i < size; ++i) {
            ModelLoader modelLoader = (ModelLoader)this.models.get(i);
            if(modelLoader.handles(model)) {
                LoadData loadData = modelLoader.buildLoadData(model, width, height, options);
                if(loadData != null) {
                    key = loadData.key;
                    fetchers.add(loadData.fetcher);
                }
            }
        }

        // Null when no handling loader produced load data.
        if(!fetchers.isEmpty() && key != null) {
            return new LoadData(key, new MultiModelLoader.MultiFetcher(fetchers, this.requestFactory ));
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultiModelLoader{");
        sb.append("modelLoaders=").append(Arrays.toString(this.models.toArray()));
        sb.append('}');
        return sb.toString();
    }


    /**
     * Acts as its own callback for each inner fetcher, so every result comes back through
     * onDataReady or onLoadFailed.
     */
    public static class MultiFetcher implements DataFetcher, DataFetcher.DataFetcherCallback {


        public final RequestPool pool;
        public final List fetchers;
        public DataFetcher.DataFetcherCallback callback;
        /**
         * Index of the fetcher now loading, which only moves forward and is never reset here.
         */
        public int currentIndex;
        public Priority priority;
        /**
         * Borrowed from the pool on the first loadData and returned in cleanup, and every failure
         * is appended to it.
         */
        public List exceptions;
        /**
         * Set by cancel, and checked after each inner loadData and in fetchNext so that no further
         * fetcher is started.
         */
        public boolean isCancelled;

        @Override
        public void onDataReady(Object data) {
            // Null data counts as a miss and moves on to the next fetcher instead of reaching the
            // callback.
            if(data != null) {
                this.callback.onDataReady(data);
            } else {
                this.fetchNext();
            }

        }

        @Override
        public void onLoadFailed(Exception e) {
            ((List) Preconditions.checkNotNull(this.exceptions)).add(e);
            // The list must already exist here, since loadData acquires it before any inner
            // fetcher can call back.
            this.fetchNext();
        }

        public MultiFetcher(List fetchers, RequestPool pool) {
            this.pool = pool;
            Preconditions.checkNotEmpty(fetchers);
            this.fetchers = fetchers;
            this.currentIndex = 0;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataFetcherCallback callback) {
            this.priority = priority;
            this.callback = callback;
            // Acquired only once, so advancing through fetchNext reuses the same list and keeps
            // the earlier failures.
            if(this.exceptions == null) this.exceptions = (List)this.pool.acquire();
            ((DataFetcher)this.fetchers.get(this.currentIndex)).loadData(priority, this);
            // Covers a cancel that arrived while the inner loadData was running, and forwarding it
            // to all fetchers stops the one just started.
            if(this.isCancelled) {
                this.cancel();
            }

        }

        @Override
        public void cleanup() {
            // Returns the list to the pool and cleans up every inner fetcher, not just the current
            // one.
            if(this.exceptions != null) {
                this.pool.release(this.exceptions);
            }

            this.exceptions = null;
            Iterator iterator = this.fetchers.iterator();

            while(iterator.hasNext()) {
                DataFetcher fetcher = (DataFetcher)iterator.next();
                fetcher.cleanup();
            }

        }

        @Override
        public void cancel() {
            this.isCancelled = true;
            Iterator iterator = this.fetchers.iterator();

            while(iterator.hasNext()) {
                DataFetcher fetcher = (DataFetcher)iterator.next();
                fetcher.cancel();
            }

        }

        @Override
        public Class getDataClass() {
            // Data class and source are both taken from the first fetcher, even when a later
            // fetcher is the one that delivers.
            return ((DataFetcher)this.fetchers.get(0)).getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            return ((DataFetcher)this.fetchers.get(0)).getDataSource();
        }

        public final void fetchNext() {
            if(!this.isCancelled) {
                // With three fetchers, failures at indexes 0 and 1 advance to the next fetcher,
                // and a failure at index 2 reports the collected errors.
                if(this.currentIndex < this.fetchers.size() - 1) {
                    ++this.currentIndex;
                    this.loadData(this.priority, this.callback);
                } else {
                    Preconditions.checkNotNull(this.exceptions);
                    // A copy is passed so that releasing the pooled list in cleanup does not empty
                    // the exception's causes.
                    this.callback.onLoadFailed(new FetchException("Fetch failed", new ArrayList(this.exceptions)));
                }

            }
        }
    }
}
