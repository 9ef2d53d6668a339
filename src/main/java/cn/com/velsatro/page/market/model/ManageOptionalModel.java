/*
 * Keeps a watchlist's selected products and the remaining addable candidates in step with the
 * server and with the activity's adapter. userProductList loads the selected list from the server,
 * fills in Chinese names from VFXSdkUtils.symbolList, and then rebuilds the candidates with
 * initAddOptionalData. addMyProduct and delMyProduct change one product on the server and update
 * the local lists only when the server reports success. updMyProductList changes the local lists
 * first and then sends the whole comma-joined symbol list. Both lists are passed in by the caller
 * and changed in place, and each edit request sets the netBean running flag before sending and
 * clears it in both callbacks.
 */
package cn.com.velsatro.page.market.model;

import android.text.TextUtils;

import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.ManageOptionalActivity;
import cn.com.velsatro.page.market.bean.EditProdListBean;
import cn.com.velsatro.page.market.bean.ManageOptionalNetBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.HashMap;
import java.util.List;

public class ManageOptionalModel {
    /**
     * Holds the products that can still be added, and is rebuilt by initAddOptionalData. The index
     * passed to addMyProduct and to the "add" branch of updMyProductList points into this list.
     */
    private final List<ShareGoodsBean.DataBean> unselectedDataList;
    /**
     * Holds the products the user has already chosen. It is cleared and refilled in place rather
     * than replaced, so any holder of the same list reference sees the changes.
     */
    private final List<UserProductBean.DataBean.ObjBean> selectedDataList;
    /**
     * Carries the request-running flag and the tab index, which picks the group of shareGoodList
     * used to build the candidates.
     */
    private final ManageOptionalNetBean netBean;
    private final ManageOptionalActivity activity;

    public ManageOptionalModel(ManageOptionalActivity activity, ManageOptionalNetBean netBean, List<UserProductBean.DataBean.ObjBean> selectedDataList, List<ShareGoodsBean.DataBean> unselectedDataList) {
        this.activity = activity;
        this.netBean = netBean;
        this.selectedDataList = selectedDataList;
        this.unselectedDataList = unselectedDataList;
    }

    // 查询：已选择自选商品列表
    public void userProductList() {
        // Both callbacks close this dialog, so the dialog never stays open after a response or an
        // error.
        MyLoadingView.showProgressDialog(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", activity.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("type", "");
        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, map, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean responseBean) {
                MyLoadingView.closeProgressDialog();
                // Only "00000000" replaces the list. "00000001" leaves the list as it is and shows
                // no message, while any other code shows the server's message.
                if ("00000000".equals(responseBean.getResultCode())) {
                    selectedDataList.clear();
                    List<UserProductBean.DataBean.ObjBean> objList = responseBean.getData().getObj();
                    // Each product first looks for a symbol whose English name equals its code
                    // exactly.
                    for (int i = 0; i < objList.size(); i++) {
                        UserProductBean.DataBean.ObjBean objBean = objList.get(i);
                        for (int j = 0; j < VFXSdkUtils.symbolList.size(); j++) {
                            ShareGoodsBean.DataBean goodsBean = VFXSdkUtils.symbolList.get(j);
                            if (objBean.getProdCode().equals(goodsBean.getNameEn())) {
                                objBean.setNameCn(goodsBean.getNameCn());
                                break;
                            }
                        }
                        // This fallback runs only when no exact match set a name. It takes the
                        // first symbol whose English name starts with the code, so code "ABC"
                        // would take the name of "ABC1" if that symbol comes first.
                        if (TextUtils.isEmpty(objBean.getNameCn())) {
                            for (int j = 0; j < VFXSdkUtils.symbolList.size(); j++) {
                                ShareGoodsBean.DataBean goodsBean = VFXSdkUtils.symbolList.get(j);
                                if (goodsBean.getNameEn().startsWith(objBean.getProdCode())) {
                                    objBean.setNameCn(goodsBean.getNameCn());
                                    break;
                                }
                            }
                        }
                    }
                    // Clearing the list before this step keeps a reload from adding the same
                    // products twice.
                    selectedDataList.addAll(objList);
                    activity.refreshAdapter();
                } else if (!"00000001".equals(responseBean.getResultCode())) {
                    activity.showMsgShort(responseBean.getMsgInfo());
                }
                // This runs for every result code, so the candidates are rebuilt against whatever
                // the selected list now holds. It does not run in onFailure.
                initAddOptionalData();
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                activity.showMsgShort(msg);
            }
        });
    }

    // 增：我的产品别表-增加
    public void addMyProduct(int i) {
        netBean.setNetRunning(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", activity.spUtils.getString("accountCd"));
        // The callback reads index i again, so the candidate list must not change before the
        // response arrives.
        map.put("prodCode", unselectedDataList.get(i).getNameEn());
        OkHttpManager.requestAsyn(HttpReqUrl.addMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean responseBean) {
                netBean.setNetRunning(false);
                if ("00000000".equals(responseBean.getResultCode())) {
                    // The new selected entry is built locally from the candidate's names instead
                    // of being fetched again from the server.
                    UserProductBean.DataBean.ObjBean obj = new UserProductBean.DataBean.ObjBean("");
                    obj.setProdCode(unselectedDataList.get(i).getNameEn());
                    obj.setNameCn(unselectedDataList.get(i).getNameCn());
                    selectedDataList.add(obj);
                    // The candidate is removed only after its fields have been copied into the new
                    // entry.
                    unselectedDataList.remove(i);
                    activity.refreshAdapter();
                } else {
                    activity.showMsgShort(responseBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                netBean.setNetRunning(false);
                activity.showMsgShort(msg);
            }
        });
    }

    // 删：我的产品别表-删除
    public void delMyProduct(int i) {
        netBean.setNetRunning(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", activity.spUtils.getString("accountCd"));
        map.put("prodCode", selectedDataList.get(i).getProdCode());
        OkHttpManager.requestAsyn(HttpReqUrl.delMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean responseBean) {
                netBean.setNetRunning(false);
                if ("00000000".equals(responseBean.getResultCode())) {
                    // initAddOptionalData puts the removed code back among the candidates if it is
                    // enabled in the current tab, and it also refreshes the adapter.
                    selectedDataList.remove(i);
                    initAddOptionalData();
                } else {
                    activity.showMsgShort(responseBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                netBean.setNetRunning(false);
                activity.showMsgShort(msg);
            }
        });
    }

    /**
     * The request is built only from selectedDataList as it stands. The parameters do not change
     * what is sent, and the local lists are not touched.
     */
    public void updMyProductList1(int selectedIndex, String type, String prodCode) {
        netBean.setNetRunning(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", activity.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token", activity.spUtils.getString("mt4Token"));

        // Each code is followed by a comma, so codes A and B give "A,B," and an empty list sends
        // "".
        String symbol = "";
        for (int i = 0; i < selectedDataList.size(); i++) {
            symbol += selectedDataList.get(i).getProdCode() + ",";
        }
        map.put("symbols", symbol);

        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean responseBean) {
                netBean.setNetRunning(false);
                if (!"00000000".equals(responseBean.getResultCode())) {
                    activity.showMsgShort(responseBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                netBean.setNetRunning(false);
                activity.showMsgShort(msg);
            }
        });
    }

    // 改：我的产品别表-修改
    public void updMyProductList(int i, String type, String prodCode) {
        netBean.setNetRunning(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", activity.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token", activity.spUtils.getString("mt4Token"));

        // The local lists change before the request is sent, and the change stays in place
        // whatever the response is. The server then receives the updated list.
        if (type.equals("add")) {
            UserProductBean.DataBean.ObjBean obj = new UserProductBean.DataBean.ObjBean("");
            obj.setProdCode(unselectedDataList.get(i).getNameEn());
            obj.setNameCn(unselectedDataList.get(i).getNameCn());
            selectedDataList.add(obj);
            unselectedDataList.remove(i);
            activity.refreshAdapter();
        } else if (type.equals("del")) {
            // This removes the selected entries whose code equals prodCode.
            for (int j = 0; j < selectedDataList.size(); j++) {
                if (prodCode.equals(selectedDataList.get(j).getProdCode())) {
                    selectedDataList.remove(j);
                }
            }
            // Rebuilding the candidates lets the removed product be offered again.
            initAddOptionalData();
        } else if (type.equals("delAll")) {
            selectedDataList.clear();
            initAddOptionalData();
        }

        // The symbol string is built after the local edit, so it reflects the list after the add
        // or delete.
        String symbol = "";
        for (int j = 0; j < selectedDataList.size(); j++) {
            symbol += selectedDataList.get(j).getProdCode() + ",";
        }
        map.put("symbols", symbol);
        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean responseBean) {
                netBean.setNetRunning(false);
                if (!"00000000".equals(responseBean.getResultCode())) {
                    activity.showMsgShort(responseBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                netBean.setNetRunning(false);
                activity.showMsgShort(msg);
            }
        });
    }

    public void initAddOptionalData() {
        unselectedDataList.clear();
        // When there are no goods groups, the candidates stay empty and the adapter is not
        // refreshed.
        if (VFXSdkUtils.shareGoodList.size() == 0) {
            return;
        }
        // The netBean tab index chooses which group supplies the candidates. It must be a valid
        // index into shareGoodList.
        List<ShareGoodsBean.DataBean> symbols = VFXSdkUtils.shareGoodList.get(netBean.getrBtnIndex()).getSymbols();
        for (int i = 0; i < symbols.size(); i++) {
            // Only symbols whose enable value is 2 are offered.
            if (symbols.get(i).getEnable() == 2) {
                ShareGoodsBean.DataBean symbol = symbols.get(i);
                boolean isContain = false;
                // This linear scan skips any symbol whose English name is already a selected
                // product code.
                for (int j = 0; j < selectedDataList.size(); j++) {
                    String prodCode = selectedDataList.get(j).getProdCode();
                    if (symbol.getNameEn().equals(prodCode)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    // The selected list's string form is saved under "optional_prod" each time a
                    // candidate is added. If no candidate is added, nothing is written.
                    activity.spUtils.put("optional_prod", selectedDataList.toString());
                    unselectedDataList.add(symbol);
                }
            }
        }
        // The adapter is refreshed even when no candidate matched.
        activity.refreshAdapter();
    }
}
