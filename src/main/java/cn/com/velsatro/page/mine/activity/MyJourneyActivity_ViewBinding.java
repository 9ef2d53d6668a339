/*
 * Connects each annotated field of MyJourneyActivity to its view. The constructor looks every id
 * up under a root view and writes the result straight into the activity's fields, and unbind later
 * sets those same fields back to null. The one-argument constructor uses the activity's window
 * decor view as root, so it only finds views once the layout has been set. The binder holds the
 * activity until unbind, which may be called only once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class MyJourneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MyJourneyActivity target;

  public MyJourneyActivity_ViewBinding(MyJourneyActivity target) {
    // getDecorView covers the whole window content, so ids from the layout passed to
    // setContentView are found here.
    this(target, target.getWindow().getDecorView());
  }

  public MyJourneyActivity_ViewBinding(MyJourneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // title_bar comes from this file's imported R while the rest use cn.com.velsatro.R; both must
    // resolve to views in the same layout.
    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
    // Direct assignment needs these fields to be non-private, which the activity satisfies by
    // declaring them without an access modifier in this same package.
    target.tv_FirstVantage = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FirstVantage, "field 'tv_FirstVantage'", TextView.class);
    target.tv_FirstTransaction = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FirstTransaction, "field 'tv_FirstTransaction'", TextView.class);
    target.tv_FirstProfit = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FirstProfit, "field 'tv_FirstProfit'", TextView.class);
    target.tv_ComeTime = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ComeTime, "field 'tv_ComeTime'", TextView.class);
    target.tv_TotalIncome = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TotalIncome, "field 'tv_TotalIncome'", TextView.class);
    target.tv_ProfitTrading = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ProfitTrading, "field 'tv_ProfitTrading'", TextView.class);
    target.tv_ProfitAndLossPoints = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ProfitAndLossPoints, "field 'tv_ProfitAndLossPoints'", TextView.class);
    target.tv_AverageProfitAndLoss = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_AverageProfitAndLoss, "field 'tv_AverageProfitAndLoss'", TextView.class);
    target.tv_LeverageRatio = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_LeverageRatio, "field 'tv_LeverageRatio'", TextView.class);
    target.tv_NumberOfTraders = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_NumberOfTraders, "field 'tv_NumberOfTraders'", TextView.class);
    target.tv_TransactionPenNumber = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TransactionPenNumber, "field 'tv_TransactionPenNumber'", TextView.class);
    target.tv_TradingCycle = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TradingCycle, "field 'tv_TradingCycle'", TextView.class);
    target.tv_TotalIncome_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TotalIncome_title, "field 'tv_TotalIncome_title'", TextView.class);
    target.tv_ProfitTrading_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ProfitTrading_title, "field 'tv_ProfitTrading_title'", TextView.class);
    target.tv_ProfitAndLossPoints_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_ProfitAndLossPoints_title, "field 'tv_ProfitAndLossPoints_title'", TextView.class);
    target.tv_AverageProfitAndLoss_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_AverageProfitAndLoss_title, "field 'tv_AverageProfitAndLoss_title'", TextView.class);
    target.tv_LeverageRatio_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_LeverageRatio_title, "field 'tv_LeverageRatio_title'", TextView.class);
    target.tv_NumberOfTraders_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_NumberOfTraders_title, "field 'tv_NumberOfTraders_title'", TextView.class);
    target.tv_TransactionPenNumber_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TransactionPenNumber_title, "field 'tv_TransactionPenNumber_title'", TextView.class);
    target.tv_TradingCycle_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_TradingCycle_title, "field 'tv_TradingCycle_title'", TextView.class);
    // Each id here must exist in the layout, so removing a view from the XML without also removing
    // its field and its line here makes binding fail when the activity is created.
    target.tv_NowTime = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_NowTime, "field 'tv_NowTime'", TextView.class);
    target.tv_FirstVantage_info = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FirstVantage_info, "field 'tv_FirstVantage_info'", TextView.class);
    target.tv_FirstTransaction_info = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FirstTransaction_info, "field 'tv_FirstTransaction_info'", TextView.class);
    target.tv_FirstProfit_info = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_FirstProfit_info, "field 'tv_FirstProfit_info'", TextView.class);
  }

  @Override
  public void unbind() {
    MyJourneyActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder drops its reference to the activity before the view fields are
    // reset.
    this.target = null;

    // Once these are null, any activity code that later touches a view field, such as a network
    // reply arriving after unbinding, dereferences null.
    target.tv_title = null;
    target.rl_titleBar = null;
    target.tv_FirstVantage = null;
    target.tv_FirstTransaction = null;
    target.tv_FirstProfit = null;
    target.tv_ComeTime = null;
    target.tv_TotalIncome = null;
    target.tv_ProfitTrading = null;
    target.tv_ProfitAndLossPoints = null;
    target.tv_AverageProfitAndLoss = null;
    target.tv_LeverageRatio = null;
    target.tv_NumberOfTraders = null;
    target.tv_TransactionPenNumber = null;
    target.tv_TradingCycle = null;
    target.tv_TotalIncome_title = null;
    target.tv_ProfitTrading_title = null;
    target.tv_ProfitAndLossPoints_title = null;
    target.tv_AverageProfitAndLoss_title = null;
    target.tv_LeverageRatio_title = null;
    target.tv_NumberOfTraders_title = null;
    target.tv_TransactionPenNumber_title = null;
    target.tv_TradingCycle_title = null;
    target.tv_NowTime = null;
    target.tv_FirstVantage_info = null;
    target.tv_FirstTransaction_info = null;
    target.tv_FirstProfit_info = null;
  }
}
