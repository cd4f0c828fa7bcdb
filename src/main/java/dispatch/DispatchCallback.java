package dispatch;

import adcallbacks.DismissCallback;

import norbelia.sticker.stickerview.models_server.StickerData;

/**
 * Merged callbacks told apart by id. 18: a request's sticker categories (MainActivity's, the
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
