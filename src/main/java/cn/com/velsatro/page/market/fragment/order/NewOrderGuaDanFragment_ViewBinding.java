/*
 * Connects a NewOrderGuaDanFragment to the views of an already inflated layout, and later
 * disconnects it. The constructor looks up each required child of the source view by ID and checks
 * its type. It stores the view in a field of the fragment, and for clickable controls it attaches
 * a debounced listener that forwards the click to the fragment's single onViewClicked(View)
 * method. Each view that gets a listener is also kept in a private field here, so that unbind can
 * still reach it to detach the listener after the fragment's fields are cleared. The expected
 * order is to construct once and then unbind exactly once; a second unbind throws.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.SwitchView;
import cn.com.velsatro.view.VFXOrderChart;

/**
 * Implements Unbinder so that whoever creates the binding can release it through one unbind() call
 * without knowing the fragment's field list.
 */
public class NewOrderGuaDanFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. It is non-null from construction until unbind, which uses null
     * here as the marker that the bindings were already cleared.
     */
    private NewOrderGuaDanFragment target;

    /**
     * Each view-prefixed field holds one clickable view whose listener was set in the constructor.
     * The fragment's own field is nulled first during unbind, so this separate reference is what
     * lets unbind reach the view again to remove its listener.
     */
    private View view7f0a0647;

    private View view7f0a01d8;

    private View view7f0a01d1;

    private View view7f0a01d9;

    private View view7f0a01d2;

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

    private View view7f0a0722;

    private View view7f0a0723;

    private View view7f0a0724;

    private View view7f0a0316;

    private View view7f0a0374;

    private View view7f0a0317;

    private View view7f0a0375;

    private View view7f0a05f0;

    private View view7f0a0865;

    private View view7f0a0373;

    private View view7f0a0315;

    private View view7f0a01e7;

    private View view7f0a01e6;

    /**
     * Runs every lookup in source order. If the layout lacks an ID, or holds a view of another
     * type, the first such problem throws IllegalStateException and the remaining lookups never
     * run. Fields and listeners assigned before the failure stay in place on the fragment, and no
     * binding object is produced to undo them. The target parameter is final because each
     * anonymous listener captures it directly, which is why the listeners keep the fragment
     * reachable until unbind removes them.
     */
    public NewOrderGuaDanFragment_ViewBinding(final NewOrderGuaDanFragment target, View source) {
        this.target = target;

        // One scratch variable is reused for every clickable view. Its value only matters between
        // the lookup and the matching private-field assignment, so the lookup, cast and store
        // steps of a block must stay together and in order when editing.
        View view;
        // findRequiredView throws if no descendant of source has this ID. The description string
        // is used only in that error message, where it names the field and method the binding was
        // meant for.
        view = Utils.findRequiredView(source, R.id.tv_EntrustmentPriceRange, "field 'tv_EntrustmentPriceRange' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws a similar error if it is some
        // other class. A layout change that swaps widget types therefore fails here rather than at
        // first use in the fragment.
        target.tv_EntrustmentPriceRange = Utils.castView(view, R.id.tv_EntrustmentPriceRange, "field 'tv_EntrustmentPriceRange'", TextView.class);
        // Kept apart from the fragment's field so that unbind can still reach this view after that
        // field has been nulled.
        view7f0a0647 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable
        // task posted by the previous click has run. That guard is shared by every such listener,
        // so two fast taps on different controls here can deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this class forwards to the same onViewClicked and passes
                // the view that was clicked. Any behaviour for a particular control, including a
                // newly bound one, has to be selected from v inside that method.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ReduceEntrustmentPrice, "field 'img_ReduceEntrustmentPrice' and method 'onViewClicked'");
        target.img_ReduceEntrustmentPrice = Utils.castView(view, R.id.img_ReduceEntrustmentPrice, "field 'img_ReduceEntrustmentPrice'", ImageView.class);
        view7f0a01d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields with no click handler use findRequiredViewAsType, which combines the lookup and
        // the type check. They need no private reference here, since unbind only has to null the
        // fragment field.
        target.et_EntrustmentPrice = Utils.findRequiredViewAsType(source, R.id.et_EntrustmentPrice, "field 'et_EntrustmentPrice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_PlusEntrustmentPrice, "field 'img_PlusEntrustmentPrice' and method 'onViewClicked'");
        target.img_PlusEntrustmentPrice = Utils.castView(view, R.id.img_PlusEntrustmentPrice, "field 'img_PlusEntrustmentPrice'", ImageView.class);
        view7f0a01d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_HandRange is stored but not clickable, unlike the entry-price, take-profit and stop
        // range texts, which each get a listener.
        target.tv_HandRange = Utils.findRequiredViewAsType(source, R.id.tv_HandRange, "field 'tv_HandRange'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_ReduceHand, "field 'img_ReduceHand' and method 'onViewClicked'");
        target.img_ReduceHand = Utils.castView(view, R.id.img_ReduceHand, "field 'img_ReduceHand'", ImageView.class);
        view7f0a01d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.et_Hand = Utils.findRequiredViewAsType(source, R.id.et_Hand, "field 'et_Hand'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_PlusHand, "field 'img_PlusHand' and method 'onViewClicked'");
        target.img_PlusHand = Utils.castView(view, R.id.img_PlusHand, "field 'img_PlusHand'", ImageView.class);
        view7f0a01d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The stop-loss and take-profit toggles are project SwitchView instances. They take clicks
        // through the ordinary setOnClickListener, so a click on either reaches onViewClicked like
        // any button press.
        view = Utils.findRequiredView(source, R.id.switch_StopLoss, "field 'switch_StopLoss' and method 'onViewClicked'");
        target.switch_StopLoss = Utils.castView(view, R.id.switch_StopLoss, "field 'switch_StopLoss'", SwitchView.class);
        view7f0a056b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_TakeProfit, "field 'switch_TakeProfit' and method 'onViewClicked'");
        target.switch_TakeProfit = Utils.castView(view, R.id.switch_TakeProfit, "field 'switch_TakeProfit'", SwitchView.class);
        view7f0a056c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_StopLoss = Utils.findRequiredViewAsType(source, R.id.ll_StopLoss, "field 'll_StopLoss'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange' and method 'onViewClicked'");
        target.tv_TargetProfitRange = Utils.castView(view, R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange'", TextView.class);
        view7f0a06dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The take-profit group mirrors the entry-price group. The range text and the reduce/plus
        // images are clickable, while the EditText between them is only stored, so typed values
        // are not observed anywhere in this class.
        view = Utils.findRequiredView(source, R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit' and method 'onViewClicked'");
        target.img_ReduceTargetProfit = Utils.castView(view, R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit'", ImageView.class);
        view7f0a01db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.et_TargetProfit = Utils.findRequiredViewAsType(source, R.id.et_TargetProfit, "field 'et_TargetProfit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit' and method 'onViewClicked'");
        target.img_PlusTargetProfit = Utils.castView(view, R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit'", ImageView.class);
        view7f0a01d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_StopRange, "field 'tv_StopRange' and method 'onViewClicked'");
        target.tv_StopRange = Utils.castView(view, R.id.tv_StopRange, "field 'tv_StopRange'", TextView.class);
        view7f0a06c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The stop group repeats the same three-view pattern: a clickable reduce image, an
        // EditText stored without a listener, then a clickable plus image.
        view = Utils.findRequiredView(source, R.id.img_ReduceStop, "field 'img_ReduceStop' and method 'onViewClicked'");
        target.img_ReduceStop = Utils.castView(view, R.id.img_ReduceStop, "field 'img_ReduceStop'", ImageView.class);
        view7f0a01da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.et_Stop = Utils.findRequiredViewAsType(source, R.id.et_Stop, "field 'et_Stop'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_PlusStop, "field 'img_PlusStop' and method 'onViewClicked'");
        target.img_PlusStop = Utils.castView(view, R.id.img_PlusStop, "field 'img_PlusStop'", ImageView.class);
        view7f0a01d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the margin-calculation title the views are display-only. They are bound by
        // type but given no listener, so clicks on them reach nothing through this class.
        target.tv_ReferenceMargin = Utils.findRequiredViewAsType(source, R.id.tv_ReferenceMargin, "field 'tv_ReferenceMargin'", TextView.class);
        target.tv_PrepaidRatio = Utils.findRequiredViewAsType(source, R.id.tv_PrepaidRatio, "field 'tv_PrepaidRatio'", TextView.class);
        // castView accepts VFXOrderChart or any subclass of it, because the check is a Class.cast
        // rather than an exact class match.
        target.orderChart = Utils.findRequiredViewAsType(source, R.id.orderChart, "field 'orderChart'", VFXOrderChart.class);
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
        target.tv_market_price_title = Utils.findRequiredViewAsType(source, R.id.tv_market_price_title, "field 'tv_market_price_title'", TextView.class);
        target.tv_entrustment_price_title = Utils.findRequiredViewAsType(source, R.id.tv_entrustment_price_title, "field 'tv_entrustment_price_title'", TextView.class);
        target.tv_Lots_title = Utils.findRequiredViewAsType(source, R.id.tv_Lots_title, "field 'tv_Lots_title'", TextView.class);
        target.tv_Stop_Loss_Switch_title = Utils.findRequiredViewAsType(source, R.id.tv_Stop_Loss_Switch_title, "field 'tv_Stop_Loss_Switch_title'", TextView.class);
        target.tv_take_profit_title = Utils.findRequiredViewAsType(source, R.id.tv_take_profit_title, "field 'tv_take_profit_title'", TextView.class);
        target.tv_Stop_Loss_title = Utils.findRequiredViewAsType(source, R.id.tv_Stop_Loss_title, "field 'tv_Stop_Loss_title'", TextView.class);
        target.tv_reference_margin_title = Utils.findRequiredViewAsType(source, R.id.tv_reference_margin_title, "field 'tv_reference_margin_title'", TextView.class);
        target.tv_margin_calculation_title = Utils.findRequiredViewAsType(source, R.id.tv_margin_calculation_title, "field 'tv_margin_calculation_title'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tvFinish'", TextView.class);
        view7f0a07a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvFinish2 is a second, separate finish control. Both finish views forward to the same
        // handler, so telling them apart depends on v.
        view = Utils.findRequiredView(source, R.id.tv_finish2, "field 'tvFinish2' and method 'onViewClicked'");
        target.tvFinish2 = Utils.castView(view, R.id.tv_finish2, "field 'tvFinish2'", TextView.class);
        view7f0a07a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The stop-loss row is stored and clickable as a whole, whereas iv_stop_loss_arrow and the
        // two add-point containers below are only stored.
        view = Utils.findRequiredView(source, R.id.rl_stop_loss, "field 'rl_stop_loss' and method 'onViewClicked'");
        target.rl_stop_loss = Utils.castView(view, R.id.rl_stop_loss, "field 'rl_stop_loss'", RelativeLayout.class);
        view7f0a0504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_stop_loss_arrow = Utils.findRequiredViewAsType(source, R.id.iv_stop_loss_arrow, "field 'iv_stop_loss_arrow'", ImageView.class);
        target.ll_add_price_point = Utils.findRequiredViewAsType(source, R.id.ll_add_price_point, "field 'll_add_price_point'", LinearLayout.class);
        target.ll_add_hand_point = Utils.findRequiredViewAsType(source, R.id.ll_add_hand_point, "field 'll_add_hand_point'", LinearLayout.class);
        // The four price step buttons and the three lot step buttons below are bound one by one in
        // identical blocks. No step amount appears in this class, so whatever each one changes is
        // decided in onViewClicked from the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_add_price_m500, "field 'tv_add_price_m500' and method 'onViewClicked'");
        target.tv_add_price_m500 = Utils.castView(view, R.id.tv_add_price_m500, "field 'tv_add_price_m500'", TextView.class);
        view7f0a0728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_price_m100, "field 'tv_add_price_m100' and method 'onViewClicked'");
        target.tv_add_price_m100 = Utils.castView(view, R.id.tv_add_price_m100, "field 'tv_add_price_m100'", TextView.class);
        view7f0a0727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_price_100, "field 'tv_add_price_100' and method 'onViewClicked'");
        target.tv_add_price_100 = Utils.castView(view, R.id.tv_add_price_100, "field 'tv_add_price_100'", TextView.class);
        view7f0a0725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_price_500, "field 'tv_add_price_500' and method 'onViewClicked'");
        target.tv_add_price_500 = Utils.castView(view, R.id.tv_add_price_500, "field 'tv_add_price_500'", TextView.class);
        view7f0a0726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_hand_005, "field 'tv_add_hand_005' and method 'onViewClicked'");
        target.tv_add_hand_005 = Utils.castView(view, R.id.tv_add_hand_005, "field 'tv_add_hand_005'", TextView.class);
        view7f0a0722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lot step button has its own private reference, so removing one means deleting its
        // field, this block and its pair of lines in unbind together.
        view = Utils.findRequiredView(source, R.id.tv_add_hand_05, "field 'tv_add_hand_05' and method 'onViewClicked'");
        target.tv_add_hand_05 = Utils.castView(view, R.id.tv_add_hand_05, "field 'tv_add_hand_05'", TextView.class);
        view7f0a0723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_hand_5, "field 'tv_add_hand_5' and method 'onViewClicked'");
        target.tv_add_hand_5 = Utils.castView(view, R.id.tv_add_hand_5, "field 'tv_add_hand_5'", TextView.class);
        view7f0a0724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        // cb_show_sub_line is only stored. No checked-change listener is attached here, so changes
        // to its state reach nothing in this class.
        target.cb_show_sub_line = Utils.findRequiredViewAsType(source, R.id.cb_show_sub_line, "field 'cb_show_sub_line'", CheckBox.class);
        target.tv_check_btn_text = Utils.findRequiredViewAsType(source, R.id.tv_check_btn_text, "field 'tv_check_btn_text'", TextView.class);
        target.tv_tp_profit = Utils.findRequiredViewAsType(source, R.id.tv_tp_profit, "field 'tv_tp_profit'", TextView.class);
        target.tv_sl_profit = Utils.findRequiredViewAsType(source, R.id.tv_sl_profit, "field 'tv_sl_profit'", TextView.class);
        target.ll_tp_profit = Utils.findRequiredViewAsType(source, R.id.ll_tp_profit, "field 'll_tp_profit'", LinearLayout.class);
        target.ll_sl_profit = Utils.findRequiredViewAsType(source, R.id.ll_sl_profit, "field 'll_sl_profit'", LinearLayout.class);
        // Each of the four order-type rows (buy limit, sell limit, buy stop, sell stop) gets a
        // click listener on the whole row. Its icon and title are stored without one, so the row
        // is the only part wired here.
        view = Utils.findRequiredView(source, R.id.ll_buy_limit, "field 'll_buy_limit' and method 'onViewClicked'");
        target.ll_buy_limit = Utils.castView(view, R.id.ll_buy_limit, "field 'll_buy_limit'", LinearLayout.class);
        view7f0a0316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_buy_limit_icon = Utils.findRequiredViewAsType(source, R.id.iv_buy_limit_icon, "field 'iv_buy_limit_icon'", ImageView.class);
        target.tv_buy_limit_title = Utils.findRequiredViewAsType(source, R.id.tv_buy_limit_title, "field 'tv_buy_limit_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sell_limit, "field 'll_sell_limit' and method 'onViewClicked'");
        target.ll_sell_limit = Utils.castView(view, R.id.ll_sell_limit, "field 'll_sell_limit'", LinearLayout.class);
        view7f0a0374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_sell_limit_icon = Utils.findRequiredViewAsType(source, R.id.iv_sell_limit_icon, "field 'iv_sell_limit_icon'", ImageView.class);
        target.tv_sell_limit_title = Utils.findRequiredViewAsType(source, R.id.tv_sell_limit_title, "field 'tv_sell_limit_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_buy_stop, "field 'll_buy_stop' and method 'onViewClicked'");
        target.ll_buy_stop = Utils.castView(view, R.id.ll_buy_stop, "field 'll_buy_stop'", LinearLayout.class);
        view7f0a0317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_buy_stop_icon = Utils.findRequiredViewAsType(source, R.id.iv_buy_stop_icon, "field 'iv_buy_stop_icon'", ImageView.class);
        target.tv_buy_stop_title = Utils.findRequiredViewAsType(source, R.id.tv_buy_stop_title, "field 'tv_buy_stop_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sell_stop, "field 'll_sell_stop' and method 'onViewClicked'");
        target.ll_sell_stop = Utils.castView(view, R.id.ll_sell_stop, "field 'll_sell_stop'", LinearLayout.class);
        view7f0a0375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_sell_stop_icon = Utils.findRequiredViewAsType(source, R.id.iv_sell_stop_icon, "field 'iv_sell_stop_icon'", ImageView.class);
        target.tv_sell_stop_title = Utils.findRequiredViewAsType(source, R.id.tv_sell_stop_title, "field 'tv_sell_stop_title'", TextView.class);
        // tvPendingTitle is clickable, unlike the other title texts bound above.
        view = Utils.findRequiredView(source, R.id.tvPendingTitle, "field 'tvPendingTitle' and method 'onViewClicked'");
        target.tvPendingTitle = Utils.castView(view, R.id.tvPendingTitle, "field 'tvPendingTitle'", TextView.class);
        view7f0a05f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_buy = Utils.findRequiredViewAsType(source, R.id.iv_buy, "field 'iv_buy'", ImageView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.iv_sell = Utils.findRequiredViewAsType(source, R.id.iv_sell, "field 'iv_sell'", ImageView.class);
        target.tv_sell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tv_sell'", TextView.class);
        // The stop-limit price EditText, its clickable range text and its container are bound like
        // the other price inputs. Its reduce and plus images, however, are bound at the end
        // without fragment fields.
        target.et_stop_limit_price = Utils.findRequiredViewAsType(source, R.id.et_stop_limit_price, "field 'et_stop_limit_price'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_stop_limit_priceRange, "field 'tv_stop_limit_priceRange' and method 'onViewClicked'");
        target.tv_stop_limit_priceRange = Utils.castView(view, R.id.tv_stop_limit_priceRange, "field 'tv_stop_limit_priceRange'", TextView.class);
        view7f0a0865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_stop_limit_price = Utils.findRequiredViewAsType(source, R.id.rl_stop_limit_price, "field 'rl_stop_limit_price'", RelativeLayout.class);
        // From here on the views have only a method binding and no fragment field is written. The
        // private reference is therefore the sole handle to each of these views and the only way
        // unbind can detach them.
        view = Utils.findRequiredView(source, R.id.ll_sell, "method 'onViewClicked'");
        view7f0a0373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_buy, "method 'onViewClicked'");
        view7f0a0315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The stop-limit reduce and plus images follow the same listener-only pattern, so the
        // fragment has no field through which to reach them.
        view = Utils.findRequiredView(source, R.id.img_stop_limit_priceReduce, "method 'onViewClicked'");
        view7f0a01e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_stop_limit_pricePlus, "method 'onViewClicked'");
        view7f0a01e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the binding once. It first clears the fragment's view fields, then removes every
     * listener set in the constructor and drops its own view references.
     */
    @Override
    public void unbind() {
        // Reads target into a local before clearing the field. This lets the field be nulled
        // first, so a second call sees null and throws, while this call still has the fragment to
        // work on.
        NewOrderGuaDanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields written by the constructor are nulled. The listener-only views were
        // never stored on the fragment, so they appear only in the block below. Fragment code that
        // touches any of these fields after unbind will find null.
        target.tv_EntrustmentPriceRange = null;
        target.img_ReduceEntrustmentPrice = null;
        target.et_EntrustmentPrice = null;
        target.img_PlusEntrustmentPrice = null;
        target.tv_HandRange = null;
        target.img_ReduceHand = null;
        target.et_Hand = null;
        target.img_PlusHand = null;
        target.switch_StopLoss = null;
        target.switch_TakeProfit = null;
        target.ll_StopLoss = null;
        target.tv_TargetProfitRange = null;
        target.img_ReduceTargetProfit = null;
        target.et_TargetProfit = null;
        target.img_PlusTargetProfit = null;
        target.tv_StopRange = null;
        target.img_ReduceStop = null;
        target.et_Stop = null;
        target.img_PlusStop = null;
        target.tv_ReferenceMargin = null;
        target.tv_PrepaidRatio = null;
        target.orderChart = null;
        target.tvMarketPrice = null;
        target.tv_market_price_title = null;
        target.tv_entrustment_price_title = null;
        target.tv_Lots_title = null;
        target.tv_Stop_Loss_Switch_title = null;
        target.tv_take_profit_title = null;
        target.tv_Stop_Loss_title = null;
        target.tv_reference_margin_title = null;
        target.tv_margin_calculation_title = null;
        target.tvFinish = null;
        target.tvFinish2 = null;
        target.rl_stop_loss = null;
        target.iv_stop_loss_arrow = null;
        target.ll_add_price_point = null;
        target.ll_add_hand_point = null;
        target.tv_add_price_m500 = null;
        target.tv_add_price_m100 = null;
        target.tv_add_price_100 = null;
        target.tv_add_price_500 = null;
        target.tv_add_hand_005 = null;
        target.tv_add_hand_05 = null;
        target.tv_add_hand_5 = null;
        target.scroll_view = null;
        target.cb_show_sub_line = null;
        target.tv_check_btn_text = null;
        target.tv_tp_profit = null;
        target.tv_sl_profit = null;
        target.ll_tp_profit = null;
        target.ll_sl_profit = null;
        target.ll_buy_limit = null;
        target.iv_buy_limit_icon = null;
        target.tv_buy_limit_title = null;
        target.ll_sell_limit = null;
        target.iv_sell_limit_icon = null;
        target.tv_sell_limit_title = null;
        target.ll_buy_stop = null;
        target.iv_buy_stop_icon = null;
        target.tv_buy_stop_title = null;
        target.ll_sell_stop = null;
        target.iv_sell_stop_icon = null;
        target.tv_sell_stop_title = null;
        target.tvPendingTitle = null;
        target.iv_buy = null;
        target.tv_buy = null;
        target.iv_sell = null;
        target.tv_sell = null;
        target.et_stop_limit_price = null;
        target.tv_stop_limit_priceRange = null;
        target.rl_stop_limit_price = null;

        // Each listener captured the fragment, so removing it breaks the link from the views back
        // to the fragment. Nulling the view reference afterwards means this object no longer holds
        // the view either. These calls cannot meet a null field after a completed constructor,
        // because the constructor assigned every one of them.
        view7f0a0647.setOnClickListener(null);
        view7f0a0647 = null;
        view7f0a01d8.setOnClickListener(null);
        view7f0a01d8 = null;
        view7f0a01d1.setOnClickListener(null);
        view7f0a01d1 = null;
        view7f0a01d9.setOnClickListener(null);
        view7f0a01d9 = null;
        view7f0a01d2.setOnClickListener(null);
        view7f0a01d2 = null;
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
        view7f0a0722.setOnClickListener(null);
        view7f0a0722 = null;
        view7f0a0723.setOnClickListener(null);
        view7f0a0723 = null;
        view7f0a0724.setOnClickListener(null);
        view7f0a0724 = null;
        view7f0a0316.setOnClickListener(null);
        view7f0a0316 = null;
        view7f0a0374.setOnClickListener(null);
        view7f0a0374 = null;
        view7f0a0317.setOnClickListener(null);
        view7f0a0317 = null;
        view7f0a0375.setOnClickListener(null);
        view7f0a0375 = null;
        view7f0a05f0.setOnClickListener(null);
        view7f0a05f0 = null;
        view7f0a0865.setOnClickListener(null);
        view7f0a0865 = null;
        // These last four views had no fragment field, so this is the only place their listeners
        // are removed.
        view7f0a0373.setOnClickListener(null);
        view7f0a0373 = null;
        view7f0a0315.setOnClickListener(null);
        view7f0a0315 = null;
        view7f0a01e7.setOnClickListener(null);
        view7f0a01e7 = null;
        view7f0a01e6.setOnClickListener(null);
        // After this line the binding holds neither the fragment nor any view. It offers no way to
        // rebind, so a new instance is needed for a new view hierarchy.
        view7f0a01e6 = null;
    }
}
