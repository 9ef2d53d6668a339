/*
 * Looks up the twenty annotated views of FundManagementDetailsActivity in a root view and assigns
 * them to its fields, then sends clicks on the order question row to its onViewClicked. The
 * one-argument constructor uses the activity window's decor view as that root. Every lookup is
 * required, so a missing id or wrong view type fails with a message naming the field. unbind nulls
 * each field, removes the single listener and throws if it is called a second time.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class FundManagementDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind nulls it, and the null marks the bindings as already cleared.
     */
    private FundManagementDetailsActivity target;

    /**
     * The row view is kept apart from the activity field so that unbind can still remove its
     * listener after that field is nulled.
     */
    private View viewRlOrderQuestion;

    public FundManagementDetailsActivity_ViewBinding(FundManagementDetailsActivity target) {
        // The decor view contains the content view, so this form works only after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    public FundManagementDetailsActivity_ViewBinding(final FundManagementDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tv_AccountName_Title = Utils.findRequiredViewAsType(source, R.id.tv_AccountName_Title, "field 'tv_AccountName_Title'", TextView.class);
        target.tv_AccountName = Utils.findRequiredViewAsType(source, R.id.tv_AccountName, "field 'tv_AccountName'", TextView.class);
        target.tv_Account_Title = Utils.findRequiredViewAsType(source, R.id.tv_Account_Title, "field 'tv_Account_Title'", TextView.class);
        target.tv_Account = Utils.findRequiredViewAsType(source, R.id.tv_Account, "field 'tv_Account'", TextView.class);
        target.tv_time_Title = Utils.findRequiredViewAsType(source, R.id.tv_time_Title, "field 'tv_time_Title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_Amount_Title = Utils.findRequiredViewAsType(source, R.id.tv_Amount_Title, "field 'tv_Amount_Title'", TextView.class);
        target.tv_Amount = Utils.findRequiredViewAsType(source, R.id.tv_Amount, "field 'tv_Amount'", TextView.class);
        target.tv_Currency_Title = Utils.findRequiredViewAsType(source, R.id.tv_Currency_Title, "field 'tv_Currency_Title'", TextView.class);
        // This id comes from cn.com.vtpro.R to match the activity's @BindView annotation; every
        // other id here uses the imported cn.com.velsatro.R.
        target.tv_Currency = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.tv_Currency, "field 'tv_Currency'", TextView.class);
        target.tv_trade_method_Title = Utils.findRequiredViewAsType(source, R.id.tv_trade_method_Title, "field 'tv_trade_method_Title'", TextView.class);
        target.tv_trade_method = Utils.findRequiredViewAsType(source, R.id.tv_trade_method, "field 'tv_trade_method'", TextView.class);
        target.tv_Status_Title = Utils.findRequiredViewAsType(source, R.id.tv_Status_Title, "field 'tv_Status_Title'", TextView.class);
        target.tv_Status = Utils.findRequiredViewAsType(source, R.id.tv_Status, "field 'tv_Status'", TextView.class);
        target.tv_processed_Title = Utils.findRequiredViewAsType(source, R.id.tv_processed_Title, "field 'tv_processed_Title'", TextView.class);
        target.tv_processed = Utils.findRequiredViewAsType(source, R.id.tv_processed, "field 'tv_processed'", TextView.class);
        target.tv_TransactionCoding_Title = Utils.findRequiredViewAsType(source, R.id.tv_TransactionCoding_Title, "field 'tv_TransactionCoding_Title'", TextView.class);
        target.tv_TransactionCoding = Utils.findRequiredViewAsType(source, R.id.tv_TransactionCoding, "field 'tv_TransactionCoding'", TextView.class);
        // The row is looked up without casting first because the same view is needed for both the
        // listener and viewRlOrderQuestion.
        view = Utils.findRequiredView(source, R.id.rl_orderQuestion, "field 'rl_orderQuestion' and method 'onViewClicked'");
        target.rl_orderQuestion = Utils.castView(view, R.id.rl_orderQuestion, "field 'rl_orderQuestion'", RelativeLayout.class);
        viewRlOrderQuestion = view;
        // Debounced so that quick repeated taps on the row do not start customer service again
        // before the first tap is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The question label is bound but not clickable; only its parent row gets a listener.
        target.tv_orderQuestion = Utils.findRequiredViewAsType(source, R.id.tv_orderQuestion, "field 'tv_orderQuestion'", TextView.class);
    }

    @Override
    public void unbind() {
        FundManagementDetailsActivity target = this.target;
        // The guard makes a repeated unbind fail instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_AccountName_Title = null;
        target.tv_AccountName = null;
        target.tv_Account_Title = null;
        target.tv_Account = null;
        target.tv_time_Title = null;
        target.tv_time = null;
        target.tv_Amount_Title = null;
        target.tv_Amount = null;
        target.tv_Currency_Title = null;
        target.tv_Currency = null;
        target.tv_trade_method_Title = null;
        target.tv_trade_method = null;
        target.tv_Status_Title = null;
        target.tv_Status = null;
        target.tv_processed_Title = null;
        target.tv_processed = null;
        target.tv_TransactionCoding_Title = null;
        target.tv_TransactionCoding = null;
        target.rl_orderQuestion = null;
        target.tv_orderQuestion = null;

        // Removing the listener lets go of the anonymous object that captures the activity.
        viewRlOrderQuestion.setOnClickListener(null);
        viewRlOrderQuestion = null;
    }
}
