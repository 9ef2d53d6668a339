package cn.com.velsatro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app-wide loading dialog: a spinner on a transparent window. Only one is shown at a time;
 * showing while one is up does nothing, and any close call dismisses it.
 */
public class MyLoadingView {

    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void closeProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Closes the dialog for the given screen. When that activity is already destroyed its window
     * is gone, so the dialog is only forgotten.
     */
    public static void closeProgressDialog(Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            dialog = null;
            return;
        }
        closeProgressDialog();
    }
}
