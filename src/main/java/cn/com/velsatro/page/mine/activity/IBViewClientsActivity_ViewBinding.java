/*
 * Binds IBViewClientsActivity's pager, account input, search image and two tab labels by id.
 * Clicks on the search image and both tabs go to the activity's single onViewClicked, which
 * branches on the clicked view's id. The three clickable views are kept here so unbind can detach
 * their listeners after it clears the activity's fields, and unbind may run only once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

/**
 * The imported R is cn.com.vtpro.R. Ids from cn.com.velsatro.R are written fully qualified, so
 * each id must keep the package it is declared in.
 */
public class IBViewClientsActivity_ViewBinding implements Unbinder{

    /**
     * Null once unbind has run, which is how a second call is caught.
     */
    private IBViewClientsActivity target;

    private View view7f0a01dc;
    private View view7f0a071b;
    private View view7f0a07c6;

    /**
     * Uses the decor view as the lookup root, so setContentView must have run first.
     */
    public IBViewClientsActivity_ViewBinding(IBViewClientsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IBViewClientsActivity_ViewBinding(final IBViewClientsActivity target,
                                             View source) {
        this.target = target;

        View view;
        // viewPager resolves through the imported cn.com.vtpro.R, the same package the activity's
        // @BindView uses for this field.
        target.mViewPager = Utils.findRequiredViewAsType(source,
                R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.et_InputMT4Account = Utils.findRequiredViewAsType(source,
                cn.com.velsatro.R.id.et_InputMT4Account, "field 'et_InputMT4Account'",
                EditText.class);
        // findRequiredView throws IllegalStateException if the id is missing from the layout,
        // naming the field and method from this string.
        view = Utils.findRequiredView(source,
                cn.com.velsatro.R.id.img_Search, "field 'img_Search' " +
                        "and method 'onViewClicked'");
        target.img_Search = Utils.castView(view, cn.com.velsatro.R.id.img_Search,
                "field 'img_Search'", ImageView.class);
        view7f0a01dc = view;
        // Each listener keeps the final target and forwards to onViewClicked, and the debouncing
        // base drops quick repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_active,
                "field 'tv_active' and method 'onViewClicked'");
        target.tv_active = Utils.castView(view, cn.com.velsatro.R.id.tv_active,
                "field 'tv_active'", TextView.class);
        view7f0a071b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_inactive,
                "field 'tv_inactive' and method 'onViewClicked'");
        target.tv_inactive = Utils.castView(view, cn.com.velsatro.R.id.tv_inactive,
                "field 'tv_inactive'", TextView.class);
        view7f0a07c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IBViewClientsActivity target = this.target;
        // A second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings" +
                " already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.et_InputMT4Account = null;
        target.img_Search = null;
        target.tv_active = null;
        target.tv_inactive = null;

        // Detaching the listeners drops the views' hold on the captured activity.
        view7f0a01dc.setOnClickListener(null);
        view7f0a01dc = null;
        view7f0a071b.setOnClickListener(null);
        view7f0a071b = null;
        view7f0a07c6.setOnClickListener(null);
        view7f0a07c6 = null;
    }
}
