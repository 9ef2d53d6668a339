/*
 * Connects a PartialWarehouseActivity to the views of its layout and routes their taps to one
 * handler. The constructor looks up each view under a root view, casts it to the field's type and
 * stores it in the activity. Seven of these views also get a debounced click listener that
 * forwards to target.onViewClicked, and those seven are kept in this object's view fields. unbind
 * reverses this once: it clears the activity's view fields, detaches the seven listeners and drops
 * the target, so a second call throws.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.view.VFXOrderChart;
import cn.com.vtpro.R;

public class PartialWarehouseActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and treats that null as the sign that the
     * bindings are already cleared.
     */
    private PartialWarehouseActivity target;

    /**
     * These seven fields keep the views that got click listeners, so unbind can detach exactly
     * those listeners; they are written only in the constructor.
     */
    private View view2131296521;
    private View view2131296527;
    private View view2131297350;
    private View view2131297351;
    private View view2131297058;
    private View view2131297059;
    private View view2131297057;

    /**
     * Uses the activity window's decor view as the lookup root, so every id is searched across the
     * whole window; the content view must already be set, or the required lookups fail.
     */
    public PartialWarehouseActivity_ViewBinding(PartialWarehouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils lookup fails with an exception naming the quoted field when the id is absent
     * under source or the view has another type, so the layout must contain every view listed
     * here.
     */
    public PartialWarehouseActivity_ViewBinding(final PartialWarehouseActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up as a plain View, cast into the activity
        // field, saved in a view field and given a listener.
        View view;
        // tv_title and tv_finish come from cn.com.vtpro.R, the rest from cn.com.velsatro.R.
        // Changing the imports changes which id is looked up.
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_Title'", TextView.class);
        target.tv_SymbolName = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SymbolName, "field 'tv_SymbolName'", TextView.class);
        target.tv_SymbolNameCN = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SymbolNameCN, "field 'tv_SymbolNameCN'", TextView.class);
        target.tv_OrderNumber = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OrderNumber, "field 'tv_OrderNumber'", TextView.class);
        target.tv_MarketPrice = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_market_price, "field 'tv_MarketPrice'", TextView.class);
        target.tv_HandRange = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_HandRange, "field 'tv_HandRange'", TextView.class);
        // Looking up a plain View and then casting it, instead of one typed lookup, keeps the View
        // reference needed for the view field and the listener below.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_ReduceHand, "field 'img_ReduceHand' and method 'onViewClicked'");
        target.img_ReduceHand = Utils.castView(view, cn.com.velsatro.R.id.img_ReduceHand, "field 'img_ReduceHand'", ImageView.class);
        view2131296521 = view;
        // ButterKnife's debouncing listener drops a click that arrives before an earlier debounced
        // click has been re-enabled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same onViewClicked with the tapped view, so that
                // method has to tell the views apart from p0.
                target.onViewClicked(p0);
            }
        });
        target.et_Hand = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_Hand, "field 'et_Hand'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_PlusHand, "field 'img_PlusHand' and method 'onViewClicked'");
        target.img_PlusHand = Utils.castView(view, cn.com.velsatro.R.id.img_PlusHand, "field 'img_PlusHand'", ImageView.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_TargetProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TargetProfit, "field 'tv_TargetProfit'", TextView.class);
        target.tv_Stop = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Stop, "field 'tv_Stop'", TextView.class);
        target.tv_CloseProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_CloseProfit, "field 'tv_CloseProfit'", TextView.class);
        target.tv_ProfitLoss = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ProfitLoss, "field 'tv_ProfitLoss'", TextView.class);
        // The view under this id must be a VFXOrderChart or a subclass of it; any other view type
        // makes the cast fail when the binding is built.
        target.orderChart = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.orderChart, "field 'orderChart'", VFXOrderChart.class);
        target.tv_OrderNumberTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OrderNumber_title, "field 'tv_OrderNumberTitle'", TextView.class);
        target.tv_MarketPriceTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_market_price_title, "field 'tv_MarketPriceTitle'", TextView.class);
        target.tv_HandRangeTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_HandRange_title, "field 'tv_HandRangeTitle'", TextView.class);
        target.tv_TargetProfitTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TargetProfit_title, "field 'tv_TargetProfitTitle'", TextView.class);
        target.tv_StopTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Stop_title, "field 'tv_StopTitle'", TextView.class);
        target.tv_CloseProfitTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_CloseProfit_title, "field 'tv_CloseProfitTitle'", TextView.class);
        target.tv_ProfitLossTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ProfitLoss_title, "field 'tv_ProfitLossTitle'", TextView.class);
        target.tv_TradeDirectTitle1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_trade_direct_title1, "field 'tv_TradeDirectTitle1'", TextView.class);
        target.iv_TradeTypeIcon = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_trade_type_icon, "field 'iv_TradeTypeIcon'", ImageView.class);
        target.ll_TradeTypeCard = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_trade_type_card, "field 'll_TradeTypeCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        view2131297350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvFinish2 is a separate view with its own listener and view field, and it forwards to
        // the same onViewClicked as tvFinish.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_finish2, "field 'tvFinish2' and method 'onViewClicked'");
        target.tvFinish2 = Utils.castView(view, cn.com.velsatro.R.id.tv_finish2, "field 'tvFinish2'", TextView.class);
        view2131297351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_per_hand_point = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_per_hand_point, "field 'll_per_hand_point'", LinearLayout.class);
        // The three tv_hand_*_per views are wired like the other clickable views, while
        // ll_per_hand_point just above is only looked up and gets no listener.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_hand_25_per, "field 'tv_hand_25_per' and method 'onViewClicked'");
        target.tv_hand_25_per = Utils.castView(view, cn.com.velsatro.R.id.tv_hand_25_per, "field 'tv_hand_25_per'", TextView.class);
        view2131297058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_hand_50_per, "field 'tv_hand_50_per' and method 'onViewClicked'");
        target.tv_hand_50_per = Utils.castView(view, cn.com.velsatro.R.id.tv_hand_50_per, "field 'tv_hand_50_per'", TextView.class);
        view2131297059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_hand_75_per, "field 'tv_hand_75_per' and method 'onViewClicked'");
        target.tv_hand_75_per = Utils.castView(view, cn.com.velsatro.R.id.tv_hand_75_per, "field 'tv_hand_75_per'", TextView.class);
        view2131297057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The checkbox and its text view are only looked up; this binding gives them no listener.
        target.cb_show_sub_line = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.cb_show_sub_line, "field 'cb_show_sub_line'", CheckBox.class);
        target.tv_check_btn_text = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_check_btn_text, "field 'tv_check_btn_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target first so the fields can still be cleared after this.target is nulled;
        // a second call to unbind finds null and throws IllegalStateException.
        PartialWarehouseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to its views; activity code that
        // reads one of them after unbind gets null.
        target.tv_Title = null;
        target.tv_SymbolName = null;
        target.tv_SymbolNameCN = null;
        target.tv_OrderNumber = null;
        target.tv_MarketPrice = null;
        target.tv_HandRange = null;
        target.img_ReduceHand = null;
        target.et_Hand = null;
        target.img_PlusHand = null;
        target.tv_TargetProfit = null;
        target.tv_Stop = null;
        target.tv_CloseProfit = null;
        target.tv_ProfitLoss = null;
        target.orderChart = null;
        target.tv_OrderNumberTitle = null;
        target.tv_MarketPriceTitle = null;
        target.tv_HandRangeTitle = null;
        target.tv_TargetProfitTitle = null;
        target.tv_StopTitle = null;
        target.tv_CloseProfitTitle = null;
        target.tv_ProfitLossTitle = null;
        target.tv_TradeDirectTitle1 = null;
        target.iv_TradeTypeIcon = null;
        target.ll_TradeTypeCard = null;
        target.tvFinish = null;
        target.tvFinish2 = null;
        target.ll_per_hand_point = null;
        target.tv_hand_25_per = null;
        target.tv_hand_50_per = null;
        target.tv_hand_75_per = null;
        target.cb_show_sub_line = null;
        target.tv_check_btn_text = null;

        // Each listener captures target, so removing it stops the view from holding the activity,
        // and a tap after unbind no longer calls onViewClicked.
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131297350.setOnClickListener(null);
        view2131297350 = null;
        view2131297351.setOnClickListener(null);
        view2131297351 = null;
        view2131297058.setOnClickListener(null);
        view2131297058 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
    }
}
