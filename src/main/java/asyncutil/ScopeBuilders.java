/*
 * Static helpers that wrap a RootJob in a WrappedScope and hand work straight to a scope's execute
 * method.
 */
package asyncutil;

import async.AsyncScope;
import async.RootJob;
import asyncscope.WrappedScope;

public final class ScopeBuilders {
    private ScopeBuilders() {
    }

    public static WrappedScope createScope(RootJob job) {
        return new WrappedScope(job);
    }

    public static void launch(AsyncScope scope, Runnable work) {
        scope.execute(work);
    }
}
