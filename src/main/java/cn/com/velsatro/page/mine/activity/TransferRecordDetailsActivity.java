/*
 * Displays one transfer record that TransferRecordActivity passes in under the TransferRecord
 * extra. It fills text views with the record's accounts, currency, amounts, status, refusal reason
 * and id. Without extras, the views keep their layout text.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.models.responsemodels.ResTransferRecordModel;

/*
 * 划转记录详情
 * */
public class TransferRecordDetailsActivity extends BaseActivity {
      @BindView(R.id.tv_FromMT4Account)
      TextView tv_FromMT4Account;
      @BindView(R.id.tv_FromMT4AccountName)
      TextView tv_FromMT4AccountName;
      @BindView(R.id.tv_ToMT4Account)
      TextView tv_ToMT4Account;
      /**
       * This id is resolved through cn.com.vtpro.R rather than the imported cn.com.velsatro.R, and
       * it must exist in the inflated layout.
       */
      @BindView(cn.com.vtpro.R.id.tv_Currency)
      TextView tv_Currency;
      @BindView(R.id.tv_Amount)
      TextView tv_Amount;
      @BindView(R.id.tv_AuditAmount)
      TextView tv_AuditAmount;
      @BindView(R.id.tv_RefuseReason)
      TextView tv_RefuseReason;
      @BindView(R.id.tv_Status)
      TextView tv_Status;
      @BindView(R.id.tv_ID)
      TextView tv_ID;
      private ResTransferRecordModel.DataBean.ObjBean objBean;



      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_transfer_record_details);
            ButterKnife.bind(this);
            initTitleLeft(getString(R.string.transfer_record), R.drawable.ic_back);
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                  // The key must match the one TransferRecordActivity puts into the bundle.
                  objBean = (ResTransferRecordModel.DataBean.ObjBean) bundle.getSerializable("TransferRecord");
                  // Prefixing with "" turns the value into text whatever its type. A number is
                  // then shown as digits instead of being taken by setText as a resource id, and a
                  // null shows as the word null.
                  tv_FromMT4AccountName.setText(""+objBean.getFrommt4accountName());
                  tv_FromMT4Account.setText(""+objBean.getFrommt4account());
                  tv_Currency.setText(objBean.getCurrency());
                  // For example, an amount of 250.5 shows as "$250.5"; the dollar sign is fixed
                  // and does not follow tv_Currency.
                  tv_Amount.setText("$"+ objBean.getAmount());
                  tv_AuditAmount.setText("$"+ objBean.getAudit_amount());
                  tv_ToMT4Account.setText(""+objBean.getTomt4account());

                  // Status 1 shows success, 2 shows fail and 0 shows processing; any other value
                  // leaves tv_Status with its layout text.
                  if(objBean.getStatus() == 1){
                        tv_Status.setText(getString(R.string.success));
                  }else if(objBean.getStatus() == 2){
                        tv_Status.setText(getString(R.string.fail));
                  }else if(objBean.getStatus() == 0){
                        tv_Status.setText(getString(R.string.Processing));
                  }

                  tv_RefuseReason.setText(""+objBean.getRefuseReason());
                  tv_ID.setText(""+objBean.getId());
            }

      }

      @Override
      protected void leftBtnClick() {
            super.leftBtnClick();
            // Closes the screen after the base handling of the title's back icon.
            finish();
      }
}
