package cn.com.velsatro.login.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页适配器: one page per prepared view, in list order.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> views;

    /**
     * @param activity the guide screen hosting the pager; the pages are the views themselves.
     */
    public ViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent; it is removed again in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
