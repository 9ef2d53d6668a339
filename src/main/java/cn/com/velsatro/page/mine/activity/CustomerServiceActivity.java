/*
 * Builds a customer support screen. A first-level consult menu is fetched over HTTP into the upper
 * list. CustomerServiceEvent posts, handled on the main thread, rebuild the lower list and fetch
 * questions, contact details or one answer, depending on the event's code. The data lists are
 * created once and handed by reference to both adapters, so each network callback only refills a
 * list and notifies the current lower adapter. EventBus registration in onCreate and
 * unregistration in onDestroy bound the time in which update can be called, and the "cs05" branch
 * needs the upper adapter, which exists only after the menu request has succeeded.
 */
package cn.com.velsatro.page.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.common.zenDesk.ZenDeskCustomerService;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.eventbus.event.CustomerServiceEvent;
import cn.com.velsatro.models.responsemodels.CustomerServiceBean;
import cn.com.velsatro.models.responsemodels.CustomerServiceDetail;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceAnswerModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceContactusModel;
import cn.com.velsatro.models.responsemodels.ResCustomerServiceQuestsModel;
import cn.com.velsatro.page.mine.adapter.CustomerServiceHelpAdapter;
import cn.com.velsatro.page.mine.adapter.CustormerServiceMainAdapter;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.recycler_CustomerService)
    RecyclerView recycler_CustomerService;
    @BindView(R.id.recycler_below)
    RecyclerView recycler_below;

    private ResBaseBean resBaseModel;
    /**
     * First-level menu items, appended once by getConsultItems and shared with both adapters.
     */
    private List<CustomerServiceDetail> mList = new ArrayList<>();
    /**
     * Second-level questions; a non-empty list makes getQuests skip its request, so the list also
     * serves as a cache for the activity's lifetime.
     */
    private List<ResCustomerServiceQuestsModel.DataBean.ObjBean> mListQuests = new ArrayList<>();
    private CustormerServiceMainAdapter customerServiceMainAdapter;
    private CustomerServiceHelpAdapter customerServiceHelpAdapter;

    private ResCustomerServiceQuestsModel resCustomerServiceQuestsModel;
    private ResCustomerServiceContactusModel resCustomerServiceContactusModel;
    private ResCustomerServiceAnswerModel resCustomerServiceAnswerModel;

    private String serviceTime;
    /**
     * Replaced by each successful answer response and then held as the single element of
     * mListAnswer.
     */
    private ResCustomerServiceAnswerModel.DataBean.ObjBean mBeanAnswer = new ResCustomerServiceAnswerModel.DataBean.ObjBean();
    private List<ResCustomerServiceAnswerModel.DataBean.ObjBean> mListAnswer = new ArrayList<>();
    /**
     * Contact entries; as with mListQuests, a non-empty list stops getContactus from requesting
     * again.
     */
    private List<ResCustomerServiceContactusModel.DataBean.ObjBean> mListContactus = new ArrayList<>();
    /**
     * Holds the last "cs02" or "cs05" code that update handled.
     */
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
        // Registering here lets events posted while this activity lives reach update; the
        // unregister in onDestroy is the matching step.
        EventBus.getDefault().register(this);
        initTitleLeft(getString(R.string.customer_support), R.drawable.ic_back);
        getConsultItems();
    }

    /**
     * 获取咨询一级菜单
     */
    private void getConsultItems() {
        HashMap<String, String> params = new HashMap<>();
        // The only parameter sent is the token saved under key "token".
        params.put("userToken", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.consultItems, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The callback delivers a plain Object, so it is serialised to JSON and parsed
                // again into the typed response bean.
                String json = GsonUtil.GsonString(result);
                CustomerServiceBean bean = GsonUtil.GsonToBean(json, CustomerServiceBean.class);
                // Only result code "00000000" counts as success; any other code shows the server's
                // message and leaves the upper list without an adapter.
                if (bean.getResultCode().equals("00000000")) {
                    // addAll appends rather than replaces; this method runs once from onCreate, so
                    // the items are not repeated.
                    mList.addAll(bean.getData().getObj().getItems());

                    CustomLinearLayoutManager mgr = new CustomLinearLayoutManager(CustomerServiceActivity.this);
                    mgr.setOrientation(RecyclerView.VERTICAL);
                    recycler_CustomerService.setLayoutManager(mgr);
                    // Nested scrolling is switched off so this list does not take part in nested
                    // scrolling with its container.
                    recycler_CustomerService.setNestedScrollingEnabled(false);
                    // The contact-us time from the response's extra info is passed to the help
                    // adapter along with the lists.
                    serviceTime = bean.getData().getObj().getExtInfo().getContactUsTime();
                    customerServiceHelpAdapter = new CustomerServiceHelpAdapter(CustomerServiceActivity.this, mList, mListQuests, mListAnswer, mListContactus, serviceTime);
                    recycler_CustomerService.setAdapter(customerServiceHelpAdapter);
                } else {
                    showMsgShort(bean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                showMsgShort(msg);
            }
        });
    }

    //接收EventBus发送的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(CustomerServiceEvent event) {
        // Every event creates a fresh layout manager and a new lower adapter over the same lists,
        // replacing the previous adapter; later notify calls reach whichever adapter the field
        // holds when the response arrives.
        CustomLinearLayoutManager mgr = new CustomLinearLayoutManager(this);
        mgr.setOrientation(RecyclerView.VERTICAL);
        recycler_below.setLayoutManager(mgr);
        recycler_below.setNestedScrollingEnabled(false);
        customerServiceMainAdapter = new CustormerServiceMainAdapter(this, mList, mListQuests, mListAnswer, mListContactus, event.getmTypeState());
        recycler_below.setAdapter(customerServiceMainAdapter);

        // A total of 0 means getCount() is a menu code that picks an action; any other total
        // treats getCount() as a question id and loads its answer.
        if (event.getTotal() == 0) {
            recycler_below.setVisibility(View.VISIBLE);
            if (event.getCount().equals("cs01")) {
                getQuests();
            } else if (event.getCount().equals("cs02") || event.getCount().equals("cs05")) {
                // Only "cs05" changes the upper adapter. With 4 items, mTypeCount becomes 5 and
                // position 5 is notified with payload "vt"; "cs02" only records the code.
                if (!event.getCount().equals("cs02")) {
                    customerServiceHelpAdapter.setmTypeCount(customerServiceHelpAdapter.getItemCount() + 1);
                    customerServiceHelpAdapter.notifyItemChanged(customerServiceHelpAdapter.getmTypeCount(), "vt");
                }
                type = event.getCount();
            } else if (event.getCount().equals("cs03")) {
                getContactus();
            } else if (event.getCount().equals("cs04")) {
                // For "cs04" the lower list is hidden and the online support service is opened
                // instead of inline content.
                recycler_below.setVisibility(View.GONE);
                //在线客服
                customerServicesSystem();

                // Analytics logging is wrapped so that any exception it throws is swallowed and
                // cannot stop the event handling.
                try {
                    Map<String, Object> eventValues = new HashMap<>();
                    eventValues.put("process_name", "Registered");
                    AppsFlyerEventUtil.getInstance().logEvent("cs_button", eventValues);
                } catch (Exception e) {
                }
            }

        } else {
            //获取QA
            getAnswer(event.getCount());
        }

    }

    /**
     * 访问在线客服系统
     */
    private void customerServicesSystem() {
        ZenDeskCustomerService.getInstance().callOnLineCustomerService(this, true);
    }


    /**
     * 二级菜单列表
     */
    private void getQuests() {
        // Returns at once when questions are already loaded; after a failed or rejected request
        // the list stays empty, so the next "cs01" tries again.
        if (mListQuests.size() > 0) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.consultQuests, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                String json = GsonUtil.GsonString(result);
                resCustomerServiceQuestsModel = GsonUtil.GsonToBean(json, ResCustomerServiceQuestsModel.class);
                if (resCustomerServiceQuestsModel.getResultCode().equals("00000000")) {
                    //2.成功
                    mListQuests.clear();
                    // Clearing before adding keeps the list equal to the latest response.
                    mListQuests.addAll(resCustomerServiceQuestsModel.getData().getObj());
                    customerServiceMainAdapter.notifyDataSetChanged();
                } else {
                    showMsgShort(resCustomerServiceQuestsModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                showMsgShort(msg);
            }
        });
    }


    /**
     * 答案列表
     */
    private void getAnswer(String questId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        // The question id is the getCount() value of an event whose total is non-zero.
        params.put("questId", questId);
        OkHttpManager.requestAsyn(HttpReqUrl.consultAnswer, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                String json = GsonUtil.GsonString(result);
                resCustomerServiceAnswerModel = GsonUtil.GsonToBean(json, ResCustomerServiceAnswerModel.class);
                if (resCustomerServiceAnswerModel.getResultCode().equals("00000000")) {
                    //2.成功
                    mListAnswer.clear();
                    // The list is cleared and refilled with exactly one answer object; there is no
                    // cache, so every answer event sends a new request.
                    mBeanAnswer = resCustomerServiceAnswerModel.getData().getObj();
                    mListAnswer.add(mBeanAnswer);
                    customerServiceMainAdapter.notifyDataSetChanged();
                } else {
                    showMsgShort(resCustomerServiceAnswerModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                showMsgShort(msg);
            }
        });
    }


    /**
     * 联系我们
     */
    private void getContactus() {
        // Same early return as getQuests: contact entries are requested until one request succeeds
        // and are then reused.
        if (mListContactus.size() > 0) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.consultContactus, 2, params, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                String json = GsonUtil.GsonString(result);
                resCustomerServiceContactusModel = GsonUtil.GsonToBean(json, ResCustomerServiceContactusModel.class);
                if (resCustomerServiceContactusModel.getResultCode().equals("00000000")) {
                    //2.成功
                    mListContactus.clear();
                    mListContactus.addAll(resCustomerServiceContactusModel.getData().getObj());
                    customerServiceMainAdapter.notifyDataSetChanged();
                } else {
                    showMsgShort(resCustomerServiceContactusModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                showMsgShort(msg);
            }
        });
    }

    /**
     * 返回监听
     */
    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // The keyboard is hidden before finish so it does not stay open over the next screen.
        closeKeyboard();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super runs first and may finish the activity; the keyboard is hidden afterwards.
        super.onBackPressed();
        closeKeyboard();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to, and holding a reference to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet; then there is no
        // window token and nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 puts no condition on how the keyboard was shown before it is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
