/*
 * Connects a market-price order screen's layout to the fragment that runs it, using ButterKnife's
 * Unbinder contract. The constructor looks up each view by resource id in the inflated root,
 * assigns it straight into a field of the fragment, and puts a click listener on each of 22
 * interactive views. Every one of those listeners sends its click to the same onViewClicked
 * method, so the fragment must tell clicks apart by the clicked view's id. The class keeps its own
 * references to those 22 views. unbind later uses them to remove the listeners and clear the
 * fragment's fields, so the pair must be called as constructor first, then unbind once.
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
 * Holds the fragment being bound plus one untyped reference per clickable view. Those references
 * stay reachable for unbind even after the fragment's own view fields are nulled or reassigned.
 */
public class NewOrderMarketPriceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. A null value marks the bindings as already
   * cleared, and a second unbind checks for it.
   */
  private NewOrderMarketPriceFragment target;

  /**
   * Each of these fields holds the raw View that got a listener, so unbind can detach exactly the
   * listener set here without depending on the fragment's fields.
   */
  private View imgReduceHandView;
  private View imgPlusHandView;
  private View tvTargetProfitRangeView;
  private View imgReduceTargetProfitView;
  private View imgPlusTargetProfitView;
  private View tvStopRangeView;
  private View imgReduceStopView;
  private View imgPlusStopView;
  private View switchStopLossView;
  private View switchTakeProfitView;
  private View tvFinishView;
  private View tvFinish2View;
  private View rlStopLossView;
  private View tvAddPriceM500View;
  private View tvAddPriceM100View;
  private View tvAddPrice100View;
  private View tvAddPrice500View;
  private View tvAddHand005View;
  private View tvAddHand05View;
  private View tvAddHand5View;
  private View llBuyView;
  private View llSellView;

  /**
   * Must receive the root of the already inflated layout. Any id missing from it, or any view of
   * the wrong class, makes the Utils lookups throw IllegalStateException, so a partly bound
   * fragment never reaches the caller. The target's fields are written directly, which needs them
   * to be visible from this package.
   */
  public NewOrderMarketPriceFragment_ViewBinding(final NewOrderMarketPriceFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call. It is used for views that only need a
    // field and no listener, such as these title and label views.
    target.tv_market_price_title = Utils.findRequiredViewAsType(source, R.id.tv_market_price_title, "field 'tv_market_price_title'", TextView.class);
    target.tv_Lots_title = Utils.findRequiredViewAsType(source, R.id.tv_Lots_title, "field 'tv_Lots_title'", TextView.class);
    target.tv_HandRange = Utils.findRequiredViewAsType(source, R.id.tv_HandRange, "field 'tv_HandRange'", TextView.class);
    // One local is reused for every clickable view, because each needs both the untyped view (for
    // the listener and the stored reference) and a cast copy (for the fragment field).
    View view;
    // The description string only goes into the exception message when the id is absent, which
    // makes a broken layout easy to trace to the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.img_ReduceHand, "field 'img_ReduceHand' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the same style of message
    // if the layout declares a different class.
    target.img_ReduceHand = Utils.castView(view, R.id.img_ReduceHand, "field 'img_ReduceHand'", ImageView.class);
    // Stored before the listener is attached so unbind can reach this exact view.
    imgReduceHandView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still waiting to be re-enabled. This stops double taps from running onViewClicked twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through. For example, a tap on img_PlusHand reaches
        // onViewClicked with a view whose getId() equals R.id.img_PlusHand, and the fragment has
        // to branch on that id.
        target.onViewClicked(p0);
      }
    });
    // The lot-size input gets only a field; typing into it raises no callback from this class.
    target.et_Hand = Utils.findRequiredViewAsType(source, R.id.et_Hand, "field 'et_Hand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_PlusHand, "field 'img_PlusHand' and method 'onViewClicked'");
    target.img_PlusHand = Utils.castView(view, R.id.img_PlusHand, "field 'img_PlusHand'", ImageView.class);
    imgPlusHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The profit range label is clickable as well as displayed, so it is both cast to TextView and
    // routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange' and method 'onViewClicked'");
    target.tv_TargetProfitRange = Utils.castView(view, R.id.tv_TargetProfitRange, "field 'tv_TargetProfitRange'", TextView.class);
    tvTargetProfitRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit' and method 'onViewClicked'");
    target.img_ReduceTargetProfit = Utils.castView(view, R.id.img_ReduceTargetProfit, "field 'img_ReduceTargetProfit'", ImageView.class);
    imgReduceTargetProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with et_Hand, the take-profit input is bound without a listener. Any text handling has to
    // be set up by the fragment itself.
    target.et_TargetProfit = Utils.findRequiredViewAsType(source, R.id.et_TargetProfit, "field 'et_TargetProfit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit' and method 'onViewClicked'");
    target.img_PlusTargetProfit = Utils.castView(view, R.id.img_PlusTargetProfit, "field 'img_PlusTargetProfit'", ImageView.class);
    imgPlusTargetProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_StopRange, "field 'tv_StopRange' and method 'onViewClicked'");
    target.tv_StopRange = Utils.castView(view, R.id.tv_StopRange, "field 'tv_StopRange'", TextView.class);
    tvStopRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ReduceStop, "field 'img_ReduceStop' and method 'onViewClicked'");
    target.img_ReduceStop = Utils.castView(view, R.id.img_ReduceStop, "field 'img_ReduceStop'", ImageView.class);
    imgReduceStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stop input follows the same pattern as the other two inputs, with a field only and no
    // callback.
    target.et_Stop = Utils.findRequiredViewAsType(source, R.id.et_Stop, "field 'et_Stop'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_PlusStop, "field 'img_PlusStop' and method 'onViewClicked'");
    target.img_PlusStop = Utils.castView(view, R.id.img_PlusStop, "field 'img_PlusStop'", ImageView.class);
    imgPlusStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_Stop_Loss_Switch_title = Utils.findRequiredViewAsType(source, R.id.tv_Stop_Loss_Switch_title, "field 'tv_Stop_Loss_Switch_title'", TextView.class);
    // SwitchView is the app's own control. Its taps are handled as plain clicks through
    // onViewClicked rather than through any toggle callback here, so switch state changes must be
    // read or set by the fragment.
    view = Utils.findRequiredView(source, R.id.switch_StopLoss, "field 'switch_StopLoss' and method 'onViewClicked'");
    target.switch_StopLoss = Utils.castView(view, R.id.switch_StopLoss, "field 'switch_StopLoss'", SwitchView.class);
    switchStopLossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The take-profit switch shares the single click handler with the stop-loss switch, so the
    // fragment separates them by id.
    view = Utils.findRequiredView(source, R.id.switch_TakeProfit, "field 'switch_TakeProfit' and method 'onViewClicked'");
    target.switch_TakeProfit = Utils.castView(view, R.id.switch_TakeProfit, "field 'switch_TakeProfit'", SwitchView.class);
    switchTakeProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stop-loss container gets only a field, while the separate rl_stop_loss below is the
    // clickable row.
    target.ll_StopLoss = Utils.findRequiredViewAsType(source, R.id.ll_StopLoss, "field 'll_StopLoss'", LinearLayout.class);
    target.tv_ReferenceMargin = Utils.findRequiredViewAsType(source, R.id.tv_ReferenceMargin, "field 'tv_ReferenceMargin'", TextView.class);
    target.tv_PrepaidRatio = Utils.findRequiredViewAsType(source, R.id.tv_PrepaidRatio, "field 'tv_PrepaidRatio'", TextView.class);
    // The order chart is the app's own VFXOrderChart type. The lookup fails if the layout declares
    // any other class for this id.
    target.orderChart = Utils.findRequiredViewAsType(source, R.id.orderChart, "field 'orderChart'", VFXOrderChart.class);
    target.tv_take_profit_title = Utils.findRequiredViewAsType(source, R.id.tv_take_profit_title, "field 'tv_take_profit_title'", TextView.class);
    target.tv_Stop_Loss_title = Utils.findRequiredViewAsType(source, R.id.tv_Stop_Loss_title, "field 'tv_Stop_Loss_title'", TextView.class);
    target.tv_reference_margin_title = Utils.findRequiredViewAsType(source, R.id.tv_reference_margin_title, "field 'tv_reference_margin_title'", TextView.class);
    target.tv_margin_calculation_title = Utils.findRequiredViewAsType(source, R.id.tv_margin_calculation_title, "field 'tv_margin_calculation_title'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    // The finish button's field and listener are set the same way as the other clickable views.
    view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second finish view with its own id and stored reference. Both finish views reach
    // onViewClicked, so the fragment decides whether they act alike.
    view = Utils.findRequiredView(source, R.id.tv_finish2, "field 'tvFinish2' and method 'onViewClicked'");
    target.tvFinish2 = Utils.castView(view, R.id.tv_finish2, "field 'tvFinish2'", TextView.class);
    tvFinish2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a RelativeLayout, so the whole row is the tap target. The arrow image below gets no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.rl_stop_loss, "field 'rl_stop_loss' and method 'onViewClicked'");
    target.rl_stop_loss = Utils.castView(view, R.id.rl_stop_loss, "field 'rl_stop_loss'", RelativeLayout.class);
    rlStopLossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_stop_loss_arrow = Utils.findRequiredViewAsType(source, R.id.iv_stop_loss_arrow, "field 'iv_stop_loss_arrow'", ImageView.class);
    target.ll_add_price_point = Utils.findRequiredViewAsType(source, R.id.ll_add_price_point, "field 'll_add_price_point'", LinearLayout.class);
    target.ll_add_hand_point = Utils.findRequiredViewAsType(source, R.id.ll_add_hand_point, "field 'll_add_hand_point'", LinearLayout.class);
    // The next four views are fixed price-step buttons, each wired to the same handler. The amount
    // for each step is not set here and must come from the fragment's id branching.
    view = Utils.findRequiredView(source, R.id.tv_add_price_m500, "field 'tv_add_price_m500' and method 'onViewClicked'");
    target.tv_add_price_m500 = Utils.castView(view, R.id.tv_add_price_m500, "field 'tv_add_price_m500'", TextView.class);
    tvAddPriceM500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_price_m100, "field 'tv_add_price_m100' and method 'onViewClicked'");
    target.tv_add_price_m100 = Utils.castView(view, R.id.tv_add_price_m100, "field 'tv_add_price_m100'", TextView.class);
    tvAddPriceM100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_price_100, "field 'tv_add_price_100' and method 'onViewClicked'");
    target.tv_add_price_100 = Utils.castView(view, R.id.tv_add_price_100, "field 'tv_add_price_100'", TextView.class);
    tvAddPrice100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_price_500, "field 'tv_add_price_500' and method 'onViewClicked'");
    target.tv_add_price_500 = Utils.castView(view, R.id.tv_add_price_500, "field 'tv_add_price_500'", TextView.class);
    tvAddPrice500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three lot-step buttons follow the same pattern as the price steps, each with its own stored
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add_hand_005, "field 'tv_add_hand_005' and method 'onViewClicked'");
    target.tv_add_hand_005 = Utils.castView(view, R.id.tv_add_hand_005, "field 'tv_add_hand_005'", TextView.class);
    tvAddHand005View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_hand_05, "field 'tv_add_hand_05' and method 'onViewClicked'");
    target.tv_add_hand_05 = Utils.castView(view, R.id.tv_add_hand_05, "field 'tv_add_hand_05'", TextView.class);
    tvAddHand05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_hand_5, "field 'tv_add_hand_5' and method 'onViewClicked'");
    target.tv_add_hand_5 = Utils.castView(view, R.id.tv_add_hand_5, "field 'tv_add_hand_5'", TextView.class);
    tvAddHand5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here through ll_sl_profit are display-only, covering the scroll container, a
    // checkbox, its label and the profit rows, and none gets a listener here. Any CheckBox change
    // listener has to be added by the fragment.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.cb_show_sub_line = Utils.findRequiredViewAsType(source, R.id.cb_show_sub_line, "field 'cb_show_sub_line'", CheckBox.class);
    target.tv_check_btn_text = Utils.findRequiredViewAsType(source, R.id.tv_check_btn_text, "field 'tv_check_btn_text'", TextView.class);
    target.tv_tp_profit = Utils.findRequiredViewAsType(source, R.id.tv_tp_profit, "field 'tv_tp_profit'", TextView.class);
    target.tv_sl_profit = Utils.findRequiredViewAsType(source, R.id.tv_sl_profit, "field 'tv_sl_profit'", TextView.class);
    target.ll_tp_profit = Utils.findRequiredViewAsType(source, R.id.ll_tp_profit, "field 'll_tp_profit'", LinearLayout.class);
    target.ll_sl_profit = Utils.findRequiredViewAsType(source, R.id.ll_sl_profit, "field 'll_sl_profit'", LinearLayout.class);
    // The buy container is the click target. Its icon and title are bound after it as plain fields
    // so the fragment can restyle them.
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy' and method 'onViewClicked'");
    target.ll_buy = Utils.castView(view, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    llBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_buy_icon = Utils.findRequiredViewAsType(source, R.id.iv_buy_icon, "field 'iv_buy_icon'", ImageView.class);
    target.tv_buy_title = Utils.findRequiredViewAsType(source, R.id.tv_buy_title, "field 'tv_buy_title'", TextView.class);
    // Mirrors the buy side: the sell container takes the click, and its icon and title are bound
    // as fields.
    view = Utils.findRequiredView(source, R.id.ll_sell, "field 'll_sell' and method 'onViewClicked'");
    target.ll_sell = Utils.castView(view, R.id.ll_sell, "field 'll_sell'", LinearLayout.class);
    llSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_sell_icon = Utils.findRequiredViewAsType(source, R.id.iv_sell_icon, "field 'iv_sell_icon'", ImageView.class);
    target.tv_sell_title = Utils.findRequiredViewAsType(source, R.id.tv_sell_title, "field 'tv_sell_title'", TextView.class);
  }

  /**
   * Releases the view graph after the fragment's view is destroyed, so the fragment does not keep
   * views or listeners alive past that point.
   */
  @Override
  public void unbind() {
    NewOrderMarketPriceFragment target = this.target;
    // A second call throws rather than silently doing nothing, so a double unbind shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the target is marked as unbound even if a later line
    // throws.
    this.target = null;

    // Each bound field in the fragment is set to null, including those without listeners. Code in
    // the fragment that runs after unbind must therefore expect null views.
    target.tv_market_price_title = null;
    target.tv_Lots_title = null;
    target.tv_HandRange = null;
    target.img_ReduceHand = null;
    target.et_Hand = null;
    target.img_PlusHand = null;
    target.tv_TargetProfitRange = null;
    target.img_ReduceTargetProfit = null;
    target.et_TargetProfit = null;
    target.img_PlusTargetProfit = null;
    target.tv_StopRange = null;
    target.img_ReduceStop = null;
    target.et_Stop = null;
    target.img_PlusStop = null;
    target.tv_Stop_Loss_Switch_title = null;
    target.switch_StopLoss = null;
    target.switch_TakeProfit = null;
    target.ll_StopLoss = null;
    target.tv_ReferenceMargin = null;
    target.tv_PrepaidRatio = null;
    target.orderChart = null;
    target.tv_take_profit_title = null;
    target.tv_Stop_Loss_title = null;
    target.tv_reference_margin_title = null;
    target.tv_margin_calculation_title = null;
    target.tvMarketPrice = null;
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
    target.ll_buy = null;
    target.iv_buy_icon = null;
    target.tv_buy_title = null;
    target.ll_sell = null;
    target.iv_sell_icon = null;
    target.tv_sell_title = null;

    // Listeners are removed through the stored raw views, not the fragment fields that were just
    // nulled. This drops the anonymous listeners, which hold a reference to the fragment.
    imgReduceHandView.setOnClickListener(null);
    imgReduceHandView = null;
    imgPlusHandView.setOnClickListener(null);
    imgPlusHandView = null;
    tvTargetProfitRangeView.setOnClickListener(null);
    tvTargetProfitRangeView = null;
    imgReduceTargetProfitView.setOnClickListener(null);
    imgReduceTargetProfitView = null;
    imgPlusTargetProfitView.setOnClickListener(null);
    imgPlusTargetProfitView = null;
    tvStopRangeView.setOnClickListener(null);
    tvStopRangeView = null;
    imgReduceStopView.setOnClickListener(null);
    imgReduceStopView = null;
    imgPlusStopView.setOnClickListener(null);
    imgPlusStopView = null;
    switchStopLossView.setOnClickListener(null);
    switchStopLossView = null;
    switchTakeProfitView.setOnClickListener(null);
    switchTakeProfitView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvFinish2View.setOnClickListener(null);
    tvFinish2View = null;
    rlStopLossView.setOnClickListener(null);
    rlStopLossView = null;
    tvAddPriceM500View.setOnClickListener(null);
    tvAddPriceM500View = null;
    tvAddPriceM100View.setOnClickListener(null);
    tvAddPriceM100View = null;
    tvAddPrice100View.setOnClickListener(null);
    tvAddPrice100View = null;
    tvAddPrice500View.setOnClickListener(null);
    tvAddPrice500View = null;
    tvAddHand005View.setOnClickListener(null);
    tvAddHand005View = null;
    tvAddHand05View.setOnClickListener(null);
    tvAddHand05View = null;
    tvAddHand5View.setOnClickListener(null);
    tvAddHand5View = null;
    llBuyView.setOnClickListener(null);
    llBuyView = null;
    // This is the last of the 22 stored views. Each one was assigned in the constructor, so none
    // of these calls meets a null reference unless unbind is reached without a completed
    // constructor.
    llSellView.setOnClickListener(null);
    llSellView = null;
  }
}
