package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app-wide executors: one for disk and network work, and one that runs on the main thread.
 * The list adapters diff their lists on the I/O one.
 */
public class AppExecutors {
    private static AppExecutors instance;

    private final Executor ioExecutor;
    private final Executor mainExecutor;

    public AppExecutors(Executor ioExecutor, Executor mainExecutor) {
        this.ioExecutor = ioExecutor;
        this.mainExecutor = mainExecutor;
    }

    public static synchronized AppExecutors getExecutors() {
        if (instance == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            instance = new AppExecutors(Executors.newSingleThreadExecutor(), mainHandler::post);
        }
        return instance;
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }
}
