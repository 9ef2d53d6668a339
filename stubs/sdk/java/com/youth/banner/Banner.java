// Stand-in for Banner v1 (com.youth.banner:banner 1.x, not served by any registry). A ViewPager of
// ImageViews filled through the given ImageLoader, with a row of indicator dots, automatic paging
// every two seconds that wraps from the last picture to the first, and a click listener per
// picture.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Only pictures and dots in this stub, with no titles, number indicator or banner styles; also,
 * unlike the library, touching the banner does not pause auto play.
 */
public class Banner extends FrameLayout {
    private static final int DELAY_TIME = 2000;
    // Indicator gravity values as Banner v1 numbers them (BannerConfig.LEFT/CENTER/RIGHT).
    private static final int LEFT = 5;
    private static final int CENTER = 6;
    private static final int RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                // The library pads the pages with a copy at each end so the step from the last
                // picture to the first slides on seamlessly; here the page count is the picture
                // count, so from the last picture the pager scrolls back across every page to
                // index 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            }
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** 5 puts the dots on the left, 6 in the centre, 7 on the right. */
    public Banner setIndicatorGravity(int type) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        switch (type) {
            case LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case CENTER:
            default:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        indicator.setLayoutParams(params);
        return this;
    }

    /** The listener sees real picture indices, 0 to size-1. */
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Takes effect on the next start(). */
    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls;
        return this;
    }

    /** Builds the pages from the images, shows the first one and starts auto play. */
    public Banner start() {
        imageViews.clear();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, dotParams);
        }
        indicator.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        autoPlaying = true;
        handler.postDelayed(autoPlayTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlaying) {
            startAutoPlay();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
