package dispatch;

import adcallbacks.DismissCallback;

import norbelia.sticker.stickerview.models_server.StickerData;

import util.Logger;

/**
 * Merged callbacks told apart by id. 17: HomeActivity2's startup app-open ad is over; the home
 * screen goes on as it is. 18: a request's sticker categories (MainActivity's, the
 * template tab's) go into DataManager for the editor's sticker panel.
 */
public final class DispatchCallback implements DismissCallback {

    public final int id;
    public final Object target;

    public DispatchCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onFinished() {
        switch (id) {
            case 17:
                Logger.log("Startup app-open ad over on " + target);
                break;
            default:
                break;
        }
    }

    /** A request's result. */
    public void onResult(Object result) {
        switch (id) {
            case 18:
                data.DataManager.getInstance().stickerCategories = ((StickerData) result).getData();
                break;
            default:
                break;
        }
    }
}
