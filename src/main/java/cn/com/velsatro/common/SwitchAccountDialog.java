/*
 * Builds a fixed-text, untitled dialog from dialog_switch_account and sizes it once it is shown.
 * The callers chain setButtonListener before show, and only the left button reaches the listener.
 */
package cn.com.velsatro.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ScreenUtils;

/**
 * Shown instead of the order screen when the current account can no longer trade (mt4State "4",
 * an expired demo account). The left button ("Manage account") closes the dialog and calls
 * onCancelButtonListener, where the callers open account management; OK only closes it.
 */
public class SwitchAccountDialog extends Dialog {

    private ButtonListener listener;

    public SwitchAccountDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_switch_account);
        TextView tvMsg = findViewById(R.id.tv_msg);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvMsg.setText(context.getString(R.string.demo_account_expired));
        tvCancel.setText(context.getString(R.string.manage_account));
        tvConfirm.setText(context.getString(R.string.ok));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a listener the left button only closes the dialog, like OK.
                if (listener != null) {
                    listener.onCancelButtonListener();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the dialog for chaining, e.g. new
     * SwitchAccountDialog(ctx).setButtonListener(l).show().
     */
    public SwitchAccountDialog setButtonListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The background colour is resolved from the bgColorMain attribute of the dialog
            // context's theme.
            window.setBackgroundDrawable(new ColorDrawable(
                    AttrResourceUtil.getInstance().getColor(getContext(), R.attr.bgColorMain)));
            // Width is 80% of the screen, e.g. 1080 px gives 864 px; height wraps the content.
            window.setLayout((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface ButtonListener {
        void onCancelButtonListener();
    }
}
