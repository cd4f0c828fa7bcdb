/*
 * Receives the sticker catalogue call's result for a ContentRequest. Only mode 2 acts on a
 * response: it forwards a successful body to the request's listener. Other modes ignore responses,
 * and a failed call is only logged in every mode.
 */
package api;

import android.util.Log;

import norbelia.sticker.stickerview.models_server.StickerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callbacks of a ContentRequest, one per mode. Mode 2 is the one enqueued: it hands the sticker
 * categories to the request's listener.
 */
public class RequestCallback implements Callback<StickerData> {
    private final ContentRequest request;
    private final int mode;

    public RequestCallback(ContentRequest request, int mode) {
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<StickerData> call, Response<StickerData> response) {
        switch (mode) {
            case 2:
                // An HTTP error, an empty body and a missing listener all take the logging branch,
                // so the listener only ever receives a non-null StickerData. With no listener, the
                // log shows the success code, for example 200.
                if (response.isSuccessful() && response.body() != null && request.listener != null) {
                    request.listener.onResult(response.body());
                } else {
                    Log.e("RequestCallback", "request failed: " + response.code());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call<StickerData> call, Throwable t) {
        Log.e("RequestCallback", "request failed", t);
    }
}
