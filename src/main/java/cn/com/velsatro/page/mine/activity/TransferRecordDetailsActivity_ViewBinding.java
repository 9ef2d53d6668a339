/*
 * Binds nine TextView fields of a TransferRecordDetailsActivity to views looked up by resource id,
 * and clears them again on unbind. The one-argument constructor uses the activity's window decor
 * view as the search root and passes it to the two-argument constructor, which does the lookups.
 * Each lookup is required and type-checked, so a missing view or a view of the wrong type stops
 * construction with an exception naming the field. unbind works only once, because it nulls target
 * before clearing the fields.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class TransferRecordDetailsActivity_ViewBinding implements Unbinder {
    private TransferRecordDetailsActivity target;

    public TransferRecordDetailsActivity_ViewBinding(TransferRecordDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransferRecordDetailsActivity_ViewBinding(TransferRecordDetailsActivity target, View source) {
        this.target = target;

        target.tv_FromMT4AccountName = Utils.findRequiredViewAsType(source, R.id.tv_FromMT4AccountName, "field 'tv_FromMT4AccountName'", TextView.class);
        target.tv_FromMT4Account = Utils.findRequiredViewAsType(source, R.id.tv_FromMT4Account, "field 'tv_FromMT4Account'", TextView.class);
        // This id is taken from the cn.com.vtpro R class, while every other lookup here uses the
        // imported cn.com.velsatro R class.
        target.tv_Currency = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.tv_Currency, "field 'tv_Currency'", TextView.class);
        target.tv_Amount = Utils.findRequiredViewAsType(source, R.id.tv_Amount, "field 'tv_Amount'", TextView.class);
        target.tv_AuditAmount = Utils.findRequiredViewAsType(source, R.id.tv_AuditAmount, "field 'tv_AuditAmount'", TextView.class);
        target.tv_ToMT4Account = Utils.findRequiredViewAsType(source, R.id.tv_ToMT4Account, "field 'tv_ToMT4Account'", TextView.class);
        target.tv_Status = Utils.findRequiredViewAsType(source, R.id.tv_Status, "field 'tv_Status'", TextView.class);
        target.tv_RefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_RefuseReason, "field 'tv_RefuseReason'", TextView.class);
        target.tv_ID = Utils.findRequiredViewAsType(source, R.id.tv_ID, "field 'tv_ID'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferRecordDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields means a second unbind call hits the check
        // above and throws.
        this.target = null;

        target.tv_FromMT4AccountName = null;
        target.tv_FromMT4Account = null;
        target.tv_Currency = null;
        target.tv_Amount = null;
        target.tv_AuditAmount = null;
        target.tv_ToMT4Account = null;
        target.tv_Status = null;
        target.tv_RefuseReason = null;
        target.tv_ID = null;
    }
}
