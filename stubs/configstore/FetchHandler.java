// Stand-in for the remote-config SDK's fetch handler: what the fetch needs (settings, headers, executor) and
// where the fetched values go.
package configstore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FetchHandler {
    /** Minutes to wait after repeated failed fetches. */
    public static final int[] BACKOFF_DURATIONS = {2, 4, 8, 16, 32, 64, 128, 256};
    /** Seconds: 12 hours. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 12 * 60 * 60;

    public final MetadataClient metadataClient;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedConfigs = new ConfigCache();
    public final Executor executor;

    public FetchHandler(Context context, Executor executor) {
        metadataClient = new MetadataClient(context);
        this.executor = executor;
    }
}
