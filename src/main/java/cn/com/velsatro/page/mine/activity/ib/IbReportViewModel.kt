/*
 * Holds the query state and table rows for the IB report screen and turns each query into one
 * network call. getIBReport packs the token, account and range into a map and posts it. switchMap
 * then starts a new liveData block for each posted map, which emits the call's outcome wrapped in
 * a Result.
 */
package cn.com.velsatro.page.mine.activity.ib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.page.mine.activity.ib.model.IBReportDataBean
import cn.com.velsatro.page.mine.activity.ib.model.IbReportListData
import cn.com.velsatro.util.VFXSdkUtils
import java.util.ArrayList
import java.util.HashMap

class IbReportViewModel: ViewModel() {
    private var getIbReportParam = MutableLiveData<HashMap<String,String>>()
    var ibCurrency : String = ""
    var ibAccount : String = ""
    var startTime : String = ""
    var endTime : String = ""
    var startTimeDisplay : String = ""
    var endTimeDisplay : String = ""
    //table adapter 的数组数据
    var ibReportListVoList = ArrayList<IbReportListData>()

    /**
     * switchMap drops the previous source when a new map arrives, so only the latest query's
     * result reaches observers; any exception becomes Result.failure instead of propagating.
     */
    val ibReportLiveData: LiveData<Result<IBReportDataBean>> = Transformations.switchMap(getIbReportParam) {
        liveData {
            val result = try {
                Result.success(RetrofitHelper.getNetService().getIBReport(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure<IBReportDataBean>(e)
            }
            emit(result)
        }
    }

    fun getIBReport() {
        val hashMap = HashMap<String,String>()
        val token = VFXSdkUtils.spUtils.getString("token")
        hashMap["token"] = token
        hashMap["mt4AccountId"] = ibAccount
        hashMap["queryFrom"] = startTime
        hashMap["queryTo"] = endTime
        // setValue dispatches on every call, so the same range still triggers a new request; it
        // must be called on the main thread, as the activity does.
        getIbReportParam.value = hashMap
    }
}
