// Stand-in for the Mobile Ads SDK's background executor, as the ad loaders see it (the one of adutil.AdExecutors).
package adexecutors;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static final Executor background = adutil.AdExecutors.background;
}
