/*
 * Keeps a list of pending orders in step with the trading server and lets the user cancel one.
 * Loads start on each resume, on pull-to-refresh and on bus events, and each success clears and
 * refills guadanList in place for the adapter to read. When the server answers with one of the
 * renewal codes, the request is parked: reBindMT4Account gets a tag, and when that tag arrives on
 * the bus the query repeats or the remembered order is cancelled again. Every subscription goes
 * into one CompositeDisposable that is cleared on destroy.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.page.market.activity.GaiDanActivity;
import cn.com.velsatro.page.market.adapter.GuadanAdapter;
import cn.com.velsatro.page.market.bean.DealBaseBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.MyRecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pending orders of the current account (trade/order/pending/list). A tap opens the modify
 * screen, the delete button cancels the order after a confirmation. Each finished load posts
 * "order_guadan_loading_succeed" so the orders page can show the count.
 */
public class OrderGuadanFragment extends BaseFragment {

    /** Tags handed to reBindMT4Account; they come back on the bus once the trade login is renewed. */
    private static final String TAG_QUERY = "query_order_guadan";
    private static final String TAG_CANCEL = "cancel_order_guadan";

    /**
     * Final and shared with GuadanAdapter; it is cleared and refilled but never replaced, so the
     * adapter keeps seeing it.
     */
    private final List<TradeRecordsBean.ObjBean> guadanList = new ArrayList<>();
    /**
     * Collects the subscriptions of both the list query and the cancel request so onDestroy can
     * drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GuadanAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /** The order whose cancellation waits for a renewed trade login. */
    private TradeRecordsBean.ObjBean cancelingOrder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_order_guadan);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
        return getMyContentView();
    }

    private void initView() {
        refreshLayout = getMyContentView().findViewById(cn.com.vtpro.R.id.refreshlayout);
        refreshLayout.setEnableLoadMore(false);
        MyRecyclerView recyclerView = getMyContentView().findViewById(cn.com.vtpro.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GuadanAdapter(activity, guadanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(getMyContentView().findViewById(cn.com.vtpro.R.id.ll_empty));
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryGuadanOrders();
            }
        });
        adapter.setOnItemClickLitener(new GuadanAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a tap that follows too soon after the last one, so the modify screen
                // does not open twice.
                if (ButtonUtils.isFastDoubleClick()) return;
                Bundle bundle = new Bundle();
                // ObjBean is Serializable, so the whole order, including its quote and screen
                // fields, goes into the Intent for the modify screen.
                bundle.putSerializable("orderItemBean", (Serializable) guadanList.get(position));
                startActivity(new Intent(getActivity(), GaiDanActivity.class).putExtras(bundle));
            }

            @Override
            public void onDeleteClick(View view, int position, GuadanAdapter.ItemHolder holder) {
                if (ButtonUtils.isFastDoubleClick()) return;
                // The order is captured before the dialog opens, so a reload while the dialog is
                // showing does not change which order gets cancelled.
                final TradeRecordsBean.ObjBean order = guadanList.get(position);
                new VFXDialog(getContext()).setMsg(getString(R.string.cancel) + " " + getString(R.string.pending_order) + " #" + order.getOrder())
                        .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                            @Override
                            public void onConfirmButtonListener() {
                                cancelOrder(order);
                            }
                        }).show();
            }
        });
    }

    /** Number of pending orders shown, for the tab title. */
    public int getAdapterItemCount() {
        return guadanList.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load when the view was never built.
        if (adapter != null) {
            queryGuadanOrders();
        }
    }

    /**
     * Without a trading account (guest, or the IB rebate account "4") the list is simply empty.
     */
    private void queryGuadanOrders() {
        // The list is cleared without a request, and loadFinished still runs, so the spinner stops
        // and the orders page gets its count event.
        if (TextUtils.isEmpty(spUtils.getString("accountCd")) || "4".equals(spUtils.getString("mt4State"))) {
            guadanList.clear();
            loadFinished();
            return;
        }
        // tradeBody fills an empty object, so this request sends only login, serverId and token.
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().pendingPosition(tradeBody(new JsonObject())), new BaseObserver<TradeRecordsBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(TradeRecordsBean bean) {
                if (bean.getCode() == 200) {
                    // Cleared only on success, so a failed reload leaves the previous orders on
                    // screen.
                    guadanList.clear();
                    // A success without obj leaves the list empty, and the empty view shows.
                    if (bean.getObj() != null) {
                        guadanList.addAll(bean.getObj());
                    }
                    loadFinished();
                } else if (isStaleToken(bean.getCode())) {
                    // The spinner is not stopped here; if the tag comes back, the repeated query
                    // ends it.
                    VFXSdkUtils.reBindMT4Account(TAG_QUERY);
                } else {
                    // Stops the spinner as failed; the old rows stay.
                    refreshLayout.finishRefresh(false);
                    showMsgShort(bean.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Keeps the base observer's error handling and also stops the spinner, which would
                // otherwise keep turning.
                super.onError(e);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    private void loadFinished() {
        // Redraws, stops the spinner as successful, then notifies the orders page, whose
        // getAdapterItemCount already sees the new size.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
        EventBus.getDefault().post("order_guadan_loading_succeed");
    }

    private void cancelOrder(final TradeRecordsBean.ObjBean order) {
        // Closed in both onNext and onError, so every finished cancel removes the dialog.
        MyLoadingView.showProgressDialog(getActivity());
        JsonObject data = new JsonObject();
        data.addProperty("order", order.getOrder());
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().cancelTheOrder(tradeBody(data)), new BaseObserver<DealBaseBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(DealBaseBean bean) {
                MyLoadingView.closeProgressDialog(getActivity());
                if (bean.getCode() == 200) {
                    // Reloads this list and the count on the orders page.
                    EventBus.getDefault().post("refresh_order_guadan");
                } else if (isStaleToken(bean.getCode())) {
                    // Stored only for the renewal codes; a later TAG_CANCEL event repeats the
                    // cancel for this order once.
                    cancelingOrder = order;
                    VFXSdkUtils.reBindMT4Account(TAG_CANCEL);
                } else {
                    showMsgShort(bean.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLoadingView.closeProgressDialog(getActivity());
                // A network or parsing failure shows a generic message, and the order is not
                // retried.
                showMsgShort(getString(R.string.returnInfo2));
            }
        });
    }

    /**
     * These codes start a renewed trade login instead of showing info; any other code that is not
     * 200 shows the server message.
     */
    private boolean isStaleToken(int code) {
        return code == 1011 || code == 1012 || code == 1013 || code == 10100051;
    }

    /** The trading-server body {"data": "{login, serverId, token, ...}"} with the account's trade token. */
    private RequestBody tradeBody(JsonObject data) {
        // Mutates the caller's object; for a cancel, order is already set, so the inner data holds
        // order, login, serverId and token.
        data.addProperty("login", spUtils.getString("accountCd"));
        data.addProperty("serverId", VFXSdkUtils.getServerId());
        data.addProperty("token", spUtils.getString("mt4Token"));
        JsonObject wrapper = new JsonObject();
        // The inner object goes in as a JSON string, not a nested object, so the body looks like
        // {"data":"{\"login\":...}"} with the inner quotes escaped.
        wrapper.addProperty("data", data.toString());
        return RequestBody.create(MediaType.parse("application/json"), wrapper.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String event) {
        if (adapter == null) {
            return;
        }
        // All four events reload the list; TAG_QUERY arrives after a renewal that
        // queryGuadanOrders requested.
        if ("refresh_order_guadan".equals(event) || "switch_account_vfx".equals(event)
                || "logout_account_vfx".equals(event) || TAG_QUERY.equals(event)) {
            queryGuadanOrders();
        } else if (TAG_CANCEL.equals(event) && cancelingOrder != null) {
            // The field is cleared before retrying, so a second renewal reply stores the order
            // again, and a TAG_CANCEL with nothing stored does nothing.
            TradeRecordsBean.ObjBean order = cancelingOrder;
            cancelingOrder = null;
            cancelOrder(order);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // clear disposes every running request so no callback reaches refreshLayout or the adapter
        // after destroy.
        disposables.clear();
    }
}
