/*
 * Binds prospective customer records to item_ib_intentional_customer rows. Each row shows the user
 * name, phone, email and creation time exactly as the model returns them, without formatting. The
 * list is taken by reference in the constructor, and the rows have no click handling.
 */
package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.models.responsemodels.ResIBIntentioalCustomerModel;

import java.util.List;

/**
 * Prospective customers of an IB: name, phone, email and registration time.
 */
public class IBIntentionalCustomerAdapter extends RecyclerView.Adapter<IBIntentionalCustomerAdapter.ItemHolder> {

    private Context mContext;
    /**
     * Not copied, so the caller must notify the adapter after it changes the list.
     */
    private List<ResIBIntentioalCustomerModel.DataBean.ObjBean> mList;

    public IBIntentionalCustomerAdapter(Context context, List<ResIBIntentioalCustomerModel.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ib_intentional_customer, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Binding only copies text, so recycled rows need no reset of visibility or listeners.
        ResIBIntentioalCustomerModel.DataBean.ObjBean bean = mList.get(position);
        holder.tv_UserName.setText(bean.getUserName());
        holder.tv_Phone.setText(bean.getPhone());
        holder.tv_Email.setText(bean.getEmail());
        holder.tv_CreateTime.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the four text views once when the row is created.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_UserName;
        TextView tv_Phone;
        TextView tv_Email;
        TextView tv_CreateTime;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_UserName = BaseViewHolder.get(itemView, R.id.tv_UserName);
            tv_Phone = BaseViewHolder.get(itemView, R.id.tv_Phone);
            tv_Email = BaseViewHolder.get(itemView, R.id.tv_Email);
            tv_CreateTime = BaseViewHolder.get(itemView, R.id.tv_CreateTime);
        }
    }
}
