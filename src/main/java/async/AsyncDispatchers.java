package async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncDispatchers {
    /** The one background thread that runs the billing scope's work, in order. */
    public static final ExecutorService background = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "billing-background");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncDispatchers() {
    }
}
