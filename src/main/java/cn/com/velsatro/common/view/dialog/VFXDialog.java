package cn.com.velsatro.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ScreenUtils;

/**
 * The app's message dialog: an optional title, a message and Cancel / Confirm buttons (or a single
 * Confirm). Setters return the dialog so calls chain up to show(). Either button closes the dialog
 * before the listener runs; Cancel reaches the listener only when it is a CancelButtonListener.
 */
public class VFXDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMsg;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private ConfirmButtonListener listener;
    /** Dialog width as a share of the screen width. */
    private double widthScale = 0.8;

    public VFXDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vfx);
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle.setVisibility(View.GONE);
        tvCancel.setText(context.getString(R.string.cancel));
        tvConfirm.setText(context.getString(R.string.confirm));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener instanceof CancelButtonListener) {
                    ((CancelButtonListener) listener).onCancelButtonListener();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmButtonListener();
                }
            }
        });
    }

    /** Shows a title above the message; an empty title hides it. */
    public VFXDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public VFXDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public VFXDialog setMsgGravity(int gravity) {
        tvMsg.setGravity(gravity);
        return this;
    }

    /** Label of the confirm button; an empty label keeps the default "Confirm". */
    public VFXDialog setConfirm(String confirm) {
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        return this;
    }

    /** Label of the cancel button; an empty label keeps the default "Cancel". */
    public VFXDialog setCancelStr(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        return this;
    }

    /** Hides the cancel button, leaving only Confirm. */
    public VFXDialog setSingleButton() {
        tvCancel.setVisibility(View.GONE);
        return this;
    }

    public VFXDialog setWidthScale(double widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public VFXDialog setButtonListener(ConfirmButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(
                    AttrResourceUtil.getInstance().getColor(getContext(), R.attr.bgColorMain)));
            window.setLayout((int) (ScreenUtils.getScreenWidth(getContext()) * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface ConfirmButtonListener {
        void onConfirmButtonListener();
    }

    /** A listener that also hears the cancel button. */
    public interface CancelButtonListener extends ConfirmButtonListener {
        void onCancelButtonListener();
    }
}
