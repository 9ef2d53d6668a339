/*
 * Shows the account's open positions and runs the flows that close them. The list is the shared
 * VFXSdkUtils.shareOrderList, handed to the adapter and to a PositionFragmentModel along with a
 * PositionNetBean. The fragment fills that bean with the clicked position, list size, symbol and
 * refresh flags. Reloads are requested through VFXSdkUtils on pull-to-refresh, on onResume and on
 * an account switch, and EventBus messages handled on the main thread drive the updates. String
 * messages refresh rows or open popups, while HedgeCloseBean and BaseTradeBean results fill the
 * success or failure popup. The fragment registers on EventBus while its view is built and
 * unregisters in onDestroy.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.models.responsemodels.BaseTradeBean;
import cn.com.velsatro.page.market.activity.OrderPositionDetailActivity;
import cn.com.velsatro.page.market.adapter.PositionRecyclerAdapter;
import cn.com.velsatro.page.market.bean.HedgeCloseBean;
import cn.com.velsatro.page.market.bean.PositionNetBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.model.PositionFragmentModel;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.Popup.BottomCloseOrderListPopup;
import cn.com.velsatro.view.Popup.DeleteShareSuccessPopup;
import cn.com.velsatro.view.Popup.LiquidationPopup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HoldPositionFragment extends BaseFragment {




    MyRecyclerView mRecyclerView;
    private PositionRecyclerAdapter adapter;

    private LiquidationPopup liquidationPopup;
    private DeleteShareSuccessPopup deleteShareSuccessPopup;
    private BottomCloseOrderListPopup bottomCloseOrderListPopup;
    private TradeRecordsBean.ObjBean mCurrentFocusOrder;
    private static String DEBUGTAG = "DEBUGLOG";

    private SmartRefreshLayout refreshLayout;

    //ViewModel & Data
    private PositionFragmentModel model;
    private PositionNetBean netBean;
    private List<TradeRecordsBean.ObjBean> ordersList; //全部持仓

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_position);

        initParam();
        initView();
        initData();
        initListener();

        return getMyContentView();
    }

    private void initParam() {
        // The isRegistered check keeps a recreated view from registering a second time, which
        // EventBus rejects with an exception; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        ordersList = VFXSdkUtils.shareOrderList;
        netBean = new PositionNetBean();
        model = new PositionFragmentModel(this, netBean, ordersList);

    }

    private void initView() {

        liquidationPopup = new LiquidationPopup(getContext());
        // itemClickDeteleShare is a field initializer, so it already exists when the popup is
        // built here.
        deleteShareSuccessPopup = new DeleteShareSuccessPopup(activity, itemClickDeteleShare, getString(R.string.close_order_success));
        bottomCloseOrderListPopup = new BottomCloseOrderListPopup(activity);
        refreshLayout = getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        // Only pull-down refresh is used, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);

        mRecyclerView = getMyContentView().findViewById(cn.com.vtpro.R.id.recycler_view);
        LinearLayout mLlEmpty = getMyContentView().findViewById(cn.com.vtpro.R.id.ll_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PositionRecyclerAdapter(activity, ordersList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(mLlEmpty);


    }

    private void initData() {

        adapter.notifyDataSetChanged();
    }

    public void showDisclaimerPop() {
        // Every popup anchors on R.id.ll_parent, which must exist in the host activity's layout,
        // and the fragment must be attached so getActivity() is non-null.
        liquidationPopup.showAtLocation(getActivity().findViewById(R.id.ll_parent), Gravity.CENTER, 0, 0);
    }

    public void showShareSuccessPopup() {
        deleteShareSuccessPopup.setSucceedIconShow(true);
        deleteShareSuccessPopup.setImageCloseButton(false);
        deleteShareSuccessPopup.setDescTextShow(false);
        deleteShareSuccessPopup.setTitleText(getString(R.string.close_order_success));
        deleteShareSuccessPopup.showAtLocation(getActivity().findViewById(R.id.ll_parent), Gravity.CENTER, 0, 0);
    }

    public void autoDismissSuccessPopup() {
        // new Handler() binds to the calling thread's looper; the EventBus subscribers in this
        // class call it on the main thread, so the dismissal runs there one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deleteShareSuccessPopup != null) deleteShareSuccessPopup.dismiss();
            }
        }, 1000);
    }

    public void showBottomCloseOrderPopup() {
        // This reads mCurrentFocusOrder, which onDeleteClick sets, so it must follow a delete
        // click; the chosen order and the focused one go to hedgeClose together.
        bottomCloseOrderListPopup.setBottomListInitData(0, model.hedgeOrdersList,mCurrentFocusOrder);
        bottomCloseOrderListPopup.showAtLocation((View) getActivity().findViewById(R.id.ll_parent), Gravity.BOTTOM, 0, 0);
        bottomCloseOrderListPopup.setOnSelectListener(new BottomCloseOrderListPopup.OnSelectListener() {
            @Override
            public void onFinishSelect(TradeRecordsBean.ObjBean focusOrder) {
                model.hedgeClose(mCurrentFocusOrder,focusOrder);
                bottomCloseOrderListPopup.dismiss();

            }

            @Override
            public void onCloseMultipleSelect(List<TradeRecordsBean.ObjBean> closeOrder) {

            }
        });


    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down requests account info and trade records again, and the spinner is
                // stopped when refresh_order_data or refresh_order_data_fail reaches
                // onRefreshPosition.
                VFXSdkUtils.getAccountInfo();
                VFXSdkUtils.tradeRecords();
            }
        });

        adapter.setOnItemClickLitener(new PositionRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ButtonUtils.isFastDoubleClick()) return;
                // Position, list size and symbol are stored on netBean before the detail screen
                // opens; the order itself travels as a Serializable extra, so ObjBean must
                // implement Serializable for the cast to succeed.
                netBean.setClickPosition(position);
                //记录全局持仓单数据
                netBean.setOrderSize(ordersList.size());
                netBean.setNameEn(ordersList.get(position).getSymbol());
                Intent intent = new Intent(getActivity(), OrderPositionDetailActivity.class);
                intent.putExtra("selectedOrder", (Serializable) ordersList.get(position));
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                if (ButtonUtils.isFastDoubleClick()) return;
                netBean.setClickPosition(position);
                // Remembers the order being closed; showBottomCloseOrderPopup reads it later.
                mCurrentFocusOrder = ordersList.get(position);
                model.checkFastCloseOrder();
            }
        });

        liquidationPopup.setOnPopClickLitener(new LiquidationPopup.OnPopClickLitener() {
            @Override
            public void onConfirmButtonListener() {
                // Confirming passes "0" to userSetItemset and goes straight to the hedge-close
                // check, timed from eventApiStartTime; cancelling passes "1" and asks for
                // confirmation before running the same check.
                model.userSetItemset("0");
                model.eventApiStartTime = System.currentTimeMillis();
                model.checkHedgeCloseAvailable();

            }

            @Override
            public void onCancelButtonListener() {
                model.userSetItemset("1");
                new VFXDialog(getContext()).setMsg(getString(R.string.close_all_order))
                        .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                            @Override
                            public void onConfirmButtonListener() {
                                model.eventApiStartTime = System.currentTimeMillis();
                                model.checkHedgeCloseAvailable();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when an accountCd is saved and mt4State is not "4"; the refresh flag below
        // is set either way once netBean exists.
        if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
            if (!"4".equals(spUtils.getString("mt4State"))) {

                VFXSdkUtils.getAccountInfo();
                VFXSdkUtils.tradeRecords();
            }
        }
        if (netBean == null)return;
        // refreshOrderData lets refresh_order_makretfragment update rows only while the fragment
        // is resumed or visible; onPause and a hidden hint turn it off.
        netBean.setRefreshOrderData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (netBean == null)return;

        netBean.setRefreshOrderData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can call this before onCreateView, while netBean is still null, hence the
        // guards.
        if (isVisibleToUser) {
            if (netBean == null)return;
            netBean.setRefreshOrderData(true);
        } else {
            if (netBean == null)return;
            netBean.setRefreshOrderData(false);
        }
    }

    /**
     * Either rebinds every row once when refreshAll is set and then clears that flag, or rebinds
     * only the orders flagged isRefresh, with the "vfx" payload, clearing each flag; e.g. with
     * five orders and only index 2 flagged, just notifyItemChanged(2, "vfx") runs.
     */
    public void updateAdapterData() {

        if (bottomCloseOrderListPopup.isShowing()) {
            bottomCloseOrderListPopup.updateData();
        }

        if (netBean.isRefreshAll()) {
            adapter.notifyDataSetChanged();
            netBean.setRefreshAll(false);
        } else {

            for (int i = 0; i < ordersList.size(); i++) {
                TradeRecordsBean.ObjBean order = ordersList.get(i);
                if (order.isRefresh()) {
                    //局部刷新
                    adapter.notifyItemChanged(i, "vfx");
                    order.setRefresh(false);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPosition(String message) {
        // Messages are plain strings, and any string not matched below is ignored.
        if ("switch_account_vfx".equals(message)) {
            if (!"4".equals(spUtils.getString("mt4State"))) {

                VFXSdkUtils.getAccountInfo();
                VFXSdkUtils.tradeRecords();
            }
            mRecyclerView.scrollToPosition(0);

        } else if ("refresh_order_makretfragment".equals(message)) {
            if (netBean.isRefreshOrderData()) {
                updateAdapterData();
            }

        } else if ("refresh_order_data".equals(message)) {
            LogUtils.d(DEBUGTAG, "REFRESH_ORDER_DATA 接收持倉通知刷新2");

            // Re-reads the shared list reference and forces a full rebind, then stops the
            // pull-refresh spinner after an 800 ms delay.
            ordersList = VFXSdkUtils.shareOrderList;
            netBean.setRefreshAll(true);
            updateAdapterData();
            refreshLayout.finishRefresh(800);

        } else if ("refresh_order_data_fail".equals(message)) {
            // finishRefresh(false) ends the spinner in its failed state.
            refreshLayout.finishRefresh(false);

        } else if ("show_pop_partial_warehouse".equals(message)) {
            showShareSuccessPopup();
            autoDismissSuccessPopup();

        } else if ("closePosition".equals(message)) {
            model.closePosition();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHedgeCloseResult(HedgeCloseBean bean) {

        // Code 200 shows the success styling and dismisses after a second; any other code shows
        // the failure styling with a close button and stays until img_Delete is tapped. The info
        // text is set in both cases, and the dismissal can be posted before the show because it
        // runs a second later.
        if (bean.getCode() == 200) {
            deleteShareSuccessPopup.setImageCloseButton(false);
            deleteShareSuccessPopup.setSucceedIconShow(true);
            deleteShareSuccessPopup.setTitleText(getString(R.string.close_order_success));
            autoDismissSuccessPopup();
        } else {
            deleteShareSuccessPopup.setSucceedIconShow(false);
            deleteShareSuccessPopup.setImageCloseButton(true);
            deleteShareSuccessPopup.setTitleText(getString(R.string.close_order_fail));
        }
        deleteShareSuccessPopup.setDescText(bean.getInfo());
        deleteShareSuccessPopup.showAtLocation(getActivity().findViewById(R.id.ll_parent), Gravity.CENTER, 0, 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchCloseResult(BaseTradeBean bean){
        if (bean.getCode() == 200) {
            // Unlike the hedge-close result, success here goes through showShareSuccessPopup,
            // which hides the description, so bean.getInfo() is shown only on failure.
            showShareSuccessPopup();
            autoDismissSuccessPopup();
        } else {
            deleteShareSuccessPopup.setImageCloseButton(true);
            deleteShareSuccessPopup.setSucceedIconShow(false);
            deleteShareSuccessPopup.setTitleText(getString(R.string.close_order_fail));
            deleteShareSuccessPopup.setDescText(bean.getInfo());
            deleteShareSuccessPopup.showAtLocation(getActivity().findViewById(R.id.ll_parent), Gravity.CENTER, 0, 0);
        }
    }

    //关闭成功的PopUp
    private View.OnClickListener itemClickDeteleShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new Bundle();
            // Only the close image dismisses the popup; other clicks in it do nothing here.
            if (view.getId() == R.id.img_Delete && deleteShareSuccessPopup != null) {
                deleteShareSuccessPopup.dismiss();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam.
        EventBus.getDefault().unregister(this);
    }
}
