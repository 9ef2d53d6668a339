package cn.com.velsatro.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The former in-place update prompt. The update is now shown by UpdateActivity; MainActivity and
 * SetupActivity only keep a field of this type and close it when it is showing.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }
}
