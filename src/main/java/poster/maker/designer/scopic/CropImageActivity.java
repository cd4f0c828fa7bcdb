/*
 * Shows an image in a uCrop view so the user can crop it, then saves the crop through a callback.
 * onCreate reads the source from the KEY_IMAGE_URI extra, falling back to the camera extra, wires
 * the buttons to onClick and calls startCrop. startCrop prepares the output file and the overlay:
 * poster crops start locked to 16:9 and others start freestyle. The ratio buttons switch between
 * freestyle and fixed ratios and highlight the chosen one. Failures hide the loading dialog, show
 * a toast and post a delayed action.
 */
package poster.maker.designer.scopic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callback.CropResultCallback;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import constants.Constants;

import dialog.LoadingDialog;

import id.CropTransformListener;

import java.io.File;

import task.ActionRunnable;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only the first non-null of these two paths is cropped.
     */
    public String sourcePath, cameraImagePath;
    public final String tempFolderName = "TempSticker";
    public UCropView cropView;
    public OverlayView overlayView;
    public GestureCropImageView cropImageView;
    public LinearLayout backButton;
    public TextView cancelButton, cropButton;
    public ImageView rotateDownButton, rotateRightButton;
    public TextView freeRateButton, ratio1x1Button, ratio4x6Button, ratio5x7Button, ratio8x10Button, ratio16x9Button;
    /**
     * Comes from the IS_POSTER extra, false if absent, and decides whether the overlay starts at
     * 16:9.
     */
    public boolean isPoster;

    @Override
    public final void onCreate(Bundle bundle_) {
        super.onCreate(bundle_);
        setContentView(R.layout.activity_crop_image_old);

        sourcePath = getIntent().getStringExtra(Constants.KEY_IMAGE_URI);
        cameraImagePath = getIntent().getStringExtra("CROP_IMAGE_FROM_CAMERA");
        isPoster = getIntent().getBooleanExtra("IS_POSTER", false);

        backButton = findViewById(R.id.btn_back);
        cancelButton = findViewById(R.id.tv_cancel);
        cropButton = findViewById(R.id.crop_crop);
        rotateDownButton = findViewById(R.id.rotate_down);
        rotateRightButton = findViewById(R.id.rotate_right);
        freeRateButton = findViewById(R.id.btn_rate_free);
        ratio1x1Button = findViewById(R.id.btn_rate_1x1);
        ratio4x6Button = findViewById(R.id.btn_rate_4x6);
        ratio5x7Button = findViewById(R.id.btn_rate_5x7);
        ratio8x10Button = findViewById(R.id.btn_rate_8x10);
        ratio16x9Button = findViewById(R.id.btn_rate_16x9);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        rotateDownButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        freeRateButton.setOnClickListener(this);
        ratio1x1Button.setOnClickListener(this);
        ratio4x6Button.setOnClickListener(this);
        ratio5x7Button.setOnClickListener(this);
        ratio8x10Button.setOnClickListener(this);
        ratio16x9Button.setOnClickListener(this);
        // Prefers the image extra. A camera caller sends only CROP_IMAGE_FROM_CAMERA, so the
        // fallback picks that up.
        String path = sourcePath;
        if(path == null){ path = cameraImagePath; }
        startCrop(Uri.parse(path));
    }

    /**
     * Creates cacheDir/TempSticker/ThumbnailMaker, ignoring the mkdir results so existing folders
     * are fine. It names the output file from the current time in milliseconds. The overlay's
     * ratio mode is set here, before the image loads.
     */
    public final void startCrop(Uri uri) {
        File tmpFolder = new File(getCacheDir(), tempFolderName);
        tmpFolder.mkdir();
        File thisFolder = new File(tmpFolder, "ThumbnailMaker");
        thisFolder.mkdir();
        File tempFile = new File(thisFolder, "temp_sticker_" + System.currentTimeMillis() + ".jpg");
        cropView = findViewById(R.id.crop_cropview);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        // setOutlineSpotShadowColor exists only from API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            overlayView.setOutlineSpotShadowColor(getResources().getColor(R.color.colorAccentDark));
        }
        if (isPoster) {
            /////kich thuoc tinh theo ty le
            overlayView.setTargetAspectRatio((float) 16 / 9);
        } else {
            overlayView.setFreestyleCropEnabled(true);
        }

        // A failed load is reported through showCropError instead of propagating. The transform
        // listener is attached either way.
        try {
            cropImageView.setImageUri(uri, Uri.fromFile(tempFile));
        } catch (Exception e) {
            showCropError();
            e.printStackTrace();
        }

        cropImageView.setTransformImageListener(new CropTransformListener(this));
    }

    @Override
    public void onClick(View view) {
        // Each id is tested in its own if, so only the branch for the tapped view acts; back and
        // cancel just finish.
        if (view.getId() == R.id.btn_back || view.getId() == R.id.tv_cancel) {
            finish();
        }
        if (view.getId() == R.id.crop_crop) {
            LoadingDialog.getInstance().showLoading(this, "Croping ...");
            try {
                // Bitmap compresses PNG losslessly, so the quality value 90 has no effect. If this
                // call throws, showCropError hides the loading dialog shown just above.
                cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 90, new CropResultCallback(10, this));
            } catch (Exception e) {
                showCropError();
            }
        }
        if (view.getId() == R.id.btn_rate_free) {
            resetRateButtons();
            freeRateButton.setBackgroundColor(getResources().getColor(R.color.main_color));
            // Freestyle lets the crop box be resized without a ratio lock.
            overlayView.setFreestyleCropEnabled(true);
        }
        if (view.getId() == R.id.btn_rate_1x1) {
            resetRateButtons();
            overlayView.setFreestyleCropEnabled(false);
            ratio1x1Button.setBackgroundColor(getResources().getColor(R.color.main_color));
            overlayView.setTargetAspectRatio((float) 1);

        }
        if (view.getId() == R.id.btn_rate_4x6) {
            resetRateButtons();
            overlayView.setFreestyleCropEnabled(false);
            ratio4x6Button.setBackgroundColor(getResources().getColor(R.color.main_color));
            // Ratios are width over height with a float cast before dividing: 4:6 gives 0.667, 5:7
            // gives 0.714 and 8:10 gives 0.8, all portrait boxes.
            overlayView.setTargetAspectRatio((float) 4 / 6);
        }
        if (view.getId() == R.id.btn_rate_5x7) {
            resetRateButtons();
            overlayView.setFreestyleCropEnabled(false);
            ratio5x7Button.setBackgroundColor(getResources().getColor(R.color.main_color));
            overlayView.setTargetAspectRatio((float) 5 / 7);
        }
        if (view.getId() == R.id.btn_rate_8x10) {
            resetRateButtons();
            overlayView.setFreestyleCropEnabled(false);
            ratio8x10Button.setBackgroundColor(getResources().getColor(R.color.main_color));
            overlayView.setTargetAspectRatio((float) 8 / 10);
        }
        if (view.getId() == R.id.btn_rate_16x9) {
            resetRateButtons();
            overlayView.setFreestyleCropEnabled(false);
            ratio16x9Button.setBackgroundColor(getResources().getColor(R.color.main_color));
            overlayView.setTargetAspectRatio((float) 16 / 9);
        }
    }

    /**
     * Paints every ratio button black, so only the one highlighted after this stands out.
     */
    public final void resetRateButtons() {
        freeRateButton.setBackgroundColor(getResources().getColor(R.color.black));
        ratio1x1Button.setBackgroundColor(getResources().getColor(R.color.black));
        ratio4x6Button.setBackgroundColor(getResources().getColor(R.color.black));
        ratio5x7Button.setBackgroundColor(getResources().getColor(R.color.black));
        ratio8x10Button.setBackgroundColor(getResources().getColor(R.color.black));
        ratio16x9Button.setBackgroundColor(getResources().getColor(R.color.black));
    }

    public final void showCropError() {
        LoadingDialog.getInstance().hideLoading();
        Toast.makeText(getApplicationContext(), "Something went wrong.Please try another file!", Toast.LENGTH_SHORT).show();
        // Handler() binds to the calling thread's looper, so ActionRunnable runs on that thread
        // 1500 ms after the toast.
        new Handler().postDelayed(new ActionRunnable(16, this), 1500);
    }
}
