package util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files the app writes.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /** A new, still empty file for a camera photo in the app's pictures folder. */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
