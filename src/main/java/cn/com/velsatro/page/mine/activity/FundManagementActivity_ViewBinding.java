/*
 * Looks up the views of FundManagementActivity and stores them in its fields, sends clicks on
 * three of them to its click handler, and clears all of it again in unbind. The two-argument
 * constructor searches the given root view for every id, and the one-argument form passes the
 * activity window's decor view. Each required lookup fails with a message naming the field when
 * the id is absent or the view has the wrong type. The gold label and the left and right arrows
 * share one handler, onViewClicked, so the activity has to tell them apart by view id. unbind may
 * run only once, because a second call throws.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.VFXBesselChart;
import cn.com.vtpro.R;

public class FundManagementActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private FundManagementActivity target;

    /**
     * Kept only so that unbind can remove the click listeners set here, since the matching
     * activity fields are already nulled by then.
     */
    private View viewTvGold;
    private View viewIvLeft;
    private View viewIvRight;

    public FundManagementActivity_ViewBinding(FundManagementActivity target) {
        // The decor view covers the whole window, so the lookups find views inflated by
        // setContentView; the layout must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public FundManagementActivity_ViewBinding(final FundManagementActivity target, View source) {
        this.target = target;

        View view;
        // These two ids come from the imported cn.com.vtpro.R, unlike the fully qualified ids that
        // follow.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Most ids resolve through cn.com.velsatro.R, but titleBar, tvTitle and ll_empty resolve
        // through cn.com.vtpro.R. Keep each id with the R class it is looked up in.
        target.recycler_Detailed = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.recycler_Detailed, "field 'recycler_Detailed'", MyRecyclerView.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the uncast view is also needed for the listener and for viewTvGold.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_Gold, "field 'tv_Gold' and method 'onViewClicked'");
        target.tv_Gold = Utils.castView(view, cn.com.velsatro.R.id.tv_Gold, "field 'tv_Gold'", TextView.class);
        viewTvGold = view;
        // The debouncing listener drops repeated taps that arrive before the previous one has been
        // handled, then passes the tapped view on unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The handler receives the view itself, so a switch on its id is what separates
                // gold, left and right clicks.
                target.onViewClicked(clickedView);
            }
        });
        target.tv_NetWorth = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_NetWorth, "field 'tv_NetWorth'", TextView.class);
        target.tv_ActiveAmount = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ActiveAmount, "field 'tv_ActiveAmount'", TextView.class);
        target.tv_creditAmount = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_creditAmount, "field 'tv_creditAmount'", TextView.class);
        target.tv_TotalProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TotalProfit, "field 'tv_TotalProfit'", TextView.class);
        target.tv_Profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Profit, "field 'tv_Profit'", TextView.class);
        target.tv_FloatProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FloatProfit, "field 'tv_FloatProfit'", TextView.class);
        target.tv_TotalProfit_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TotalProfit_title, "field 'tv_TotalProfit_title'", TextView.class);
        target.tv_Profit_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Profit_title, "field 'tv_Profit_title'", TextView.class);
        target.tv_FloatProfit_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FloatProfit_title, "field 'tv_FloatProfit_title'", TextView.class);
        target.tv_daily_equity_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_daily_equity_title, "field 'tv_daily_equity_title'", TextView.class);
        target.tv_daily_settlement_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_daily_settlement_title, "field 'tv_daily_settlement_title'", TextView.class);
        target.tv_detail_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
        // The resource id is spelled besselchart while the field is besselChart; the message
        // string names the field, so a lookup failure reports besselChart.
        target.besselChart = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.besselchart, "field 'besselChart'", VFXBesselChart.class);
        // The left and right arrows are bound in the same way as tv_Gold: the raw view is kept for
        // unbind and gets its own debouncing listener.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, cn.com.velsatro.R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, cn.com.velsatro.R.id.ivRight, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // ll_empty is resolved through cn.com.vtpro.R again, like titleBar and tvTitle.
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FundManagementActivity target = this.target;
        // A second unbind finds target already null and throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the guard above.
        this.target = null;

        target.titleBar = null;
        target.tvTitle = null;
        target.recycler_Detailed = null;
        target.tv_Gold = null;
        target.tv_NetWorth = null;
        target.tv_ActiveAmount = null;
        target.tv_creditAmount = null;
        target.tv_TotalProfit = null;
        target.tv_Profit = null;
        target.tv_FloatProfit = null;
        target.tv_TotalProfit_title = null;
        target.tv_Profit_title = null;
        target.tv_FloatProfit_title = null;
        target.tv_daily_equity_title = null;
        target.tv_daily_settlement_title = null;
        target.tv_detail_title = null;
        target.besselChart = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.ll_empty = null;

        // Removing the listeners drops the anonymous objects that capture the activity, so these
        // views no longer reach it after unbind.
        viewTvGold.setOnClickListener(null);
        viewTvGold = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
    }
}
