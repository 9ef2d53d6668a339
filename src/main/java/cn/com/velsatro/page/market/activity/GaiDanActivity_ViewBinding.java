/*
 * Connects GaiDanActivity's view fields to the views in its layout and routes taps on the
 * interactive ones back into the activity, in the Butter Knife Unbinder style. The constructor
 * looks up each view by resource id, casts it to the field's declared type, and writes it into the
 * activity. For clickable views it also keeps the View in a private field and installs a
 * debouncing listener that forwards to target.onViewClicked. unbind() reverses all of this: it
 * nulls the activity's fields, then removes each stored listener, and it may run only once per
 * binding.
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
 * One instance exists per bind of a GaiDanActivity; it holds the activity until unbind() clears
 * it, so the two must be paired over the activity's lifetime.
 */
public class GaiDanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that the bindings
   * are already cleared.
   */
  private GaiDanActivity target;

  /**
   * Each view* field keeps a reference to a view that got a click listener in the constructor,
   * solely so unbind() can detach that listener later. Views bound only as data fields on the
   * activity have no counterpart here.
   */
  private View viewFinish;

  private View viewSwitchStopLoss;

  private View viewStopLossLayout;

  private View viewEntrustmentPriceRange;

  private View viewReduceEntrustmentPrice;

  private View viewTargetProfitRange;

  private View viewPlusEntrustmentPrice;

  private View viewReduceTargetProfit;

  private View viewStopRange;

  private View viewPlusTargetProfit;

  private View viewReduceStop;

  private View viewAddPriceM500;

  private View viewAddPriceM100;

  private View viewAddPrice500;

  private View viewAddPrice100;

  private View viewStopLimitPriceRange;

  private View viewStopLimitPriceReduce;

  private View viewSwitchTakeProfit;

  private View viewFinish2;

  private View viewStopLimitPricePlus;

  private View viewPlusStop;

  private View viewStopLimitPrice;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs; otherwise the required lookups cannot find their ids and fail at once.
   */
  public GaiDanActivity_ViewBinding(GaiDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws immediately, with
   * the quoted description naming the field and, for clickable views, the onViewClicked method. A
   * partly set-up activity therefore never gets a partial binding.
   */
  public GaiDanActivity_ViewBinding(final GaiDanActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found as a plain View, cast into the
    // activity field, and then kept as the same View for listener bookkeeping.
    View view;
    // tv_title and tv_finish resolve through the imported cn.com.vtpro.R, while every other id
    // here resolves through cn.com.velsatro.R. Changing the import changes which id these two
    // lookups use.
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_Title'", TextView.class);
    // Plain display views need only findRequiredViewAsType, which combines the lookup and the type
    // check in one call.
    target.tv_SymbolName = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SymbolName, "field 'tv_SymbolName'", TextView.class);
    target.tv_SymbolNameCN = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SymbolNameCN, "field 'tv_SymbolNameCN'", TextView.class);
    // Two-step form used for every clickable view: findRequiredView first, then castView with the
    // same id. The untyped View stays available for the listener and the view* field.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.switch_StopLoss, "field 'switch_StopLoss' and method 'onViewClicked'");
    target.switch_StopLoss = Utils.castView(view, cn.com.velsatro.R.id.switch_StopLoss, "field 'switch_StopLoss'", SwitchView.class);
    // Stored before the listener is attached, so the field and the listener always refer to the
    // same view object.
    viewSwitchStopLoss = view;
    // The anonymous listener captures the final target parameter, not this.target. It keeps the
    // activity reachable until unbind() sets the listener to null, even after this.target is
    // cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same target.onViewClicked(v), so the view passed
        // in is the only thing that distinguishes which control was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.switch_TakeProfit, "field 'switch_TakeProfit' and method 'onViewClicked'");
    target.switch_TakeProfit = Utils.castView(view, cn.com.velsatro.R.id.switch_TakeProfit, "field 'switch_TakeProfit'", SwitchView.class);
    viewSwitchTakeProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no listener, so taps on this layout are not routed to
    // onViewClicked by this class.
    target.ll_StopLoss = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_StopLoss, "field 'll_StopLoss'", LinearLayout.class);
    target.tv_OrderNumber = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OrderNumber, "field 'tv_OrderNumber'", TextView.class);
    // The field name tv_MarketPrice and the id tv_market_price differ in spelling; only the id
    // string decides which view is found.
    target.tv_MarketPrice = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_market_price, "field 'tv_MarketPrice'", TextView.class);
    // A TextView made clickable: both its text and its tap handling come through this one binding.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_EntrustmentPriceRange, "field 'tv_EntrustmentPriceRange' and method 'onViewClicked'");
    target.tv_EntrustmentPriceRange = Utils.castView(view, cn.com.velsatro.R.id.tv_EntrustmentPriceRange, "field 'tv_EntrustmentPriceRange'", TextView.class);
    viewEntrustmentPriceRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reduce and plus images on each side of an input are bound the same way as every other
    // clickable view; the activity's handler tells them apart by the view it receives.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_ReduceEntrustmentPrice, "field 'img_ReduceEntrustmentPrice' and method 'onViewClicked'");
    target.img_ReduceEntrustmentPrice = Utils.castView(view, cn.com.velsatro.R.id.img_ReduceEntrustmentPrice, "field 'img_ReduceEntrustmentPrice'", ImageView.class);
    viewReduceEntrustmentPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The editable price field itself has no listener here; only the images around it are
    // clickable.
    target.et_EntrustmentPrice = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_EntrustmentPrice, "field 'et_EntrustmentPrice'", EditText.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_PlusEntrustmentPrice, "field 'img_PlusEntrustmentPrice' and method 'onViewClicked'");
    target.img_PlusEntrustmentPrice = Utils.castView(view, cn.com.velsatro.R.id.img_PlusEntrustmentPrice, "field 'img_PlusEntrustmentPrice'", ImageView.class);
    viewPlusEntrustmentPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only text view; nothing in this class writes to it after binding.
    target.tv_Hand = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Hand, "field 'tv_Hand'", TextView.class);
    // The target-profit group repeats the entrustment-price pattern: a clickable range label, a
    // reduce image, an EditText and a plus image.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange' and method 'onViewClicked'");
    target.tv_TargetProfitRange = Utils.castView(view, cn.com.velsatro.R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange'", TextView.class);
    viewTargetProfitRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit' and method 'onViewClicked'");
    target.img_ReduceTargetProfit = Utils.castView(view, cn.com.velsatro.R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit'", ImageView.class);
    viewReduceTargetProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike et_stop_limit_price further down, this EditText gets no click listener.
    target.et_TargetProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_TargetProfit, "field 'et_TargetProfit'", EditText.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit' and method 'onViewClicked'");
    target.img_PlusTargetProfit = Utils.castView(view, cn.com.velsatro.R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit'", ImageView.class);
    viewPlusTargetProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The stop group follows the same four-view layout, with its range label, reduce image, input
    // and plus image bound in that order.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_StopRange, "field 'tv_StopRange' and method 'onViewClicked'");
    target.tv_StopRange = Utils.castView(view, cn.com.velsatro.R.id.tv_StopRange, "field 'tv_StopRange'", TextView.class);
    viewStopRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_ReduceStop, "field 'img_ReduceStop' and method 'onViewClicked'");
    target.img_ReduceStop = Utils.castView(view, cn.com.velsatro.R.id.img_ReduceStop, "field 'img_ReduceStop'", ImageView.class);
    viewReduceStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A data field only; the reduce and plus images around it carry the listeners.
    target.et_Stop = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_Stop, "field 'et_Stop'", EditText.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_PlusStop, "field 'img_PlusStop' and method 'onViewClicked'");
    target.img_PlusStop = Utils.castView(view, cn.com.velsatro.R.id.img_PlusStop, "field 'img_PlusStop'", ImageView.class);
    viewPlusStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reference-margin and prepaid-ratio values, their titles and the order chart are bound
    // for display and get no listeners.
    target.tv_ReferenceMargin = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ReferenceMargin, "field 'tv_ReferenceMargin'", TextView.class);
    target.tv_PrepaidRatio = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_PrepaidRatio, "field 'tv_PrepaidRatio'", TextView.class);
    // VFXOrderChart is a custom view class. The cast succeeds only if the layout inflates that
    // class or a subclass under this id; otherwise binding throws.
    target.orderChart = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.orderChart, "field 'orderChart'", VFXOrderChart.class);
    target.tv_OrderNumberTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OrderNumber_title, "field 'tv_OrderNumberTitle'", TextView.class);
    target.tv_MarketPriceTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_market_price_title, "field 'tv_MarketPriceTitle'", TextView.class);
    target.tv_Hand_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Hand_title, "field 'tv_Hand_title'", TextView.class);
    target.tv_Stop_Loss_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Stop_Loss_title, "field 'tv_Stop_Loss_title'", TextView.class);
    // The field is named et_ but is bound from id tv_EntrustmentPrice_title and typed as TextView.
    // The lookup follows the id, and the cast follows the declared TextView type.
    target.et_EntrustmentPrice_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_EntrustmentPrice_title, "field 'et_EntrustmentPrice_title'", TextView.class);
    // The field name and the id differ here as well (tv_SwitchStopLossTitle versus
    // tv_Stop_Loss_Switch_title); renaming either side requires keeping this line in step.
    target.tv_SwitchStopLossTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Stop_Loss_Switch_title, "field 'tv_SwitchStopLossTitle'", TextView.class);
    target.tv_take_profit_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_take_profit_title, "field 'tv_take_profit_title'", TextView.class);
    target.tv_ReferenceMarginTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ReferenceMargin_title, "field 'tv_ReferenceMarginTitle'", TextView.class);
    target.tv_PrepaidRatioTitle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_PrepaidRatio_title, "field 'tv_PrepaidRatioTitle'", TextView.class);
    target.tv_TradeDirectTitle1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_trade_direct_title1, "field 'tv_TradeDirectTitle1'", TextView.class);
    target.iv_TradeTypeIcon = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_trade_type_icon, "field 'iv_TradeTypeIcon'", ImageView.class);
    // A LinearLayout bound as a container field; it has no click handling in this class.
    target.ll_TradeTypeCard = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_trade_type_card, "field 'll_TradeTypeCard'", LinearLayout.class);
    // Resolved through the imported R, like tv_title, not through cn.com.velsatro.R.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_finish2 is resolved through cn.com.velsatro.R, unlike tv_finish just above.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_finish2, "field 'tvFinish2' and method 'onViewClicked'");
    target.tvFinish2 = Utils.castView(view, cn.com.velsatro.R.id.tv_finish2, "field 'tvFinish2'", TextView.class);
    viewFinish2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole RelativeLayout row is made clickable, so a tap anywhere inside it that its
    // children do not consume reaches onViewClicked.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_stop_loss, "field 'rl_stop_loss' and method 'onViewClicked'");
    target.rl_stop_loss = Utils.castView(view, cn.com.velsatro.R.id.rl_stop_loss, "field 'rl_stop_loss'", RelativeLayout.class);
    viewStopLossLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The arrow image sits near the clickable row but is bound only as a field with no listener.
    target.iv_stop_loss_arrow = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_stop_loss_arrow, "field 'iv_stop_loss_arrow'", ImageView.class);
    target.ll_add_price_point = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_add_price_point, "field 'll_add_price_point'", LinearLayout.class);
    // The four add-price TextViews (m500, m100, 100, 500) are each bound as separate clickable
    // views with their own stored field, so each tap reaches onViewClicked with its own view.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_m500, "field 'tv_add_price_m500' and method 'onViewClicked'");
    target.tv_add_price_m500 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_m500, "field 'tv_add_price_m500'", TextView.class);
    viewAddPriceM500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_m100, "field 'tv_add_price_m100' and method 'onViewClicked'");
    target.tv_add_price_m100 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_m100, "field 'tv_add_price_m100'", TextView.class);
    viewAddPriceM100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_100, "field 'tv_add_price_100' and method 'onViewClicked'");
    target.tv_add_price_100 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_100, "field 'tv_add_price_100'", TextView.class);
    viewAddPrice100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_add_price_500, "field 'tv_add_price_500' and method 'onViewClicked'");
    target.tv_add_price_500 = Utils.castView(view, cn.com.velsatro.R.id.tv_add_price_500, "field 'tv_add_price_500'", TextView.class);
    viewAddPrice500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The CheckBox is bound without any listener here, so its checked-state changes are not routed
    // through this class.
    target.cb_show_sub_line = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.cb_show_sub_line, "field 'cb_show_sub_line'", CheckBox.class);
    target.tv_check_btn_text = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_check_btn_text, "field 'tv_check_btn_text'", TextView.class);
    // The tp and sl profit texts and their container layouts are bound for display only.
    target.tv_tp_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_tp_profit, "field 'tv_tp_profit'", TextView.class);
    target.tv_sl_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_sl_profit, "field 'tv_sl_profit'", TextView.class);
    target.ll_tp_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_tp_profit, "field 'll_tp_profit'", LinearLayout.class);
    target.ll_sl_profit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_sl_profit, "field 'll_sl_profit'", LinearLayout.class);
    // The stop-limit group repeats the range-label, reduce and plus pattern used for the other
    // price inputs.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_stop_limit_priceRange, "field 'tv_stop_limit_priceRange' and method 'onViewClicked'");
    target.tv_stop_limit_priceRange = Utils.castView(view, cn.com.velsatro.R.id.tv_stop_limit_priceRange, "field 'tv_stop_limit_priceRange'", TextView.class);
    viewStopLimitPriceRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_stop_limit_priceReduce, "field 'img_stop_limit_priceReduce' and method 'onViewClicked'");
    target.img_stop_limit_priceReduce = Utils.castView(view, cn.com.velsatro.R.id.img_stop_limit_priceReduce, "field 'img_stop_limit_priceReduce'", ImageView.class);
    viewStopLimitPriceReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_stop_limit_pricePlus, "field 'img_stop_limit_pricePlus' and method 'onViewClicked'");
    target.img_stop_limit_pricePlus = Utils.castView(view, cn.com.velsatro.R.id.img_stop_limit_pricePlus, "field 'img_stop_limit_pricePlus'", ImageView.class);
    viewStopLimitPricePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other EditTexts in this class, this input also gets a click listener, so tapping
    // the field itself is reported to onViewClicked.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.et_stop_limit_price, "field 'et_stop_limit_price' and method 'onViewClicked'");
    target.et_stop_limit_price = Utils.castView(view, cn.com.velsatro.R.id.et_stop_limit_price, "field 'et_stop_limit_price'", EditText.class);
    viewStopLimitPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; if any earlier required lookup throws, construction stops there and no object
    // exists to unbind.
    target.rl_stop_limit_price = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.rl_stop_limit_price, "field 'rl_stop_limit_price'", RelativeLayout.class);
  }

  /**
   * Must be called at most once, after the constructor has completed; a second call throws instead
   * of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Read into a local so the instance field can be cleared first while the activity's fields are
    // still reachable.
    GaiDanActivity target = this.target;
    // this.target is null only after a previous unbind(), so this guard is what makes repeated
    // calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call is rejected by the guard above.
    this.target = null;

    // Each bound field on the activity is set to null, so the activity no longer holds the
    // layout's views after unbinding.
    target.tv_Title = null;
    target.tv_SymbolName = null;
    target.tv_SymbolNameCN = null;
    target.switch_StopLoss = null;
    target.switch_TakeProfit = null;
    target.ll_StopLoss = null;
    target.tv_OrderNumber = null;
    target.tv_MarketPrice = null;
    target.tv_EntrustmentPriceRange = null;
    target.img_ReduceEntrustmentPrice = null;
    target.et_EntrustmentPrice = null;
    target.img_PlusEntrustmentPrice = null;
    target.tv_Hand = null;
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
    target.tv_OrderNumberTitle = null;
    target.tv_MarketPriceTitle = null;
    target.tv_Hand_title = null;
    target.tv_Stop_Loss_title = null;
    target.et_EntrustmentPrice_title = null;
    target.tv_SwitchStopLossTitle = null;
    target.tv_take_profit_title = null;
    target.tv_ReferenceMarginTitle = null;
    target.tv_PrepaidRatioTitle = null;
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
    target.tv_stop_limit_priceRange = null;
    target.img_stop_limit_priceReduce = null;
    target.img_stop_limit_pricePlus = null;
    target.et_stop_limit_price = null;
    target.rl_stop_limit_price = null;

    // Removing each listener drops the captured target reference held by the view. Clearing the
    // field afterwards releases the view from this binding object too.
    viewSwitchStopLoss.setOnClickListener(null);
    viewSwitchStopLoss = null;
    viewSwitchTakeProfit.setOnClickListener(null);
    viewSwitchTakeProfit = null;
    viewEntrustmentPriceRange.setOnClickListener(null);
    viewEntrustmentPriceRange = null;
    viewReduceEntrustmentPrice.setOnClickListener(null);
    viewReduceEntrustmentPrice = null;
    viewPlusEntrustmentPrice.setOnClickListener(null);
    viewPlusEntrustmentPrice = null;
    viewTargetProfitRange.setOnClickListener(null);
    viewTargetProfitRange = null;
    viewReduceTargetProfit.setOnClickListener(null);
    viewReduceTargetProfit = null;
    viewPlusTargetProfit.setOnClickListener(null);
    viewPlusTargetProfit = null;
    viewStopRange.setOnClickListener(null);
    viewStopRange = null;
    viewReduceStop.setOnClickListener(null);
    viewReduceStop = null;
    viewPlusStop.setOnClickListener(null);
    viewPlusStop = null;
    // The finish listeners are removed the same way whether their ids came from cn.com.vtpro.R or
    // cn.com.velsatro.R.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewFinish2.setOnClickListener(null);
    viewFinish2 = null;
    viewStopLossLayout.setOnClickListener(null);
    viewStopLossLayout = null;
    viewAddPriceM500.setOnClickListener(null);
    viewAddPriceM500 = null;
    viewAddPriceM100.setOnClickListener(null);
    viewAddPriceM100 = null;
    viewAddPrice100.setOnClickListener(null);
    viewAddPrice100 = null;
    viewAddPrice500.setOnClickListener(null);
    viewAddPrice500 = null;
    viewStopLimitPriceRange.setOnClickListener(null);
    viewStopLimitPriceRange = null;
    viewStopLimitPriceReduce.setOnClickListener(null);
    viewStopLimitPriceReduce = null;
    viewStopLimitPricePlus.setOnClickListener(null);
    viewStopLimitPricePlus = null;
    // Each of the 22 stored clickable views is detached here; a view* field added to the
    // constructor needs a matching pair of lines in this block, or its listener keeps the activity
    // reachable.
    viewStopLimitPrice.setOnClickListener(null);
    viewStopLimitPrice = null;
  }
}
