package dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** One progress dialog for the app: shown over an activity with a text, hidden when the work is done. */
public class LoadingDialog {

    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private ProgressDialog dialog;

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity, String message) {
        hideLoading();
        dialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
