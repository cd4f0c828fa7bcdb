/*
 * Turns a tap on one of MainActivity's buttons into an activity start whose result comes back to
 * MainActivity. The index given at construction picks the branch, and any index other than 0 or 1
 * does nothing. The camera branch stores the new image file on the activity before it launches,
 * and the result handling relies on that shared field.
 */
package handlers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import poster.maker.designer.scopic.CropImageActivity;
import poster.maker.designer.scopic.MainActivity;

import util.FileHelper;

/**
 * MainActivity's buttons. 0: a camera photo (request 1000; without the permission it is asked
 * for, with request 1000); 1: a plain white background, cropped (request 1003) before the editor.
 */
public class ButtonClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int button;

    public ButtonClickListener(MainActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (button) {
            case 0:
                // Without the permission, this tap ends once the request is made: no file is
                // created and the camera is not started.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1000);
                    return;
                }
                // The file is stored on the activity before the launch, so the photo's location is
                // still known when the result arrives.
                activity.cameraImageFile = FileHelper.createImageFile(activity);
                activity.startActivityForResult(FileHelper.cameraIntent(activity, activity.cameraImageFile), 1000);
                break;
            case 1:
                File file;
                try {
                    file = FileHelper.createBackgroundFile(activity, Color.WHITE);
                } catch (IOException e) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent crop = new Intent(activity, CropImageActivity.class);
                crop.putExtra("CROP_IMAGE_FROM_CAMERA", String.valueOf(Uri.fromFile(file)));
                crop.putExtra("IS_POSTER", false);
                activity.startActivityForResult(crop, 1003);
                break;
            default:
                break;
        }
    }
}
