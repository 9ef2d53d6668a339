package cn.com.velsatro.page.home.model;

import android.text.TextUtils;

import cn.com.velsatro.R;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.home.activity.CustomAttentionActivity;
import cn.com.velsatro.page.home.bean.CustomAttentionNetBean;
import cn.com.velsatro.page.home.bean.CustomFollowDataBean;
import cn.com.velsatro.page.home.bean.main.HotProdBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom watch cards. The top row holds the followed products (kept in SP "custom_attention_prods"
 * in display order) followed by the hot products, which stay fixed at the end; the grid below
 * offers every other enabled product, grouped by product group. Prices come from the live quotes
 * in VFXSdkUtils.
 */
public class CustomAttentionModel {

    private static final String SP_KEY = "custom_attention_prods";

    private final CustomAttentionActivity activity;
    private final CustomAttentionNetBean netBean;
    private final List<HotProdBean> hotProdNameList;
    private final List<CustomFollowDataBean> topDataList;
    private final List<CustomFollowDataBean> bottomDataList;

    public CustomAttentionModel(CustomAttentionActivity activity, CustomAttentionNetBean netBean, List<HotProdBean> hotProdNameList,
                                List<CustomFollowDataBean> topDataList, List<CustomFollowDataBean> bottomDataList) {
        this.activity = activity;
        this.netBean = netBean;
        this.hotProdNameList = hotProdNameList != null ? hotProdNameList : new ArrayList<HotProdBean>();
        // Both lists are filled in place; the adapters read the same lists.
        this.topDataList = topDataList;
        this.bottomDataList = bottomDataList;
    }

    /**
     * Builds both lists from the saved order and redraws them completely.
     */
    public void selectProdData() {
        List<String> followed = followedNames();
        topDataList.clear();
        bottomDataList.clear();
        String followType = activity.getString(R.string.custom_attention);
        for (String name : followed) {
            ShareGoodsBean.DataBean symbol = findSymbol(name);
            if (symbol != null) {
                topDataList.add(card(followType, symbol));
            }
        }
        String hotType = activity.getString(R.string.hot_product);
        List<String> hotNames = new ArrayList<>();
        for (HotProdBean hot : hotProdNameList) {
            ShareGoodsBean.DataBean symbol = findSymbol(hot.getNameEn());
            if (symbol != null) {
                topDataList.add(card(hotType, symbol));
                hotNames.add(hot.getNameEn());
            }
        }
        for (ShareGoodsBean groups : VFXSdkUtils.shareGoodList) {
            if (groups.getSymbols() == null) {
                continue;
            }
            for (ShareGoodsBean.DataBean symbol : groups.getSymbols()) {
                if ((symbol.getEnable() == 1 || symbol.getEnable() == 2)
                        && !followed.contains(symbol.getNameEn()) && !hotNames.contains(symbol.getNameEn())) {
                    bottomDataList.add(card(groups.getGroupName(), symbol));
                }
            }
        }
        netBean.setItemRefresh(false);
        activity.refreshAdapter();
    }

    /**
     * Puts the latest quotes into every card; only the rows are redrawn.
     */
    public void updateProdData() {
        updateCards(topDataList);
        updateCards(bottomDataList);
        activity.refreshAdapter();
    }

    /** Unfollows the top card at updatePosition. */
    public void deleteProd() {
        List<String> followed = followedNames();
        int position = netBean.getUpdatePosition();
        if (position < 0 || position >= topDataList.size()) {
            return;
        }
        followed.remove(topDataList.get(position).getNameEn());
        saveFollowedNames(followed);
        selectProdData();
    }

    /** Follows the grid card at updatePosition; it joins the end of the followed products. */
    public void addProd() {
        List<String> followed = followedNames();
        int position = netBean.getUpdatePosition();
        if (position < 0 || position >= bottomDataList.size()) {
            return;
        }
        followed.add(bottomDataList.get(position).getNameEn());
        saveFollowedNames(followed);
        selectProdData();
    }

    /**
     * The screen has already reordered the top row; the new order of the followed products is
     * saved.
     */
    public void moveProd() {
        String followType = activity.getString(R.string.custom_attention);
        List<String> followed = new ArrayList<>();
        for (CustomFollowDataBean bean : topDataList) {
            if (followType.equals(bean.getType())) {
                followed.add(bean.getNameEn());
            }
        }
        saveFollowedNames(followed);
    }

    private List<String> followedNames() {
        List<String> names = new ArrayList<>();
        String saved = VFXSdkUtils.spUtils.getString(SP_KEY);
        if (!TextUtils.isEmpty(saved)) {
            for (String name : saved.split(",")) {
                if (!name.isEmpty() && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    private void saveFollowedNames(List<String> names) {
        VFXSdkUtils.spUtils.put(SP_KEY, TextUtils.join(",", names));
    }

    private ShareGoodsBean.DataBean findSymbol(String nameEn) {
        for (ShareGoodsBean.DataBean symbol : VFXSdkUtils.symbolList) {
            if (symbol.getNameEn().equals(nameEn)) {
                return symbol;
            }
        }
        return null;
    }

    private CustomFollowDataBean card(String type, ShareGoodsBean.DataBean symbol) {
        CustomFollowDataBean bean = new CustomFollowDataBean();
        bean.setType(type);
        bean.setTag(0);
        bean.setNameEn(symbol.getNameEn());
        bean.setNameCn(symbol.getNameCn());
        setQuote(bean, symbol);
        return bean;
    }

    private void updateCards(List<CustomFollowDataBean> cards) {
        for (CustomFollowDataBean bean : cards) {
            ShareGoodsBean.DataBean symbol = findSymbol(bean.getNameEn());
            if (symbol != null) {
                setQuote(bean, symbol);
            }
        }
    }

    /** Bid price, change in percent and its direction (1 up or unchanged, 2 down). */
    private void setQuote(CustomFollowDataBean bean, ShareGoodsBean.DataBean symbol) {
        bean.setContent(CommonUtil.getAskBidStr(symbol.getBid(), symbol.getDigits()));
        bean.setRate(ParamUtils.format(symbol.getRose(), 2, false) + "%");
        bean.setPriceType(symbol.getRose() >= 0 ? 1 : 2);
    }
}
