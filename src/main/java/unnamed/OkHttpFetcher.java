/*
 * Runs HTTP requests synchronously through an OkHttp call factory. The client is either passed in,
 * built here with a disk cache, or obtained from CacheUtils for a context.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps OkHttp's {@link Call.Factory} as a {@link HttpFetcher}.
 */
public final class OkHttpFetcher implements HttpFetcher {
    public final Call.Factory callFactory;
    public final Cache cache;
    /**
     * Stays true for a client passed in or obtained from CacheUtils; it is false only when this
     * class built its own cached client.
     */
    public boolean sharedClient = true;

    public OkHttpFetcher(OkHttpClient client) {
        this.callFactory = client;
        this.cache = client.cache();
    }

    public OkHttpFetcher(File cacheDir, long maxSize) {
        this(new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, maxSize))
                .build());
        sharedClient = false;
    }

    public OkHttpFetcher(File cacheDir) {
        this(cacheDir, CacheUtils.cacheSizeFor(cacheDir));
    }

    public OkHttpFetcher(Context context) {
        this(CacheUtils.clientFor(context));
    }

    @Override
    public Response fetch(Request request) throws IOException {
        return callFactory.newCall(request).execute();
    }
}
