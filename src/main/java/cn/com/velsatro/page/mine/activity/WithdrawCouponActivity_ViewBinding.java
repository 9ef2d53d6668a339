/*
 * Attaches the twelve @BindView fields of WithdrawCouponActivity to views looked up by id under a
 * root view, and sets them back to null on unbind. The single-argument constructor searches the
 * activity's window decor view. Ids come from two R classes: the imported cn.com.vtpro R class for
 * iv_left and title_bar, and cn.com.velsatro R for the rest, matching the field annotations. Each
 * lookup is required and type-checked, so a missing view or a view of the wrong type stops
 * construction with an exception naming the field.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class WithdrawCouponActivity_ViewBinding implements Unbinder {
    private WithdrawCouponActivity target;

    public WithdrawCouponActivity_ViewBinding(WithdrawCouponActivity target) {
        // The decor view is the root of the activity's whole window, so every view from the
        // content layout is found under it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All fields are assigned in this constructor, so the activity's views must already be
     * inflated when it runs.
     */
    public WithdrawCouponActivity_ViewBinding(WithdrawCouponActivity target, View source) {
        this.target = target;

        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_expire_day = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_expire_day, "field 'tv_expire_day'", TextView.class);
        target.tv_coupon = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.tv_coupon_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
        target.tv_expire_date = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_expire_date, "field 'tv_expire_date'", TextView.class);
        target.tv_detail = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_detail, "field 'tv_detail'", TextView.class);
        target.tv_minus = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_minus, "field 'tv_minus'", TextView.class);
        target.tv_use = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_use, "field 'tv_use'", TextView.class);
        target.tv_MT4Account = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_MT4Account, "field 'tv_MT4Account'", TextView.class);
        // The field tv_Submit is bound to the lower-case id tv_submit. The description string uses
        // the field's name so that errors point to the Java field.
        target.tv_Submit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_submit, "field 'tv_Submit'", TextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above with
        // IllegalStateException.
        this.target = null;

        target.iv_left = null;
        target.tv_money = null;
        target.tv_expire_day = null;
        target.tv_coupon = null;
        target.tv_coupon_title = null;
        target.tv_expire_date = null;
        target.tv_detail = null;
        target.tv_minus = null;
        target.tv_use = null;
        target.tv_MT4Account = null;
        target.tv_Submit = null;
        target.title_bar = null;
    }
}
