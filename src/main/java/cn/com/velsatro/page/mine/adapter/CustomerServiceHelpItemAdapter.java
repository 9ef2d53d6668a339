package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.models.responsemodels.CustomerServiceDetail;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceAnswerModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceQuestsModel;

import java.util.List;

/**
 * Nested list of CustormerServiceMainAdapter. With questions (mTypeState 2) each row shows a
 * question and, while it is expanded, the answer fetched for it. Any other mTypeState (the contact
 * view passes 0) has no rows. The menu list argument is not shown here.
 */
public class CustomerServiceHelpItemAdapter extends RecyclerView.Adapter<CustomerServiceHelpItemAdapter.ViewHolder> {

    private Context mContext;
    private List<ResCustomerServiceQuestsModel.DataBean.ObjBean> mListQuests;
    /**
     * Holds the latest answer only; it is shown under the expanded question it belongs to.
     */
    private List<ResCustomerServiceAnswerModel.DataBean.ObjBean> mListAnswer;
    private int mTypeState;
    private OnItemClickListener mOnItemClickListener;

    public CustomerServiceHelpItemAdapter(Context context, List<CustomerServiceDetail> list
            , List<ResCustomerServiceQuestsModel.DataBean.ObjBean> listQuests
            , List<ResCustomerServiceAnswerModel.DataBean.ObjBean> listAnswer
            , int typeState) {
        this.mContext = context;
        this.mListQuests = listQuests;
        this.mListAnswer = listAnswer;
        this.mTypeState = typeState;
    }

    /**
     * Form without answers, used by the contact view. The menu list and the service time are not
     * shown by this list.
     */
    public CustomerServiceHelpItemAdapter(Context context, List<CustomerServiceDetail> list
            , List<ResCustomerServiceQuestsModel.DataBean.ObjBean> listQuests
            , int typeState, String serviceTime) {
        this(context, list, listQuests, null, typeState);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, ViewHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_service_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ResCustomerServiceQuestsModel.DataBean.ObjBean quest = mListQuests.get(position);
        holder.tv_Question.setText(quest.getQuestion());
        // The answer shows only under an expanded question, and only once the answer for that
        // question (same id or same question text) has arrived.
        ResCustomerServiceAnswerModel.DataBean.ObjBean answer = null;
        if (mListAnswer != null) {
            for (ResCustomerServiceAnswerModel.DataBean.ObjBean a : mListAnswer) {
                if (a != null && (String.valueOf(quest.getId()).equals(a.getId())
                        || (quest.getQuestion() != null && quest.getQuestion().equals(a.getQuestion())))) {
                    answer = a;
                }
            }
        }
        if (quest.getIsExt() && answer != null) {
            holder.tv_Answer.setText(answer.getAnswer());
            holder.tv_Answer.setVisibility(View.VISIBLE);
        } else {
            holder.tv_Answer.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position, holder);
                    // The expanded flag changed in the listener; redraw the rows at once.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the question list has rows.
        return mTypeState == 2 && mListQuests != null ? mListQuests.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_Question;
        TextView tv_Answer;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Question = BaseViewHolder.get(itemView, R.id.tv_Question);
            tv_Answer = BaseViewHolder.get(itemView, R.id.tv_Answer);
        }
    }
}
