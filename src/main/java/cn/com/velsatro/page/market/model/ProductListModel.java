/*
 * Adds a product to, or removes it from, the user's watchlist on the server. Users with no stored
 * account are sent to login instead. userProductList first fetches the current list into
 * myProdDataList, then updMyProduct applies the change and uploads the whole list as comma-joined
 * text. On success the list is saved locally, the product's flag is flipped and two EventBus
 * events are posted.
 */
package cn.com.velsatro.page.market.model;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.bean.EditProdListBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.page.market.fragment.SubProductListFragment;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListModel {

    private final SubProductListFragment fragment;
    private final List<ShareGoodsBean.DataBean> dataList;
    /**
     * Symbol codes from the last successful fetch. It is null until then, and later fetches clear
     * and refill the same list.
     */
    private List<String> myProdDataList;

    public ProductListModel(SubProductListFragment fragment, List<ShareGoodsBean.DataBean> dataList) {
        this.fragment = fragment;
        this.dataList = dataList;
    }

    /**
     * The product's current flag picks the action: a product already in the watchlist is removed,
     * any other is added.
     */
    public void editProd(ShareGoodsBean.DataBean prodBean) {
        //判断没有登录账户
        if (!fragment.spUtils.contains("accountCd")) {
            fragment.showSkipActivity(LoginActivity.class);
            return;
        }
        //判断已经在自选里面
        if (prodBean.isAddOptional()) {
            userProductList("del", prodBean);
        } else {
            userProductList("add", prodBean);
        }
    }

    /**
     * The list is fetched fresh before every edit, so the change starts from the server's current
     * list. An empty type is sent.
     */
    public void userProductList(final String doing, final ShareGoodsBean.DataBean prodBean) {

        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("type", "");

        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, map, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean bean) {
                MyLoadingView.closeProgressDialog();
                // Both 00000000 and 00000001 count as success. A null obj list ends the flow
                // silently with no update sent.
                if (!"00000000".equals(bean.getResultCode()) && !"00000001".equals(bean.getResultCode())) {
                    fragment.showMsgShort(bean.getMsgInfo());
                    return;
                }
                List<UserProductBean.DataBean.ObjBean> obj = bean.getData().getObj();
                if (obj == null) {
                    return;
                }
                if (myProdDataList != null) {
                    myProdDataList.clear();
                } else {
                    myProdDataList = new ArrayList<>();
                }

                for (int i = 0; i < obj.size(); i++) {
                    myProdDataList.add(obj.get(i).getProdCode());
                }
                updMyProduct(doing, prodBean);
            }

            @Override
            public void onFailure(String msg) {
                fragment.showMsgShort(msg);
            }
        });
    }

    /**
     * Needs myProdDataList filled by userProductList first. The product's nameEn is compared with
     * the fetched codes: add skips a name already present, and del removes only its first match.
     */
    private void updMyProduct(final String doing, final ShareGoodsBean.DataBean prodBean) {
        MyLoadingView.showProgressDialog(fragment.getContext());

        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token", fragment.spUtils.getString("mt4Token"));

        if (doing.equals("add")) {
            if (!myProdDataList.contains(prodBean.getNameEn())) {
                myProdDataList.add(prodBean.getNameEn());
            }
        } else if (doing.equals("del")) {
            myProdDataList.remove(prodBean.getNameEn());
        }

        // Each symbol is followed by a comma, so A and B become "A,B," and an empty list sends an
        // empty string.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < myProdDataList.size(); i++) {
            str.append(myProdDataList.get(i)).append(",");
        }

        map.put("symbols", str.toString());
        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean bean) {
                // UI changes, the local save and the flag update happen only while the activity is
                // alive.
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment.getActivity());
                    if (!"00000000".equals(bean.getResultCode())) {
                        fragment.showMsgShort(bean.getMsgInfo());
                        return;
                    }
                    // Stored in List.toString form, e.g. "[A, B]", not in the comma form sent to
                    // the server.
                    fragment.spUtils.put("optional_prod", myProdDataList.toString());

                    if (doing.equals("add")) {
                        fragment.showMsgShort(fragment.getString(R.string.add_to_watchliest_successful));
                        prodBean.setIsAddOptional(true);
                    } else {
                        fragment.showMsgShort(fragment.getString(R.string.del_watchliest_successful));
                        prodBean.setIsAddOptional(false);
                    }

                }
                // The events are posted on success even when the activity is gone, so other
                // listeners still learn of the change.
                if("00000000".equals(bean.getResultCode())){
                    EventBus.getDefault().post("change_prod_my_optional");
                    EventBus.getDefault().post(prodBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures are shown only while the activity is alive.
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment.getActivity());
                    fragment.showMsgShort(msg);
                }
            }
        });
    }
}
