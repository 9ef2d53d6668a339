/*
 * Shows one ranking page (hot, rise, fall or new) for a chosen symbol group and lets the user open
 * a product's details or start a buy or sell order. Ranking data lives in static fields that every
 * instance shares. updateData requests the ranking for a page position, and the response is a map
 * from symbol key to item list; updateFilterData switches to another key of that cached map
 * without a new request. Both paths post the "refresh_ranking_data" EventBus string, and each
 * registered instance redraws through refreshAdapter on the main thread. initParam must run before
 * initData, because it sets the static spUtils that the request reads.
 */
package cn.com.velsatro.page.market.fragment.rankings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.SwitchAccountDialog;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.adapter.RankingsItemAdapter;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.market.bean.RankingBean;
import cn.com.velsatro.page.market.bean.RankingItemBean;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingItemFragement extends BaseFragment {

    private RecyclerView recyclerview;
    private LinearLayout ll_empty;
    private LinearLayout layout_listingdate;
    private LinearLayout layout_sellbuy;
    /**
     * Last successful ranking response, keyed by symbol group; it stays null until the first
     * response with a body arrives.
     */
    private static Map<String, List<RankingItemBean>> rankingList;
    /**
     * List the adapter shows. It can be replaced by a list taken from rankingList, so
     * refreshAdapter passes it to the adapter again each time.
     */
    private static List<RankingItemBean> rankingDataList = new ArrayList<>();
    private RankingsItemAdapter adapter;
    private static SPUtils spUtils;
    /**
     * Position from the latest updateData call. It picks the ranking type, the header layout and
     * whether an incoming response is still current.
     */
    private static int pagePosition;


    /**
     * Empties the cached data (only once a response has been stored) and starts a request; the
     * page stays empty until the response posts a refresh. Example: position 2 sends rankingType
     * "fall".
     */
    public static void updateData(int position, String symbol) {
        if (rankingList != null) {
            rankingDataList.clear();
            rankingList.clear();
        }
        pagePosition = position;

        String type = getRankingType(position);
        initData(type, symbol);

    }

    /**
     * Reads the cached map only, so a symbol with no entry gives an empty list, which
     * refreshAdapter shows as the empty view.
     */
    public static void updateFilterData(String symbol) {
        //根据Symbol 去map集合获取对应的数据
        if (rankingList != null && rankingList.containsKey(symbol)) {
            rankingDataList = rankingList.get(symbol);
        } else {
            rankingDataList = new ArrayList<>();
        }
        EventBus.getDefault().post("refresh_ranking_data");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_ranking_item);
        initParam();
        return getMyContentView();
    }

    /**
     * Also runs again on "refresh_data_goods", so EventBus registration is guarded and the adapter
     * is rebuilt around the current shared list.
     */
    public void initParam() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        spUtils = SPUtils.getInstance("UserUID");

        layout_sellbuy = getMyContentView().findViewById(R.id.layout_sellbuy);
        layout_listingdate = getMyContentView().findViewById(R.id.layout_listingdate);

        ll_empty = getMyContentView().findViewById(cn.com.vtpro.R.id.ll_empty);
        recyclerview = (RecyclerView) getMyContentView().findViewById(cn.com.vtpro.R.id.recyclerview);
        adapter = new RankingsItemAdapter(getActivity(), rankingDataList, pagePosition);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setHasFixedSize(false);
        recyclerview.setAdapter(adapter);


        adapter.setOnItemClickListener(new RankingsItemAdapter.OnItemClickListener() {
            @Override
            public void onItemSellClick(int position) {
                // The shared list can be replaced by a refresh, so a position past its end is
                // ignored.
                if (position >= rankingDataList.size()) {
                    return;
                }
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // A product not found in VFXSdkUtils.symbolList only shows a toast. Sell passes
                // order type 1 to the order screen, buy passes 0.
                if (checkProductExist(rankingDataList.get(position).getProduct())) {
                    startNewOrderActivity(position, 1);

                    appsFlyEvent(position);
                } else {
                    ToastUtils.showToast(getString(R.string.product_not_found));
                }
            }

            @Override
            public void onItemBuyClick(int position) {
                if (position >= rankingDataList.size()) {
                    return;
                }
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                if (checkProductExist(rankingDataList.get(position).getProduct())) {
                    startNewOrderActivity(position, 0);

                    appsFlyEvent(position);
                } else {
                    ToastUtils.showToast(getString(R.string.product_not_found));
                }
            }

            @Override
            public void onItemClick(int position) {
                if (position >= rankingDataList.size()) {
                    return;
                }
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                if (checkProductExist(rankingDataList.get(position).getProduct())) {
                    // The isRankingTade flag tells the details screen that it was opened from the
                    // rankings.
                    Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                    intent.putExtra("product_name_en", rankingDataList.get(position).getProduct());
                    intent.putExtra("product_name_cn", rankingDataList.get(position).getProductCN());
                    intent.putExtra("isRankingTade", true);
                    startActivity(intent);

                    appsFlyEvent(position);
                } else {
                    ToastUtils.showToast(getString(R.string.product_not_found));
                }
            }
        });
    }

    /**
     * An account code with mt4State "2", "3" or "4" is reported as live, demo or rebate. No
     * account code, or any other state, stays "not_registered". Exceptions are caught here, so a
     * failed analytics call does not reach the click handler.
     */
    private void appsFlyEvent(int position) {
        try {
            String account_type = "not_registered";
            if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                if (spUtils.getString("mt4State").equals("2")) {
                    account_type = "live";
                } else if (spUtils.getString("mt4State").equals("3")) {
                    account_type = "demo";
                } else if (spUtils.getString("mt4State").equals("4")) {
                    account_type = "rebate";
                }
            }
            String account_Cd = spUtils.getString("accountCd");
            Map<String, Object> eventValue = new HashMap<>();
            if (!TextUtils.isEmpty(account_Cd)) {
                eventValue.put("accountId", spUtils.getString("accountCd"));
            }
            eventValue.put("instrument_name", rankingDataList.get(position).getProduct());//这个接口的产品名称
            eventValue.put("account_type", account_type);
            AppsFlyerEventUtil.getInstance().logEvent("ranking ", eventValue);
        } catch (Exception e) {
            //压制错误
        }
    }

    /**
     * 判断币种是否存在
     */
    private boolean checkProductExist(String productName) {
        // Exact match on the English name; an empty symbolList gives false.
        List<ShareGoodsBean.DataBean> symbolList = VFXSdkUtils.symbolList;
        boolean productExist = false;
        for (int j = 0; j < symbolList.size(); j++) {
            if (symbolList.get(j).getNameEn().equals(productName)) {//币种符合
                productExist = true;
                break;
            }
        }
        return productExist;
    }

    public void startNewOrderActivity(int position, int buysell) {
        // Without a stored account code the user goes to log in. With mt4State "4" a dialog opens
        // instead, and only its cancel button leads on, to account management. No order screen
        // opens in either case.
        if (!spUtils.contains("accountCd")) {
            showSkipActivity(LoginActivity.class);
            return;
        } else if ("4".equals(spUtils.getString("mt4State"))) {
            SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(getContext());
            switchAccountDialog.setButtonListener(new SwitchAccountDialog.ButtonListener() {
                @Override
                public void onCancelButtonListener() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ibOrdinaryType", TextUtils.equals(spUtils.getString("user_type"), "V10016") ? 2 : 1);
                    bundle.putInt("isFrom", 2);
                    bundle.putString("userId", spUtils.getString("userId"));
                    startActivity(new Intent(getContext(), AcountManagerActivity.class).putExtras(bundle));
                }
            });
            switchAccountDialog.show();
            return;
        }

        // The order screen gets the row's Chinese and English names, the given order type, cubage
        // 0 and openOrClose true.
        Intent intent = new Intent(getContext(), NewOrderActivity.class);
        String symbolCn = rankingDataList.get(position).getProductCN();
        String symbolEn = rankingDataList.get(position).getProduct();
        float cubage = 0.00f;
        int orderType = buysell;
        boolean openOrClose = true;
        OptionalIntentBean optionalIntentBean = new OptionalIntentBean(symbolCn, symbolEn, cubage, orderType, openOrClose);
        intent.putExtra("prod_param_optional", optionalIntentBean);
        startActivity(intent);
    }

    /**
     * Gives back the same string for the eight listed category names and an empty string for any
     * other; for example "Forex" gives "Forex" and "Stocks" gives "".
     */
    private static String getSymbolType(String type) {
        String symbol_type = "Crypto";
        switch (type) {
            case "Overall":
                symbol_type = "Overall";
                break;
            case "Forex":
                symbol_type = "Forex";
                break;
            case "Crypto":
                symbol_type = "Crypto";
                break;
            case "Share CFDs":
                symbol_type = "Share CFDs";
                break;
            case "Indices":
                symbol_type = "Indices";
                break;
            case "Metals":
                symbol_type = "Metals";
                break;
            case "Commodities":
                symbol_type = "Commodities";
                break;
            case "Bond":
                symbol_type = "Bond";
                break;
            default:
                symbol_type = "";
        }

        return symbol_type;
    }

    public static void initData(String type, String symbol) {
        Gson gson = new Gson();
        HashMap hashMap = new HashMap();
        // A logged-in account whose state is not "4" asks with its own server id and login.
        // Otherwise only the demo server id is sent.
        if (!TextUtils.isEmpty(spUtils.getString("accountCd")) && !"4".equals(spUtils.getString("mt4State"))) {
            hashMap.put("serverId", VFXSdkUtils.getServerId());
            hashMap.put("login", spUtils.getString("accountCd"));
        } else {
            hashMap.put("serverId", HttpReqUrl.DEMO_SERVER_ID);
        }

        hashMap.put("rankingType", type);

        JsonObject jsonObject = new JsonObject();
        // The map is turned into a JSON string and nested as the string value of "data", so the
        // body looks like {"data":"{\"rankingType\":\"hot\",...}"}.
        jsonObject.addProperty("data", gson.toJson(hashMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(jsonObject));

        HttpUtils.getData(RetrofitHelper.getHttpServiceBaseTrading().marketsRanking(requestBody), new Observer<RankingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RankingBean response) {
                if (response.getCode() == 200) {
                    // Drops a reply whose type no longer matches the current page, so a slow reply
                    // for an earlier tab cannot overwrite a newer one. Example: a request goes out
                    // for hot (position 0), the user moves to position 2, and the hot reply is
                    // ignored.
                    if (!type.equals(getRankingType(pagePosition))) {
                        return;
                    }
                    if (response.getObj() != null) {
                        // The whole map is kept for later updateFilterData calls. If it has no
                        // entry for this symbol, rankingDataList keeps its current contents.
                        rankingList = response.getObj();
                        for (int i = 0; i < rankingList.size(); i++) {
                            if (rankingList.containsKey(symbol)) {
                                rankingDataList = rankingList.get(symbol);
                                break;
                            }
                        }
                        EventBus.getDefault().post("refresh_ranking_data");
                    }

                } else {
                    // A code other than 200 shows the server's message and posts no refresh, so
                    // the page keeps what it showed.
                    ToastUtils.showToast(response.getInfo());
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed request still triggers a redraw, so the page shows the current list,
                // which after updateData's reset may be the empty view.
                EventBus.getDefault().post("refresh_ranking_data");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void refreshAdapter() {
        // Position 3 (the "new" ranking) shows the listing-date header in place of the sell/buy
        // header.
        if (pagePosition == 3) {
            layout_sellbuy.setVisibility(View.GONE);
            layout_listingdate.setVisibility(View.VISIBLE);
        } else {
            layout_sellbuy.setVisibility(View.VISIBLE);
            layout_listingdate.setVisibility(View.GONE);
        }

        if (rankingDataList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        // The list is handed over again because rankingDataList may now be a different object from
        // the one the adapter was built with.
        adapter.updateData(getActivity(), rankingDataList, pagePosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops posts from the static methods reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String str) {
        // "refresh_data_goods" rebuilds the views and adapter; "refresh_ranking_data" only redraws
        // with the current shared list.
        if ("refresh_data_goods".equals(str)) {
            initParam();
        }
        if (str.equals("refresh_ranking_data")) {
            refreshAdapter();
        }
    }

    /**
     * Positions 0 to 3 map to hot, rise, fall and new; any other position falls back to "hot".
     */
    private static String getRankingType(int positon) {
        String type = "hot";
        switch (positon) {
            case 0:
                type = "hot";
                break;
            case 1:
                type = "rise";
                break;
            case 2:
                type = "fall";
                break;
            case 3:
                type = "new";
                break;
        }
        return type;

    }
}
