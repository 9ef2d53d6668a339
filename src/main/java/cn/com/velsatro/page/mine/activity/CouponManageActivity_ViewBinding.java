/*
 * Fills CouponManageActivity's @BindView fields from a view tree and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view. The two-argument constructor
 * looks up each view by id, checks its type and stores it in the matching field. unbind nulls
 * those same fields and may be called only once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponManageActivity_ViewBinding implements Unbinder {
    private CouponManageActivity target;

    public CouponManageActivity_ViewBinding(CouponManageActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public CouponManageActivity_ViewBinding(CouponManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.et_RedeemCode = Utils.findRequiredViewAsType(source, R.id.et_redeem_code, "field 'et_RedeemCode'", EditText.class);
        target.tv_RedeemBtn = Utils.findRequiredViewAsType(source, R.id.tv_redeem_btn, "field 'tv_RedeemBtn'", TextView.class);
        target.redeemRule = Utils.findRequiredViewAsType(source, R.id.redeem_rule, "field 'redeemRule'", ImageView.class);
        target.tv_coupon_history = Utils.findRequiredViewAsType(source, R.id.tv_coupon_history, "field 'tv_coupon_history'", TextView.class);
        target.ll_coupon_history_btn = Utils.findRequiredViewAsType(source, R.id.ll_coupon_history_btn, "field 'll_coupon_history_btn'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
        // mRecyclerView and refreshLayout_header have no @BindView, so nothing here sets them.
        target.ll_empty = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CouponManageActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_RedeemCode = null;
        target.tv_RedeemBtn = null;
        target.redeemRule = null;
        target.tv_coupon_history = null;
        target.ll_coupon_history_btn = null;
        target.refreshLayout = null;
        target.title_bar = null;
        target.ll_empty = null;
    }
}
