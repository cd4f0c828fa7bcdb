/*
 * Takes the result of the more-apps call. When its id is 1, it appends the returned list to the
 * shared CacheStore list. Other ids ignore responses, and errors of any kind are only logged.
 * Callbacks run where the calling Retrofit setup delivers them.
 */
package apicallback;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import cache.CacheStore;

import norbelia.sticker.stickerview.models.MoreApps;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the splash's "more apps" request (id 1): the list goes into CacheStore; a failed
 * request leaves it empty and only logs.
 */
public final class AdsResultListener implements Callback<List<MoreApps>> {

    public final Activity activity;
    public final int id;

    public AdsResultListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(Call<List<MoreApps>> call, Response<List<MoreApps>> response) {
        switch (id) {
            case 1:
                if (response.isSuccessful() && response.body() != null) {
                    // The list is appended to, not replaced. It starts empty only because it is
                    // cleared before each request, so two answers without a clear in between would
                    // list every app twice.
                    CacheStore.items.addAll(response.body());
                } else {
                    Log.w("AdsResult", "More apps request answered " + response.code());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<List<MoreApps>> call, Throwable t) {
        Log.w("AdsResult", "More apps request failed: " + t);
    }
}
