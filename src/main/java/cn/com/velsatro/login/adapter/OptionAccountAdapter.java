/*
 * RecyclerView adapter that renders one account card per list entry. onBindViewHolder first resets
 * each panel to its default visibility, then adjusts the card from the entry's state string: "1"
 * and "4" show a pending panel, while "2" and "3" show the account number and type. The nickname
 * field toggles between a read-only label and an edit mode using the pencil, cancel and confirm
 * icons in the same holder. The enter button and the confirm icon hand the position and holder to
 * optional listeners. Those listeners are attached only to rows bound after they are set, so they
 * must be registered before the list is shown.
 */
package cn.com.velsatro.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.models.IBAccountBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import java.util.List;

public class OptionAccountAdapter extends RecyclerView.Adapter<OptionAccountAdapter.ItemHolder> {
    private List<IBAccountBean> mList;
    private Context mContext;
    /**
     * Both callbacks are optional and are checked for null only at bind time.
     */
    private OnIntoClickLitener mOnIntoClickLitener;
    private OnModifyNickNameClickLitener mOnModifyNickNameClickLitener;

    /**
     * The list is kept by reference, so changes made to it outside the adapter show up after a
     * refresh. The context is cast to Activity when the keyboard is closed, so it must be an
     * Activity.
     */
    public OptionAccountAdapter(List<IBAccountBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setOnIntoClickLitener(OnIntoClickLitener mOnIntoClickLitener) {
        this.mOnIntoClickLitener = mOnIntoClickLitener;
    }

    public void setOnModifyNickNameClickLitener(OnModifyNickNameClickLitener mOnModifyNickNameClickLitener) {
        this.mOnModifyNickNameClickLitener = mOnModifyNickNameClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the item the parent's layout
        // params, and RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_optionaccount, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final IBAccountBean optionAccountBean = mList.get(position);

        // The last row hides its divider line, and every other row shows it.
        if (position == mList.size() - 1) {
            holder.view_Line.setVisibility(View.GONE);
        } else {
            holder.view_Line.setVisibility(View.VISIBLE);
        }
        // In read-only mode the field shows the account label followed by the nickname.
        holder.et_NickName.setText(mContext.getString(R.string.account) + optionAccountBean.getNickName());
        // These defaults are reapplied on every bind because holders are recycled. A row last
        // bound as pending would otherwise keep its hidden panels.
        holder.ll_hideX1.setVisibility(View.VISIBLE);
        holder.tv_hide.setVisibility(View.GONE);
        holder.ll_hideX2.setVisibility(View.VISIBLE);
        holder.ll_Yes.setVisibility(View.VISIBLE);
        holder.ll_No.setVisibility(View.GONE);
        // The state must be non-null, because equals is called on it. Both pending states hide the
        // account details, set the same waiting text in two labels, and swap the info block for
        // the check block.
        if (optionAccountBean.getState().equals("1")) {
            holder.tv_AccountNumber.setText(mContext.getString(R.string.no_obtain));
            holder.ll_hideX1.setVisibility(View.GONE);
            holder.tv_hide.setText(mContext.getString(R.string.reviewing));
            holder.tv_No.setText(mContext.getString(R.string.reviewing));
            holder.tv_hide.setVisibility(View.VISIBLE);
            holder.ll_hideX2.setVisibility(View.INVISIBLE);
            holder.ll_Yes.setVisibility(View.GONE);
            holder.ll_No.setVisibility(View.VISIBLE);
        } else if (optionAccountBean.getState().equals("2")) {   //真实账户
            holder.tv_AccountNumber.setText(optionAccountBean.getAcountCd());
            holder.tv_AccountType.setText(mContext.getString(R.string.live));
        } else if (optionAccountBean.getState().equals("3")) {    //演示账户
            holder.tv_AccountNumber.setText(optionAccountBean.getAcountCd());
            holder.tv_AccountType.setText(mContext.getString(R.string.demo));
        } else if (optionAccountBean.getState().equals("4")) {    //等待开户
            holder.tv_AccountNumber.setText(mContext.getString(R.string.no_obtain));
            holder.ll_hideX1.setVisibility(View.GONE);
            holder.tv_hide.setText(mContext.getString(R.string.waiting));
            holder.tv_No.setText(mContext.getString(R.string.waiting));
            holder.tv_hide.setVisibility(View.VISIBLE);
            holder.ll_hideX2.setVisibility(View.INVISIBLE);
            holder.ll_Yes.setVisibility(View.GONE);
            holder.ll_No.setVisibility(View.VISIBLE);
        }
        // Amounts are cast to float and formatted by CommonUtil.totalMoney with a "$" prefix. The
        // profit rate gets a "%" suffix, and the pay rate is appended as-is.
        String coinType = "$";
        holder.tv_TotalAmount.setText(coinType + CommonUtil.totalMoney((float) optionAccountBean.getActiveAmount()));
        holder.tv_TransactionNumber.setText(coinType + CommonUtil.totalMoney((float) optionAccountBean.getProfit()));
        holder.tv_WinningTransaction.setText(CommonUtil.totalMoney((float) optionAccountBean.getProfitRate()) + "%");
        holder.tv_PrepaymentRatio.setText(optionAccountBean.getPayRate() + "%");
        // An empty date clears the label, so a recycled row does not keep the previous account's
        // date.
        if (!TextUtil.isEmpty(optionAccountBean.getLastLoginDate())) {
            holder.tv_LastLogin.setText(mContext.getString(R.string.last_login) + optionAccountBean.getLastLoginDate());
        } else {
            holder.tv_LastLogin.setText("");
        }

        // Enters edit mode. It shows cancel and confirm, hides the pencil, makes the field
        // focusable, and replaces the prefixed label with the bare nickname.
        holder.img_Write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img_False.setVisibility(View.VISIBLE);
                holder.img_True.setVisibility(View.VISIBLE);
                holder.img_Write.setVisibility(View.GONE);
                holder.et_NickName.setFocusableInTouchMode(true);
                holder.et_NickName.setFocusable(true);
                holder.et_NickName.setCursorVisible(true);
                holder.et_NickName.requestFocus();

                holder.et_NickName.setText(optionAccountBean.getNickName());
                // Places the cursor after the last character of the nickname.
                holder.et_NickName.setSelection(holder.et_NickName.getText().length());
                holder.tv_AccountType.setVisibility(View.GONE);
            }
        });

        // Leaves edit mode and closes the keyboard. It rebuilds the text from the entry, so any
        // typed change is discarded.
        holder.img_False.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.img_False.setVisibility(View.GONE);
                holder.img_True.setVisibility(View.GONE);
                holder.img_Write.setVisibility(View.VISIBLE);
                holder.et_NickName.setFocusableInTouchMode(false);
                holder.et_NickName.setFocusable(false);
                holder.et_NickName.setCursorVisible(false);
                holder.et_NickName.clearFocus();
                ScreenUtils.closeKeyboard((Activity) mContext);
                holder.et_NickName.setText(mContext.getString(R.string.account) + optionAccountBean.getNickName());
                holder.tv_AccountType.setVisibility(View.VISIBLE);
            }
        });

        //如果设置了回调，则设置点击事件
        if (mOnIntoClickLitener != null) {
            // Passes the position captured at bind time, along with the holder, so the listener
            // can reach the row's views.
            holder.tv_Enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnIntoClickLitener.onIntoClick(holder.tv_Enter, position, holder);
                }
            });
        }

        if (mOnModifyNickNameClickLitener != null) {
            // Confirming does not leave edit mode here; the listener receives the holder, whose
            // public fields expose the field and the icons.
            holder.img_True.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnModifyNickNameClickLitener.onModifyNickNameClick(holder.img_True, position, holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size() : 0;
    }

    public interface OnIntoClickLitener {
        void onIntoClick(View view, int position, ItemHolder mHolder);
    }

    public interface OnModifyNickNameClickLitener {
        void onModifyNickNameClick(View view, int position, ItemHolder mHolder);
    }

    /**
     * Resolves every view once per holder through BaseViewHolder.get. Several field names differ
     * from their ids: tv_Enter is tv_finish, ll_Yes is ll_account_info, ll_No is ll_check_btn,
     * tv_hide is tv_check_text, ll_hideX2 is ll_check_passed, and tv_No is tv_check_btn.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public EditText et_NickName;
        public TextView tv_AccountType;
        public ImageView img_Write;
        public ImageView img_False;
        public ImageView img_True;
        TextView tv_AccountNumber;
        TextView tv_TotalAmount;
        TextView tv_TransactionNumber;
        TextView tv_WinningTransaction;
        TextView tv_PrepaymentRatio;
        TextView tv_LastLogin;
        TextView tv_Enter;
        LinearLayout ll_Yes;
        LinearLayout ll_No;
        View view_Line;
        TextView tv_hide;
        LinearLayout ll_hideX1;
        LinearLayout ll_hideX2;
        TextView tv_No;

        public ItemHolder(View itemView) {
            super(itemView);
            et_NickName = BaseViewHolder.get(itemView, R.id.et_NickName);
            tv_AccountType = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_AccountType);
            img_Write = BaseViewHolder.get(itemView, R.id.img_Write);
            img_False = BaseViewHolder.get(itemView, R.id.img_False);
            img_True = BaseViewHolder.get(itemView, R.id.img_True);
            tv_AccountNumber = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_AccountNumber);
            tv_TotalAmount = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_TotalAmount);
            tv_TransactionNumber = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_TransactionNumber);
            tv_WinningTransaction = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_WinningTransaction);
            tv_PrepaymentRatio = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_PrepaymentRatio);
            tv_LastLogin = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_LastLogin);
            tv_Enter = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_finish);
            ll_Yes = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.ll_account_info);
            ll_No = BaseViewHolder.get(itemView, R.id.ll_check_btn);
            view_Line = BaseViewHolder.get(itemView, R.id.view_Line);
            tv_hide = BaseViewHolder.get(itemView, R.id.tv_check_text);
            ll_hideX1 = BaseViewHolder.get(itemView, R.id.ll_hideX1);
            ll_hideX2 = BaseViewHolder.get(itemView, R.id.ll_check_passed);
            tv_No = BaseViewHolder.get(itemView, R.id.tv_check_btn);
        }
    }
}
