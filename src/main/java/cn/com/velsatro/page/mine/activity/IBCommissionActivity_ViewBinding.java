/*
 * Fills the activity's three tab fields and its pager field by looking each id up in a view tree,
 * and clears them again on unbind. findRequiredViewAsType throws, naming the field, when a view is
 * absent or of another type, so a layout missing any of these ids fails at bind time.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class IBCommissionActivity_ViewBinding implements Unbinder {
    private IBCommissionActivity target;

    public IBCommissionActivity_ViewBinding(IBCommissionActivity target) {
        // The one-argument form searches the window's decor view, so it must run after
        // setContentView has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public IBCommissionActivity_ViewBinding(IBCommissionActivity target, View source) {
        this.target = target;

        target.tv_not_apply = Utils.findRequiredViewAsType(source, R.id.tv_not_apply, "field 'tv_not_apply'", TextView.class);
        target.tv_processing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tv_processing'", TextView.class);
        target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        IBCommissionActivity target = this.target;
        // Clearing target here makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_not_apply = null;
        target.tv_processing = null;
        target.tv_complete = null;
        target.mViewPager = null;
    }
}
