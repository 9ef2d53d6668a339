/*
 * Loads pages of notices from the announce endpoint into a list shared with NoticeActivity and
 * reports back through refreshAdapter. refreshNoticeList clears the list and requests again, while
 * loadMoreNoticeList keeps the list and sends the publishTime of the last loaded item as the
 * paging cursor. NoticeNetData carries the state between calls: the loadmoreing mode, the cursor
 * and whether more pages are allowed.
 */
package cn.com.velsatro.page.home.model

import android.text.TextUtils

import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.http.NetCallBack
import cn.com.velsatro.http.OkHttpManager
import cn.com.velsatro.page.home.activity.NoticeActivity
import cn.com.velsatro.page.home.bean.NoticeListBean
import cn.com.velsatro.page.home.data.NoticeNetData
import cn.com.velsatro.util.GsonUtil
import cn.com.velsatro.view.MyLoadingView

/**
 * 通知
 */
class NoticeModel{

    var activity : NoticeActivity
    private var netData : NoticeNetData
    val dataList : ArrayList<NoticeListBean.DataBean.ObjBean>
    constructor(activity : NoticeActivity, netData: NoticeNetData, dataList : ArrayList<NoticeListBean.DataBean.ObjBean>) {
        this.activity = activity
        this.netData = netData
        this.dataList = dataList
    }

    /** 刷新列表 **/

    fun refreshNoticeList() {
        // The flag must be set before queryNotice, which reads it to decide whether to send the
        // cursor.
        netData.loadmoreing = false
        dataList.clear()
        queryNotice()
    }

    /** 加载更多列表 **/

    fun loadMoreNoticeList() {
        netData.loadmoreing = true
        queryNotice()
    }

    /** 查看消息 **/

    fun queryNotice() {
        MyLoadingView.showProgressDialog(activity)
        val params : MutableMap<String,String> = HashMap()
        // A refresh sends no params, and so does a load-more whose cursor is empty, so both send
        // the same empty request.
        if (netData.loadmoreing){
            if(!TextUtils.isEmpty(netData.publishTime)){
                params["publishTime"] = netData.publishTime!!
            }
        }


        OkHttpManager.requestAsyn(HttpReqUrl.getAnnounce, 2,params,object : NetCallBack<Any>() {

            override fun onSuccess(response: Any) {
                MyLoadingView.closeProgressDialog()
                // The double bang throws if the response cannot be parsed into NoticeListBean.
                val noticeListBean = GsonUtil.GsonToBean(GsonUtil.GsonString(response), NoticeListBean::class.java)!!
                if(!TextUtils.equals(noticeListBean.resultCode,"00000000")){
                    // 清除缓存
                    if(activity.spUtils.contains("noticeTime")){
                        activity.spUtils.remove("noticeTime")
                    }
                    activity.refreshAdapter(false)
                    return
                }
                // 更新数据
                val obj = noticeListBean.data.obj
                // A page with fewer than 10 items is taken as the last one: 7 items sets
                // banLoadMore to true, while exactly 10 leaves it false.
                netData.banLoadMore = obj.size < 10    //判断是否需要继续加载更多
                if(obj.size>0) {
                    // The last item's time becomes the cursor for the next load-more request.
                    netData.publishTime = obj[obj.size-1].publishTime
                    // On a refresh, stores the first item's time as digits only, so a "yyyy-MM-dd HH:mm:ss"
                    // value becomes "yyyyMMddHHmmss".
                    val noticeTime = obj[0].publishTime.replace("-", "").replace(":", "").replace(" ","")
                    if(!netData.loadmoreing) activity.spUtils.put("noticeTime",noticeTime)
                } else if(!netData.loadmoreing) {
                    activity.spUtils.remove("noticeTime")
                }
                dataList.addAll(obj)
                activity.refreshAdapter(true)
            }
            override fun onFailure(errorMsg: String) {
                MyLoadingView.closeProgressDialog()
                // 清除缓存
                if(activity.spUtils.contains("noticeTime")){
                    activity.spUtils.remove("noticeTime")
                }
                activity.refreshAdapter(false)
            }
        })
    }

}
