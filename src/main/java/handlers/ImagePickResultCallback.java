package handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import poster.maker.designer.scopic.HomeActivity2;

/**
 * A picture picked through HomeActivity2's pick launcher goes the gallery way (request 1994): crop,
 * then the editor.
 */
public final class ImagePickResultCallback implements ActivityResultCallback<ActivityResult> {

    public final HomeActivity2 activity;

    public ImagePickResultCallback(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.onActivityResult(1994, result.getResultCode(), result.getData());
    }
}
