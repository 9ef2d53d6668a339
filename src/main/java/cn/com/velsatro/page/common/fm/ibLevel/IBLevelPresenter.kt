/*
 * Keeps the rows, the current page and the mode for the level list, builds each page request and
 * merges the reply into the list that the fragment's adapter reads. refreshData and rloadMoreData
 * set pageNo and isRefresh before they call getLevelList. The callbacks read isRefresh to choose
 * between replacing and appending rows.
 */
package cn.com.velsatro.page.common.fm.ibLevel

import android.text.TextUtils

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.IBLevelBean
import cn.com.velsatro.page.common.fm.ibLevel.data.IBLevelObj
import cn.com.velsatro.util.VFXSdkUtils

import io.reactivex.disposables.Disposable

import java.util.HashMap

class IBLevelPresenter : IBLevelContract.Presenter() {
    var type: Int = 1
    var levelType: Int = 1
    var mt4Acoount: String? = null
    var dateList: ArrayList<IBLevelObj> = ArrayList()

    var pageNo = 1

    var isRefresh = true

    override fun refreshData() {
        pageNo = 1
        isRefresh = true
        getLevelList(false)
    }

    override fun rloadMoreData() {
        // The page number moves on before the request and steps back if the request
        // fails.
        pageNo++
        isRefresh = false
        getLevelList(false)
    }

    override fun getLevelList(isFirstLoad: Boolean) {
        if (isFirstLoad) {
            mView.showLoadingDialog()
        }
        val map = HashMap<String, Any>()
        map["token"] = VFXSdkUtils.spUtils.getString("token")
        // Type 1 asks for status 3 and any other type asks for status 1, so the default type 1
        // sends 3.
        map["status"] = if (type == 1) 3 else 1
        if (TextUtils.isEmpty(mt4Acoount)) {
            // The fallback account is kept in the field, so later pages and refreshes send the
            // same id.
            mt4Acoount = VFXSdkUtils.spUtils.getString("accountCd")
        }
        map["mt4AccountId"] = mt4Acoount!!
        map["pageNo"] = pageNo
        map["pageSize"] = 10
        mModel.getLevelList(map, object : BaseObserver<IBLevelBean>() {
            override fun onNext(data: IBLevelBean) {
                mView.hideLoadingDialog()
                // A refresh, including the first load, empties the list so that page 1 replaces
                // the old rows. A load-more keeps the old rows and appends the new ones.
                if (isRefresh) {
                    dateList.clear()
                }
                if (data.data?.obj != null && data.data?.obj?.isNotEmpty()!!) {
                    dateList.addAll(data.data?.obj!!)
                }
                mView.showLevelList()
                mView.endLoad()
            }

            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Only a failed load-more rolls back. For example, a failed page 3 returns pageNo
                // to 2, so the next load-more asks for page 3 again.
                if (!isRefresh && pageNo > 1) {
                    pageNo--
                }
                mView.hideLoadingDialog()
                mView.endLoad()
            }
        })
    }

}
