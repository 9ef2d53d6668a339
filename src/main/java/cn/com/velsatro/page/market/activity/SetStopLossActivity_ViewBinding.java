/*
 * Finds the views of a stop-loss/take-profit screen inside a given view tree, stores them in the
 * fields of a SetStopLossActivity, and sends clicks on fifteen of them to that activity's single
 * onViewClicked(View) method. The constructor does all the lookups and listener wiring in one
 * pass. It also keeps each clickable view in its own private field so that unbind() can later
 * detach those listeners and clear all the activity's view fields. The binding is one-shot: after
 * unbind() has run, a second call throws.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.view.SwitchView;
import cn.com.velsatro.view.VFXOrderChart;
import cn.com.vtpro.R;

/**
 * Implements butterknife's Unbinder so the activity can keep one handle and release every binding
 * through it, normally when its views are torn down.
 */
public class SetStopLossActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set at the start of construction and set to null by
     * unbind(), and unbind() reads a null here as "already cleared".
     */
    private SetStopLossActivity target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor, and they
     * match the fifteen listener blocks one to one. They exist only so unbind() can reach those
     * views again to remove the listeners. If you add or remove a clickable binding, add or remove
     * its field and both of its unbind() lines to match.
     */
    private View view7f0a056b;
    private View view7f0a056c;
    private View view7f0a06dc;
    private View view7f0a01db;
    private View view7f0a01d4;
    private View view7f0a06c0;
    private View view7f0a01da;
    private View view7f0a01d3;
    private View view7f0a07a3;
    private View view7f0a07a4;
    private View view7f0a0504;
    private View view7f0a0728;
    private View view7f0a0727;
    private View view7f0a0725;
    private View view7f0a0726;

    /**
     * Binds against the activity window's decor view, so it has to run after the activity's
     * content layout has been set. Otherwise the required lookups below find nothing and throw.
     */
    public SetStopLossActivity_ViewBinding(SetStopLossActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id looked up here must exist in source with a compatible view type. butterknife's
     * required lookups throw when an id is missing or a view cannot be cast, and the quoted
     * description names the field that failed. target is final so the anonymous listeners below
     * can capture it.
     */
    public SetStopLossActivity_ViewBinding(final SetStopLossActivity target, View source) {
        this.target = target;

        View view;
        // tv_title and tv_finish are resolved through the imported R class, while the other ids
        // use cn.com.velsatro.R. When moving or renaming an id, keep it in the R class that
        // declares it, or the lookup will not compile.
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_Title'", TextView.class);
        // Clickable views take two steps: findRequiredView returns a plain View for the listener
        // and the view field, and castView then checks and narrows it to the field's declared
        // type.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.switch_StopLoss, "field 'switch_StopLoss' and method 'onViewClicked'");
        target.switch_StopLoss = Utils.castView(view, cn.com.velsatro.R.id.switch_StopLoss, "field 'switch_StopLoss'", SwitchView.class);
        view7f0a056b = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fifteen clickable views call this same method with the clicked view, so the
                // activity must tell them apart, for example by the view's id.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the stop-loss switch. Each switch gets its own listener, and both report
        // to onViewClicked.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.switch_TakeProfit, "field 'switch_TakeProfit' and method 'onViewClicked'");
        target.switch_TakeProfit = Utils.castView(view, cn.com.velsatro.R.id.switch_TakeProfit, "field 'switch_TakeProfit'", SwitchView.class);
        view7f0a056c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound with findRequiredViewAsType get no listener and no private view field, so
        // unbind() only has to null the activity field for them.
        target.ll_StopLoss = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_StopLoss, "field 'll_StopLoss'", LinearLayout.class);
        target.tv_SymbolName = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SymbolName, "field 'tv_SymbolName'", TextView.class);
        target.tv_SymbolNameCN = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SymbolNameCN, "field 'tv_SymbolNameCN'", TextView.class);
        target.tv_OrderNumber = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OrderNumber, "field 'tv_OrderNumber'", TextView.class);
        // The field name and the id differ here (tv_MarketPrice versus tv_market_price). A rename
        // in the layout changes the id side, and a rename in the activity changes the field side.
        target.tv_MarketPrice = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_market_price, "field 'tv_MarketPrice'", TextView.class);
        target.tv_Hand = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Hand, "field 'tv_Hand'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange' and method 'onViewClicked'");
        target.tv_TargetProfitRange = Utils.castView(view, cn.com.velsatro.R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange'", TextView.class);
        view7f0a06dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name and the id again differ in spelling and word order, so search for the id
        // text when tracing this view in the layout.
        target.tv_SwitchStopLossTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Stop_Loss_Switch_title, "field 'tv_SwitchStopLossTitle'", TextView.class);
        // The minus and plus image buttons on each side of et_TargetProfit are clickable, but the
        // EditText itself gets no listener here. Any reaction to typed text has to be set up by
        // the activity.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit' and method 'onViewClicked'");
        target.img_ReduceTargetProfit = Utils.castView(view, cn.com.velsatro.R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit'", ImageView.class);
        view7f0a01db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_TargetProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_TargetProfit, "field 'et_TargetProfit'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit' and method 'onViewClicked'");
        target.img_PlusTargetProfit = Utils.castView(view, cn.com.velsatro.R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit'", ImageView.class);
        view7f0a01d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The stop-loss group repeats the take-profit group: a clickable range label, then minus
        // and plus buttons around et_Stop.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_StopRange, "field 'tv_StopRange' and method 'onViewClicked'");
        target.tv_StopRange = Utils.castView(view, cn.com.velsatro.R.id.tv_StopRange, "field 'tv_StopRange'", TextView.class);
        view7f0a06c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_ReduceStop, "field 'img_ReduceStop' and method 'onViewClicked'");
        target.img_ReduceStop = Utils.castView(view, cn.com.velsatro.R.id.img_ReduceStop, "field 'img_ReduceStop'", ImageView.class);
        view7f0a01da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_Stop = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_Stop, "field 'et_Stop'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_PlusStop, "field 'img_PlusStop' and method 'onViewClicked'");
        target.img_PlusStop = Utils.castView(view, cn.com.velsatro.R.id.img_PlusStop, "field 'img_PlusStop'", ImageView.class);
        view7f0a01d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // castView and findRequiredViewAsType check the view against the class given, so the
        // layout must declare this view as VFXOrderChart or a subclass of it.
        target.orderChart = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.orderChart, "field 'orderChart'", VFXOrderChart.class);
        target.tv_OrderNumberTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OrderNumber_title, "field 'tv_OrderNumberTitle'", TextView.class);
        target.tv_MarketPriceTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_market_price_title, "field 'tv_MarketPriceTitle'", TextView.class);
        target.tv_HandTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Hand_title, "field 'tv_HandTitle'", TextView.class);
        target.tv_take_profit_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_take_profit_title, "field 'tv_take_profit_title'", TextView.class);
        target.tv_Stop_Loss_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Stop_Loss_title, "field 'tv_Stop_Loss_title'", TextView.class);
        target.tv_TradeDirectTitle1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_trade_direct_title1, "field 'tv_TradeDirectTitle1'", TextView.class);
        target.iv_TradeTypeIcon = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_trade_type_icon, "field 'iv_TradeTypeIcon'", ImageView.class);
        target.ll_TradeTypeCard = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_trade_type_card, "field 'll_TradeTypeCard'", LinearLayout.class);
        // tvFinish and tvFinish2 are both clickable and go to the same handler. The first uses the
        // imported R, the second uses cn.com.velsatro.R.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        view7f0a07a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_finish2, "field 'tvFinish2' and method 'onViewClicked'");
        target.tvFinish2 = Utils.castView(view, cn.com.velsatro.R.id.tv_finish2, "field 'tvFinish2'", TextView.class);
        view7f0a07a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This whole RelativeLayout is registered as a click target and routed to onViewClicked
        // like the buttons.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_stop_loss, "field 'rl_stop_loss' and method 'onViewClicked'");
        target.rl_stop_loss = Utils.castView(view, cn.com.velsatro.R.id.rl_stop_loss, "field 'rl_stop_loss'", RelativeLayout.class);
        view7f0a0504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The arrow image and the ll_add_price_point container are bound for display only and have
        // no listener.
        target.iv_stop_loss_arrow = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_stop_loss_arrow, "field 'iv_stop_loss_arrow'", ImageView.class);
        target.ll_add_price_point = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_add_price_point, "field 'll_add_price_point'", LinearLayout.class);
        // These four price buttons, with the m500, m100, 100 and 500 suffixes, are wired one after
        // another. Each has its own private view field, and all four end in the shared
        // onViewClicked.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_m500, "field 'tv_add_price_m500' and method 'onViewClicked'");
        target.tv_add_price_m500 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_m500, "field 'tv_add_price_m500'", TextView.class);
        view7f0a0728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_m100, "field 'tv_add_price_m100' and method 'onViewClicked'");
        target.tv_add_price_m100 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_m100, "field 'tv_add_price_m100'", TextView.class);
        view7f0a0727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_100, "field 'tv_add_price_100' and method 'onViewClicked'");
        target.tv_add_price_100 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_100, "field 'tv_add_price_100'", TextView.class);
        view7f0a0725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_500, "field 'tv_add_price_500' and method 'onViewClicked'");
        target.tv_add_price_500 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_500, "field 'tv_add_price_500'", TextView.class);
        view7f0a0726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The CheckBox is bound without any listener here, so changes to its checked state do not
        // pass through this class.
        target.cb_show_sub_line = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.cb_show_sub_line, "field 'cb_show_sub_line'", CheckBox.class);
        target.tv_check_btn_text = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_check_btn_text, "field 'tv_check_btn_text'", TextView.class);
        target.tv_tp_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_tp_profit, "field 'tv_tp_profit'", TextView.class);
        target.tv_sl_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_sl_profit, "field 'tv_sl_profit'", TextView.class);
        target.ll_tp_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_tp_profit, "field 'll_tp_profit'", LinearLayout.class);
        target.ll_sl_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_sl_profit, "field 'll_sl_profit'", LinearLayout.class);
    }

    /**
     * Undoes the constructor in two stages: it clears the activity's fields first, then removes
     * the listeners from the stored views.
     */
    @Override
    public void unbind() {
        SetStopLossActivity target = this.target;
        // A second call finds target already null and fails at once instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work and the local copy is used from here on, which
        // makes unbind() run at most once.
        this.target = null;

        // Nulling every bound field stops the activity from holding onto the view tree. Activity
        // code that reads these fields after unbind() gets null.
        target.tv_Title = null;
        target.switch_StopLoss = null;
        target.switch_TakeProfit = null;
        target.ll_StopLoss = null;
        target.tv_SymbolName = null;
        target.tv_SymbolNameCN = null;
        target.tv_OrderNumber = null;
        target.tv_MarketPrice = null;
        target.tv_Hand = null;
        target.tv_TargetProfitRange = null;
        target.tv_SwitchStopLossTitle = null;
        target.img_ReduceTargetProfit = null;
        target.et_TargetProfit = null;
        target.img_PlusTargetProfit = null;
        target.tv_StopRange = null;
        target.img_ReduceStop = null;
        target.et_Stop = null;
        target.img_PlusStop = null;
        target.orderChart = null;
        target.tv_OrderNumberTitle = null;
        target.tv_MarketPriceTitle = null;
        target.tv_HandTitle = null;
        target.tv_take_profit_title = null;
        target.tv_Stop_Loss_title = null;
        target.tv_TradeDirectTitle1 = null;
        target.iv_TradeTypeIcon = null;
        target.ll_TradeTypeCard = null;
        target.tvFinish = null;
        target.tvFinish2 = null;
        target.rl_stop_loss = null;
        target.iv_stop_loss_arrow = null;
        target.ll_add_price_point = null;
        target.tv_add_price_m500 = null;
        target.tv_add_price_m100 = null;
        target.tv_add_price_100 = null;
        target.tv_add_price_500 = null;
        target.cb_show_sub_line = null;
        target.tv_check_btn_text = null;
        target.tv_tp_profit = null;
        target.tv_sl_profit = null;
        target.ll_tp_profit = null;
        target.ll_sl_profit = null;

        // The listeners captured the activity directly, not through this.target, so a view that
        // stays alive would still call onViewClicked if its listener were left in place. Each
        // listener is removed before its field is cleared, and this relies on the constructor
        // having stored every one of these fields.
        view7f0a056b.setOnClickListener(null);
        view7f0a056b = null;
        view7f0a056c.setOnClickListener(null);
        view7f0a056c = null;
        view7f0a06dc.setOnClickListener(null);
        view7f0a06dc = null;
        view7f0a01db.setOnClickListener(null);
        view7f0a01db = null;
        view7f0a01d4.setOnClickListener(null);
        view7f0a01d4 = null;
        view7f0a06c0.setOnClickListener(null);
        view7f0a06c0 = null;
        view7f0a01da.setOnClickListener(null);
        view7f0a01da = null;
        view7f0a01d3.setOnClickListener(null);
        view7f0a01d3 = null;
        view7f0a07a3.setOnClickListener(null);
        view7f0a07a3 = null;
        view7f0a07a4.setOnClickListener(null);
        view7f0a07a4 = null;
        view7f0a0504.setOnClickListener(null);
        view7f0a0504 = null;
        view7f0a0728.setOnClickListener(null);
        view7f0a0728 = null;
        view7f0a0727.setOnClickListener(null);
        view7f0a0727 = null;
        view7f0a0725.setOnClickListener(null);
        view7f0a0725 = null;
        view7f0a0726.setOnClickListener(null);
        view7f0a0726 = null;
    }
}
