// Stand-in for the Mobile Ads SDK's executors: a background executor and one that starts a thread per task.
package adutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor backgroundThread = task -> new Thread(task, "ads-init").start();
}
