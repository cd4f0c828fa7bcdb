// Stand-in for the remote-config SDK's fetch-and-activate completion listener: logs how it ended and how long it took.
package id;

import android.util.Log;

import remoteconfig.RemoteConfig;

import tasks.CompletionListener;
import tasks.TaskImpl;

public final class TimestampListener implements CompletionListener.OnComplete {
    public final long startTime;
    public final RemoteConfig remoteConfig;

    public TimestampListener(long startTime, RemoteConfig remoteConfig) {
        this.startTime = startTime;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(TaskImpl task) {
        long took = System.currentTimeMillis() - startTime;
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "Fetched and activated in " + took + " ms");
        } else {
            Log.w("RemoteConfig", "Fetch failed after " + took + " ms, the defaults stay: " + task.exception);
        }
    }
}
