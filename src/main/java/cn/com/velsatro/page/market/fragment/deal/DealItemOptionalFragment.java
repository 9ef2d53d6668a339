package cn.com.velsatro.page.market.fragment.deal;

import android.text.TextUtils;

import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.util.VFXSdkUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * First page of the watchlist screen: the user's own products (SP "optional_prod", written as
 * "[EURUSD, GOLD]" whenever the watchlist is edited), in that order, with the same quote rows as
 * the group pages. The list is fetched from the server (userProdList) when the page is created and
 * after an account switch.
 */
public class DealItemOptionalFragment extends DealItemFragment {

    /** The watchlist is fetched from the server once per page, the first time it starts. */
    private boolean queried = false;

    @Override
    protected void loadData() {
        List<String> names = optionalNames();
        dataList.clear();
        for (String name : names) {
            for (ShareGoodsBean.DataBean bean : VFXSdkUtils.symbolList) {
                if (bean.getNameEn().equals(name) && (bean.getEnable() == 1 || bean.getEnable() == 2)) {
                    dataList.add(bean);
                    break;
                }
            }
        }
        allRefresh = true;
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!queried) {
            queried = true;
            queryOptional();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(String event) {
        if ("switch_account_vfx".equals(event)) {
            queryOptional();
        }
    }

    /** The watchlist stored in SP "optional_prod". */
    public static List<String> optionalNames() {
        List<String> names = new ArrayList<>();
        String saved = VFXSdkUtils.spUtils.getString("optional_prod");
        if (TextUtils.isEmpty(saved)) {
            return names;
        }
        for (String name : saved.replace("[", "").replace("]", "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    /**
     * Stores the account's watchlist in SP "optional_prod", marks its products and redraws; without
     * an account there is nothing to fetch.
     */
    private void queryOptional() {
        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("login", spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("type", "");
        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, map, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean bean) {
                // "00000001" is an empty watchlist.
                if (!"00000000".equals(bean.getResultCode()) && !"00000001".equals(bean.getResultCode())) {
                    return;
                }
                List<String> names = new ArrayList<>();
                if (bean.getData() != null && bean.getData().getObj() != null) {
                    for (UserProductBean.DataBean.ObjBean obj : bean.getData().getObj()) {
                        names.add(obj.getProdCode());
                    }
                }
                spUtils.put("optional_prod", names.toString());
                VFXSdkUtils.markOptional();
                if (isAdded()) {
                    loadData();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
