/*
 * startWithList rebuilds the children: each is a horizontal row with an optional image and a
 * title, and the row's tag holds its TextView so the click handler can pass it on. The ViewFlipper
 * runs the timing and the slide animations set in the constructor. One click listener on the
 * flipper itself reports whichever row is showing.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows a list of titles one at a time, each with its image, scrolling up to the next one every
 * few seconds. Each title also marquees sideways while the view is selected.
 */
public class VerticalMarqueeTextView extends ViewFlipper {

    /**
     * Milliseconds between flips; ANIM_DURATION is the slide time in milliseconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public VerticalMarqueeTextView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The new row starts one full height below and the old one moves one full height up, so
        // both slide upward together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View current = getCurrentView();
                if (onItemClickListener != null && current != null) {
                    // getDisplayedChild matches the index in titles, because rows are added in
                    // list order and the old ones are removed on each startWithList.
                    onItemClickListener.onItemClick(getDisplayedChild(), (TextView) current.getTag());
                }
            }
        });
    }

    /**
     * Replaces the shown items. images.get(i) is the image of titles.get(i); a missing or empty
     * one shows no image.
     */
    public void startWithList(List<String> titles, List<String> images) {
        // Stopping and clearing first means a second call replaces the rows rather than adding to
        // them or flipping during the rebuild.
        stopFlipping();
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);

            // An images list that is null or shorter than titles leaves the extra titles without
            // an image.
            String image = images != null && i < images.size() ? images.get(i) : null;
            if (!TextUtils.isEmpty(image)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (40 * density), (int) (30 * density));
                lp.rightMargin = (int) (8 * density);
                item.addView(imageView, lp);
                // Glide loads the image into the view using the view's context.
                Glide.with(getContext()).load(image).into(imageView);
            }

            TextView textView = new TextView(getContext());
            textView.setText(titles.get(i));
            // Single line with MARQUEE ellipsize and a repeat limit of -1 makes a long title
            // scroll sideways without end while selected.
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(-1);
            // Zero width with weight 1 gives the title all the width the image leaves, so a longer
            // title is cut and can marquee.
            item.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            item.setTag(textView);
            addView(item);
        }
        // Children added after setSelected(true) need the state passed on for their marquee.
        dispatchSetSelected(isSelected());
        // With one title or none there is nothing to flip to, so flipping is not started.
        if (titles.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
