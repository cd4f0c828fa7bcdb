// Stand-in for the consent SDK's loader: its executor runs the consent requests; answered once one has run.
package loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdsLoader {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile boolean answered;
}
