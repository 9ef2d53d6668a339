/*
 * Renders one customer-service card whose content depends on the mode given at construction. Mode
 * 1 shows a titled FAQ list in a nested RecyclerView driven by CustomerServiceHelpItemAdapter, and
 * mode 3 shows a contact-us title with up to two lines taken from the first contact's phone list.
 * Tapping a question toggles its expanded flag, collapses the question tapped before it and
 * requests that question's answer. The reply replaces the answer list and refreshes the nested
 * adapter. Tapping a contact line that contains "@" opens an email chooser.
 */
package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.CustomerServiceDetail;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceAnswerModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceContactusModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceQuestsModel;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustormerServiceMainAdapter extends RecyclerView.Adapter<CustormerServiceMainAdapter.ViewHolder> {

    private Context mContext;
    private List<CustomerServiceDetail> mList;
    private List<ResCustomerServiceQuestsModel.DataBean.ObjBean> mListQuests;
    /**
     * Fixed at 1 and returned by getItemCount, so the adapter always shows exactly one card,
     * whatever the list sizes.
     */
    private int mTypeCount = 1;
    /**
     * Holds the latest answer object received in getAnswer, which is also the single entry put
     * into mListAnswer.
     */
    private ResCustomerServiceAnswerModel.DataBean.ObjBean mBeanAnswer = new ResCustomerServiceAnswerModel.DataBean.ObjBean();
    /**
     * Replaced by the caller's list in the constructor; getAnswer then clears and refills this
     * same instance rather than assigning a new list, so the reference passed to the nested
     * adapter stays the one being changed.
     */
    private List<ResCustomerServiceAnswerModel.DataBean.ObjBean> mListAnswer = new ArrayList<>();
    private List<ResCustomerServiceContactusModel.DataBean.ObjBean> mListContactus;
    private List<String> mListContactusPhoneList = new ArrayList<>();
    /**
     * Selects the card content in onBindViewHolder: 1 builds the FAQ list, 3 the contact block,
     * and any other value matches neither branch.
     */
    private int mTypeState = 0;
    private List<Integer> number=new ArrayList<>();

    private LayoutInflater layoutInflater;
    /**
     * Recreated on every bind, so getAnswer always refreshes the most recently built nested
     * adapter.
     */
    private CustomerServiceHelpItemAdapter customerServiceHelpItemAdapter;//常见问题
    /**
     * Position of the last tapped question, 0 until the first tap; used to collapse that question
     * when a different one is tapped.
     */
    int num;
    private ResCustomerServiceAnswerModel resCustomerServiceAnswerModel;
    SPUtils spUtils;
    /**
     * Keeps the given list references as they are; the caller's question list is later changed in
     * place through setIsExt.
     */
    public CustormerServiceMainAdapter(Context context, List<CustomerServiceDetail> customerServiceDetails
            , List<ResCustomerServiceQuestsModel.DataBean.ObjBean> mListQuests
            , List<ResCustomerServiceAnswerModel.DataBean.ObjBean> mListAnswer
            , List<ResCustomerServiceContactusModel.DataBean.ObjBean> mListContactus
            , int mTypeState) {
        mContext = context;
        mList = customerServiceDetails;
        this.mListQuests = mListQuests;
        this.mListAnswer = mListAnswer;
        this.mListContactus = mListContactus;
        this.mTypeState = mTypeState;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_customer_service_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mTypeState == 1) {
            final CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Scrolling of the nested list and its nested-scrolling participation are both turned
            // off, leaving scrolling to the enclosing view.
            layoutManager.setScrollEnabled(false);
            holder.recycler_CustomerServiceHelp.setLayoutManager(layoutManager);
            holder.recycler_CustomerServiceHelp.setNestedScrollingEnabled(false);
            // Every bind collapses all questions, so rebinding this card discards any expanded
            // state set by earlier taps.
            for(int q=0; q<mListQuests.size(); q++){
                mListQuests.get(q).setIsExt(false);
            }
            customerServiceHelpItemAdapter = new CustomerServiceHelpItemAdapter(mContext, null, mListQuests, mListAnswer, 2);
            holder.line.setVisibility(View.VISIBLE);
            holder.tv_Title.setVisibility(View.VISIBLE);
            holder.tv_Title.setText(mContext.getString(R.string.faq));
            holder.recycler_CustomerServiceHelp.setAdapter(customerServiceHelpItemAdapter);
        }
        // Reads only the first contact entry; until the contacts arrive (the screen then
        // notifies this adapter) the phone lines stay empty.
        if (mTypeState == 3) {

            final CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recycler_CustomerServiceHelp.setLayoutManager(layoutManager);
            // A nested adapter is still created here, with empty arguments, so the listener
            // registration at the end of this method has an adapter to attach to, even though the
            // nested list is hidden below.
            customerServiceHelpItemAdapter = new CustomerServiceHelpItemAdapter(mContext, null, null, 0, "");
            holder.line.setVisibility(View.VISIBLE);
            if (!mListContactus.isEmpty()) mListContactusPhoneList = mListContactus.get(0).getPhonelist();
            holder.tv_Title.setText(mContext.getString(R.string.contact_us));
            holder.tv_Content.setTextColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorSecondary));
            // Two or more numbers fill both lines with the first two; exactly one hides the second
            // line; an empty list leaves both texts as they were.
            if (mListContactusPhoneList.size() > 1) {
                holder.tv_ContentTwo.setVisibility(View.VISIBLE);
                holder.tv_ContentTwo.setTextColor(AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorSecondary));
                holder.tv_Content.setText(mListContactusPhoneList.get(0));
                holder.tv_ContentTwo.setText(mListContactusPhoneList.get(1));
            } else if (!mListContactusPhoneList.isEmpty()) {
                holder.tv_ContentTwo.setVisibility(View.GONE);
                holder.tv_Content.setText(mListContactusPhoneList.get(0));
            }
            holder.recycler_CustomerServiceHelp.setVisibility(View.GONE);
            holder.tv_Title.setVisibility(View.VISIBLE);
            holder.tv_Content.setVisibility(View.VISIBLE);

        }


        //内容为邮箱地址时发送邮件
        holder.tv_Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text without "@", such as a phone number, does nothing; an address is passed as
                // a one-element EXTRA_EMAIL array, and the system chooser picks the sending app.
                if (holder.tv_Content.getText().toString().contains("@")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{holder.tv_Content.getText().toString()});
                    mContext.startActivity(Intent.createChooser(intent, ""));
                }
            }
        });
        holder.tv_ContentTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check and intent as the first line, applied to the second contact line.
                if (holder.tv_ContentTwo.getText().toString().contains("@")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{holder.tv_ContentTwo.getText().toString()});
                    mContext.startActivity(Intent.createChooser(intent, ""));
                }
            }
        });

        customerServiceHelpItemAdapter.setOnItemClickListener(new CustomerServiceHelpItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CustomerServiceHelpItemAdapter.ViewHolder holder) {
                // Example: with question 0 expanded and num 0, tapping question 2 collapses 0,
                // flips 2 to expanded and sets num to 2; tapping 2 again skips the collapse step
                // and flips it back to collapsed.
                if(num!=position){
                    mListQuests.get(num).setIsExt(false);
                }
                if(mListQuests.get(position).getIsExt()){
                    mListQuests.get(position).setIsExt(false);
                }else {
                    mListQuests.get(position).setIsExt(true);
                }
                num=position;

                number.add(num);
                // The answer is requested on every tap, including the tap that collapses the
                // question.
                getAnswer(String.valueOf(mListQuests.get(position).getId()));
            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mTypeCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_Title;
        TextView tv_Content;
        TextView tv_ContentTwo;
        View line;
        RecyclerView recycler_CustomerServiceHelp;

        public ViewHolder(View itemView) {
            super(itemView);
            line = BaseViewHolder.get(itemView, R.id.line);
            recycler_CustomerServiceHelp = BaseViewHolder.get(itemView, R.id.recycler_CustomerServiceHelp);
            tv_Title = BaseViewHolder.get(itemView, R.id.tv_Title);
            tv_Content = BaseViewHolder.get(itemView, R.id.tv_Content);
            tv_ContentTwo = BaseViewHolder.get(itemView, R.id.tv_ContentTwo);
        }
    }

    /**
     * 获取问题对应的答案
     */
    private void getAnswer(String questId) {

        // Reads the stored token from the "UserUID" preferences and sends it with the question id
        // to the answer endpoint.
        spUtils= SPUtils.getInstance("UserUID");
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", spUtils.getString("token"));
        map.put("questId", questId);
        OkHttpManager.requestAsyn(HttpReqUrl.consultAnswer, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The callback delivers a generic Object, so it is serialized back to JSON and
                // then parsed into the answer model.
                String aa = GsonUtil.GsonString(result);
                resCustomerServiceAnswerModel = GsonUtil.GsonToBean(aa, ResCustomerServiceAnswerModel.class);
                //　成功时
                if (resCustomerServiceAnswerModel.getResultCode().equals("00000000")) {
                    // Only the newest answer is kept: the list is emptied and then holds one
                    // object, and the nested adapter redraws.
                    mListAnswer.clear();
                    mBeanAnswer = resCustomerServiceAnswerModel.getData().getObj();
                    mListAnswer.add(mBeanAnswer);
                    customerServiceHelpItemAdapter.notifyDataSetChanged();
                } else {
                    // A rejected request only shows the server's message; the answer list keeps
                    // its previous content.
                    ToastUtils.showToast(resCustomerServiceAnswerModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String e) {
                // A transport failure likewise only shows a toast and leaves the answer list
                // unchanged.
                ToastUtils.showToast(e);
            }
        });

    }
}
