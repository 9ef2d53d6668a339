/*
 * Sends the chosen day, star, area code, locale, time zone and stored token to finCalendar/list,
 * then rewrites the list shared with EconomyCalendarFragment. Callers set the query fields on the
 * shared EconomyCalendarListNetBean before calling finCalendarList. Both callbacks clear the list
 * first and end with refreshAdapter, so entries of a previously shown day never remain.
 */
package cn.com.velsatro.page.wisdomnest.model;

import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarListBean;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarListNetBean;
import cn.com.velsatro.page.wisdomnest.fragment.EconomyCalendarFragment;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the economic calendar of the chosen day, filtered by minimum star and area codes, into
 * the fragment's list.
 */
public class EconomyCalendarListModel {

    private final EconomyCalendarFragment fragment;
    private final EconomyCalendarListNetBean netBean;
    private final List<EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean> finIndexList;

    public EconomyCalendarListModel(EconomyCalendarFragment fragment, EconomyCalendarListNetBean netBean,
                                    List<EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean> finIndexList) {
        this.fragment = fragment;
        this.netBean = netBean;
        // Filled in place; the fragment's adapter reads the same list.
        this.finIndexList = finIndexList;
    }

    /**
     * The list is replaced by the day's entries; a failed request or another result code shows an
     * empty day.
     */
    public void finCalendarList() {
        HashMap<String, Object> map = new HashMap<>();
        // Read from shared preferences on every call, not at construction, so the currently stored
        // value is sent.
        map.put("userToken", VFXSdkUtils.spUtils.getString("token"));
        map.put("queryDate", netBean.getQueryDate());
        // The net bean's defaults, star 0 and areaCode "nill", are sent unchanged when no filter
        // was chosen.
        map.put("star", netBean.getStar());
        map.put("areaCode", netBean.getAreaCode());
        map.put("locale", LanguageUtils.getSetLanguageLocaleStr());
        // The device time zone goes with the query so the reply's times can be given for it.
        map.put("timeZone", CommonUtil.getTimeZone());
        OkHttpManager.requestAsyn(HttpReqUrl.REQUEST_IP + "finCalendar/list", 2, map, new NetCallBack<EconomyCalendarListBean>() {
            @Override
            public void onSuccess(EconomyCalendarListBean bean) {
                // Cleared before the checks, so a reply missing data, obj or finIndexs leaves the
                // list empty rather than stale.
                finIndexList.clear();
                if ("00000000".equals(bean.getResultCode()) && bean.getData() != null
                        && bean.getData().getObj() != null && bean.getData().getObj().getFinIndexs() != null) {
                    finIndexList.addAll(bean.getData().getObj().getFinIndexs());
                }
                // Called on every success path, including the empty one, so the screen always
                // reflects the cleared or refilled list.
                fragment.refreshAdapter();
            }

            @Override
            public void onFailure(String msg) {
                finIndexList.clear();
                // Refreshing after the clear makes the failure show as a day with no entries.
                fragment.refreshAdapter();
            }
        });
    }
}
