/*
 * Binds TransferAccountsActivity's title bar, transfer form and limit-info views to its fields
 * with ButterKnife. Each clickable view gets one debounced listener that forwards to the
 * activity's onViewClicked(View). The tips icon, Next button, both account views and the hint
 * close icon are clickable, while the amount field, hint container and limit texts are bound only
 * as fields. unbind clears the fields, then detaches the five stored listeners, and may run only
 * once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class TransferAccountsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private TransferAccountsActivity target;

    /**
     * These five stored views match the five listeners set in the constructor, so unbind can
     * remove exactly those listeners.
     */
    private View view7f090146;
    private View view7f0900bc;
    private View view7f090200;
    private View view7f090205;
    private View view7f09020b;

    public TransferAccountsActivity_ViewBinding(TransferAccountsActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TransferAccountsActivity_ViewBinding(final TransferAccountsActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
        // The tips icon is both a field and a click source, so it is fetched once with
        // findRequiredView and then cast to ImageView.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_TransferTips, "field 'img_TransferTips' and method 'onViewClicked'");
        target.img_TransferTips = Utils.castView(view, cn.com.velsatro.R.id.img_TransferTips, "field 'img_TransferTips'", ImageView.class);
        view7f090200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_Next is resolved through cn.com.vtpro.R, unlike the neighbouring views that use
        // cn.com.velsatro.R.
        view = Utils.findRequiredView(source, R.id.tv_Next, "field 'tv_Next' and method 'onViewClicked'");
        target.tv_Next = Utils.castView(view, R.id.tv_Next, "field 'tv_Next'", TextView.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is cast as a TextView, not an EditText, and given a click listener. The
        // activity's field must therefore be declared with a type that accepts a TextView, and
        // taps on it reach onViewClicked.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.et_FromMT4Account, "field 'et_FromMT4Account' and method 'onViewClicked'");
        target.et_FromMT4Account = Utils.castView(view, cn.com.velsatro.R.id.et_FromMT4Account, "field 'et_FromMT4Account'", TextView.class);
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.et_ToMT4Account, "field 'et_ToMT4Account' and method 'onViewClicked'");
        target.et_ToMT4Account = Utils.castView(view, cn.com.velsatro.R.id.et_ToMT4Account, "field 'et_ToMT4Account'", TextView.class);
        view7f09020b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The amount field is the only EditText here and has no listener, so this binding raises
        // no event when the user types in it.
        target.et_TransferAmount = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_TransferAmount, "field 'et_TransferAmount'", EditText.class);
        target.rl_hint = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        // The close icon sits with rl_hint but is bound separately, and hiding the hint is left
        // entirely to onViewClicked.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.iv_close_hint, "field 'iv_close_hint' and method 'onViewClicked'");
        target.iv_close_hint = Utils.castView(view, cn.com.velsatro.R.id.iv_close_hint, "field 'iv_close_hint'", ImageView.class);
        view7f0900bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The limit-info container and its two texts are display-only fields with no listeners.
        target.ll_limit_fund_info = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_limit_fund_info, "field 'll_limit_fund_info'", LinearLayout.class);
        target.tv_limit_fund_info1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_limit_fund_info1, "field 'tv_limit_fund_info1'", TextView.class);
        target.tv_limit_fund_info2 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_limit_fund_info2, "field 'tv_limit_fund_info2'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferAccountsActivity target = this.target;
        // Calling unbind twice throws IllegalStateException instead of clearing fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rl_titleBar = null;
        target.img_TransferTips = null;
        target.tv_Next = null;
        target.et_FromMT4Account = null;
        target.et_ToMT4Account = null;
        target.et_TransferAmount = null;
        target.rl_hint = null;
        target.iv_close_hint = null;
        target.ll_limit_fund_info = null;
        target.tv_limit_fund_info1 = null;
        target.tv_limit_fund_info2 = null;

        // Listeners are removed in the same order the views were bound, and all five stored views
        // must appear here.
        view7f090200.setOnClickListener(null);
        view7f090200 = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f09020b.setOnClickListener(null);
        view7f09020b = null;
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}
