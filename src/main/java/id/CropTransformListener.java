package id;

import com.yalantis.ucrop.view.TransformImageView;

import dialog.LoadingDialog;
import poster.maker.designer.scopic.CropImageActivity;

/** Follows the crop screen's image: a loaded image hides the loading dialog, one that fails runs the error path. */
public class CropTransformListener implements TransformImageView.TransformImageListener {

    private final CropImageActivity activity;

    public CropTransformListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        LoadingDialog.getInstance().hideLoading();
    }

    @Override
    public void onLoadFailure(Exception e) {
        activity.showCropError();
    }

    @Override
    public void onRotate(float currentAngle) {
    }

    @Override
    public void onScale(float currentScale) {
    }
}
