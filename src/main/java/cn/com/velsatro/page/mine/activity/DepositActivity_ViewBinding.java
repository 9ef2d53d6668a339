/*
 * Binds DepositActivity's view fields. The constructor finds each view by id in a root view and
 * stores it, and unbind sets the same fields back to null and drops the stored activity. Each
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type
 * under it, makes binding throw instead of leaving a null field. Most ids come from this app's R
 * class, but title_bar and layoutrecycle are looked up through cn.com.vtpro.R, so the layout must
 * contain views with those ids.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  public DepositActivity_ViewBinding(DepositActivity target) {
    // Uses the decor view as the root, so it should run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DepositActivity_ViewBinding(DepositActivity target, View source) {
    // The activity is kept so that unbind can clear exactly the fields set here.
    this.target = target;

    // findRequiredViewAsType checks the found view against the class given and casts it; the
    // quoted field name only labels the exception text.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    // findRequiredView returns a plain View, so llAmountArea, llMAxMinDepositInfo, the three
    // llPlus rows and llActualAmountArea are bound without a cast to a layout class.
    target.llAmountArea = Utils.findRequiredView(source, R.id.ll_amount_area, "field 'llAmountArea'");
    target.etDepositAmount = Utils.findRequiredViewAsType(source, R.id.et_deposit_amount, "field 'etDepositAmount'", EditText.class);
    target.ivCancelAmount = Utils.findRequiredViewAsType(source, R.id.iv_cancel_amount, "field 'ivCancelAmount'", ImageView.class);
    target.llMAxMinDepositInfo = Utils.findRequiredView(source, R.id.ll_max_min_deposit_info, "field 'llMAxMinDepositInfo'");
    target.tvDepositRangeText = Utils.findRequiredViewAsType(source, R.id.tv_deposit_range_text, "field 'tvDepositRangeText'", TextView.class);
    target.tvMinDepositText = Utils.findRequiredViewAsType(source, R.id.tv_min_deposit_text, "field 'tvMinDepositText'", TextView.class);
    target.tvMaxDepositText = Utils.findRequiredViewAsType(source, R.id.tv_max_deposit_text, "field 'tvMaxDepositText'", TextView.class);
    // The quick-amount rows for 500, 1000 and 5000 are bound separately from their labels tv_500
    // to tv_5000 and from their currency labels currency500 to currency5000.
    target.llPlus500 = Utils.findRequiredView(source, R.id.ll_plus_500, "field 'llPlus500'");
    target.llPlus1000 = Utils.findRequiredView(source, R.id.ll_plus_1000, "field 'llPlus1000'");
    target.llPlus5000 = Utils.findRequiredView(source, R.id.ll_plus_5000, "field 'llPlus5000'");
    target.currency500 = Utils.findRequiredViewAsType(source, R.id.currency_500, "field 'currency500'", TextView.class);
    target.currency1000 = Utils.findRequiredViewAsType(source, R.id.currency_1000, "field 'currency1000'", TextView.class);
    target.currency5000 = Utils.findRequiredViewAsType(source, R.id.currency_5000, "field 'currency5000'", TextView.class);
    target.tvActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tvActualAmount'", TextView.class);
    target.tvActualCurrency = Utils.findRequiredViewAsType(source, R.id.tv_actual_currency, "field 'tvActualCurrency'", TextView.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_select_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_select_coupon_title, "field 'tv_select_coupon_title'", TextView.class);
    target.llActualAmountArea = Utils.findRequiredView(source, R.id.ll_actual_amount_area, "field 'llActualAmountArea'");
    target.ll_choose_coupon = Utils.findRequiredViewAsType(source, R.id.ll_choose_coupon, "field 'll_choose_coupon'", LinearLayout.class);
    target.tv_account_id_title = Utils.findRequiredViewAsType(source, R.id.tv_account_id_title, "field 'tv_account_id_title'", TextView.class);
    target.tv_pay_way_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_title, "field 'tv_pay_way_title'", TextView.class);
    target.tv_amount_title = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tv_amount_title'", TextView.class);
    target.tv_500 = Utils.findRequiredViewAsType(source, R.id.tv_500, "field 'tv_500'", TextView.class);
    target.tv_1000 = Utils.findRequiredViewAsType(source, R.id.tv_1000, "field 'tv_1000'", TextView.class);
    target.tv_5000 = Utils.findRequiredViewAsType(source, R.id.tv_5000, "field 'tv_5000'", TextView.class);
    target.tv_deposit_rule_title = Utils.findRequiredViewAsType(source, R.id.tv_deposit_rule_title, "field 'tv_deposit_rule_title'", TextView.class);
    target.tv_deposit_rule = Utils.findRequiredViewAsType(source, R.id.tv_deposit_rule, "field 'tv_deposit_rule'", TextView.class);
    target.tv_actual_amount_title = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount_title, "field 'tv_actual_amount_title'", TextView.class);
    // Looked up through cn.com.vtpro.R rather than this package's R, as is layoutrecycle below.
    target.title_bar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    // recyclerView_payType and rcyDeposit are two separate lists, and the layout must contain
    // both.
    target.recyclerView_payType = Utils.findRequiredViewAsType(source, R.id.recyclerView_payType, "field 'recyclerView_payType'", RecyclerView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.layoutrecycle = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.layoutrecycle, "field 'layoutrecycle'", RelativeLayout.class);
    target.rcyDeposit = Utils.findRequiredViewAsType(source, R.id.rcyDeposit, "field 'rcyDeposit'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity before the fields makes any later unbind fail the check above.
    this.target = null;

    // Each of the 37 fields bound in the constructor is set to null, so after unbind none of these
    // views is reachable through the activity.
    target.scroll_view = null;
    target.tvAccountId = null;
    target.tvCurrency = null;
    target.llAmountArea = null;
    target.etDepositAmount = null;
    target.ivCancelAmount = null;
    target.llMAxMinDepositInfo = null;
    target.tvDepositRangeText = null;
    target.tvMinDepositText = null;
    target.tvMaxDepositText = null;
    target.llPlus500 = null;
    target.llPlus1000 = null;
    target.llPlus5000 = null;
    target.currency500 = null;
    target.currency1000 = null;
    target.currency5000 = null;
    target.tvActualAmount = null;
    target.tvActualCurrency = null;
    target.tvNextStep = null;
    target.tv_coupon_title = null;
    target.tv_select_coupon_title = null;
    target.llActualAmountArea = null;
    target.ll_choose_coupon = null;
    target.tv_account_id_title = null;
    target.tv_pay_way_title = null;
    target.tv_amount_title = null;
    target.tv_500 = null;
    target.tv_1000 = null;
    target.tv_5000 = null;
    target.tv_deposit_rule_title = null;
    target.tv_deposit_rule = null;
    target.tv_actual_amount_title = null;
    target.title_bar = null;
    target.recyclerView_payType = null;
    target.tv_more = null;
    target.layoutrecycle = null;
    target.rcyDeposit = null;
  }
}
