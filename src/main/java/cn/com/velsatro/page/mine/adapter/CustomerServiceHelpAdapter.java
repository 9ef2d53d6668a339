package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.models.eventbus.event.CustomerServiceEvent;
import cn.com.velsatro.models.responsemodels.CustomerServiceDetail;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceAnswerModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceContactusModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceQuestsModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First-level customer service menu. A tap posts a CustomerServiceEvent with the item code and
 * total 0; CustomerServiceActivity then fills the lower list. After the screen raises mTypeCount
 * past the menu size (code "cs05"), one more row shows the service time.
 */
public class CustomerServiceHelpAdapter extends RecyclerView.Adapter<CustomerServiceHelpAdapter.ViewHolder> {

    private Context mContext;
    private List<CustomerServiceDetail> mList;
    private String mServiceTime;
    /**
     * Requested row count. Values above the menu size add the single service time row.
     */
    private int mTypeCount = 0;
    /**
     * List mode sent with each event: 1 questions, 3 contacts. Other codes keep the last mode, so
     * the lower list always has one it can show.
     */
    private int mTypeState = 1;

    public CustomerServiceHelpAdapter(Context context, List<CustomerServiceDetail> list
            , List<ResCustomerServiceQuestsModel.DataBean.ObjBean> listQuests
            , List<ResCustomerServiceAnswerModel.DataBean.ObjBean> listAnswer
            , List<ResCustomerServiceContactusModel.DataBean.ObjBean> listContactus
            , String serviceTime) {
        this.mContext = context;
        this.mList = list;
        this.mServiceTime = serviceTime;
    }

    public int getmTypeCount() {
        return mTypeCount;
    }

    public void setmTypeCount(int mTypeCount) {
        this.mTypeCount = mTypeCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_service_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position >= menuSize()) {
            holder.tv_Name.setVisibility(View.GONE);
            holder.tv_ServiceTime.setVisibility(View.VISIBLE);
            holder.tv_ServiceTime.setText(mServiceTime);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final CustomerServiceDetail item = mList.get(position);
        holder.tv_ServiceTime.setVisibility(View.GONE);
        holder.tv_Name.setVisibility(View.VISIBLE);
        holder.tv_Name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("cs01".equals(item.getCode())) {
                    mTypeState = 1;
                } else if ("cs03".equals(item.getCode())) {
                    mTypeState = 3;
                }
                EventBus.getDefault().post(new CustomerServiceEvent(item.getCode(), 0, mTypeState));
                // The subscriber runs on the main thread during post and may have raised
                // mTypeCount; redraw so the service time row appears.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeCount > menuSize() ? menuSize() + 1 : menuSize();
    }

    private int menuSize() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_Name;
        TextView tv_ServiceTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Name = BaseViewHolder.get(itemView, R.id.tv_Name);
            tv_ServiceTime = BaseViewHolder.get(itemView, R.id.tv_ServiceTime);
        }
    }
}
