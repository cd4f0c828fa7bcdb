package handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import poster.maker.designer.scopic.HomeActivity2;

import util.Logger;

/**
 * The answer to the home screens' permission request (0: HomeActivity, 1: HomeActivity2). A tap on
 * create or the project tab checks the permissions again; on HomeActivity2 a permission denied for
 * good opens the app's system settings through its permission launcher.
 */
public final class PermissionsListener implements MultiplePermissionsListener {

    public final Activity activity;
    public final int id;

    public PermissionsListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Logger.log("Permissions granted: " + report.areAllPermissionsGranted());
        switch (id) {
            case 1:
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    ((HomeActivity2) activity).permissionLauncher.launch(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
