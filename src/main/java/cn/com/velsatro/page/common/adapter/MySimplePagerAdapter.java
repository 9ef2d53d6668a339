/*
 * Pager adapter over a fixed list of ready-made views: each view is added to the container when
 * its page is needed and removed when the page is dropped.
 */
package cn.com.velsatro.page.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以视图列表为数据的viewPager适配器
 */
public class MySimplePagerAdapter extends PagerAdapter {
    private List<View> views;//页面视图集合

    //构造方法
    public MySimplePagerAdapter(List<View> views) {
        this.views = views;
    }

    //获取要滑动的控件的数量
    @Override
    public int getCount() {
        return views.size();
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough to match them.
        return view == object;
    }

    //初始化position对应的界面视图
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager adds the
        // same view again.
        container.addView(view);

        return view;
    }

    //销毁对应的界面视图
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
