package callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import dialog.LoadingDialog;
import poster.maker.designer.scopic.CropImageActivity;

/**
 * Ends a crop: the saved file's uri goes back to the caller under "URI_CROP", and a failed crop runs the
 * crop screen's error path. The id is the caller's tag (10: the crop screen's crop button).
 */
public class CropResultCallback implements BitmapCropCallback {

    private final CropImageActivity activity;

    public CropResultCallback(int id, CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
        LoadingDialog.getInstance().hideLoading();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("URI_CROP", resultUri.toString()));
        activity.finish();
    }

    @Override
    public void onCropFailure(Throwable t) {
        activity.showCropError();
    }
}
