/*
 * Builds a pop-up with no title bar over a transparent window, loads its picture from a URL with
 * Glide, and reports taps on the picture through one listener. The setters return the dialog, so
 * setImageUrl and setButtonListener can be chained before show(). The click handler reads the
 * listener field only when the picture is tapped, so the listener may be set at any time before
 * that.
 */
package cn.com.velsatro.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.com.velsatro.R;

/**
 * Home-screen event pop-up: the event's picture and a close icon. Tapping the picture closes the
 * dialog and calls the listener (which opens the event); the close icon only closes it.
 */
public class VFXMainEventDialog extends Dialog {

    private final ImageView ivEvent;
    private ConfirmButtonListener listener;

    public VFXMainEventDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_event);
        // Clearing the window background removes the default dialog frame, so only the layout's
        // picture and close icon are visible; getWindow() is checked for null before use.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ivEvent = findViewById(R.id.iv_event);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setImageResource(R.drawable.ic_close2);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no listener set, a tap on the picture only closes the dialog.
        ivEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closing when the listener runs, so the listener can open
                // another screen without closing the pop-up first.
                dismiss();
                if (listener != null) {
                    listener.onConfirmButtonListener();
                }
            }
        });
    }

    public VFXMainEventDialog setImageUrl(String url) {
        // Glide loads the image in the background, so the picture can appear after show() has
        // returned.
        Glide.with(getContext()).load(url).into(ivEvent);
        return this;
    }

    public VFXMainEventDialog setButtonListener(ConfirmButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmButtonListener {
        void onConfirmButtonListener();
    }
}
