/*
 * Holds the state of the IB level screen and turns each request into a network call. getIBLevel
 * builds a request map and posts it to getIbLevelParam. For each map, switchMap starts a new
 * liveData block that calls the network service and emits the response wrapped as a success or a
 * failure, so the screen follows only the newest request.
 */
package cn.com.velsatro.page.mine.activity.ib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.models.responsemodels.IBLevelBean
import cn.com.velsatro.page.common.fm.ibLevel.data.IBLevelObj
import cn.com.velsatro.util.VFXSdkUtils

class IBLevelViewModel: ViewModel() {
    private val getIbLevelParam = MutableLiveData<HashMap<String, Any>>()
    val ibLevelLiveData: LiveData<Result<IBLevelBean>> = Transformations.switchMap(getIbLevelParam) { value ->
        liveData {
            val getIBCommissionRequest = try {
                // Exceptions are caught and emitted as a failure instead of being thrown, so the
                // observer always receives a result.
                Result.success(RetrofitHelper.getNetService().getIBLevel(value))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure<IBLevelBean>(e)
            }
            emit(getIBCommissionRequest)
        }
    }
    // 当前IB 账号的币种
    var ibCurrency: String = ""
    // 当前IB 账号的账号
    var ibAccount: String = ""
    // 当前登陆IB账号的名字
    var ibMyName: String = ""
    // 当前账号所在服务器的ID
    var ibServerId: String = ""

    // 当前点击的是第几个item
    var currentClickItemLevel: Int = 0
    // 保存所有数据的列表
    var mList  = arrayListOf<ArrayList<IBLevelObj>>()

    /* 根据 MT4 账户查询 IB层级明细*/
    fun getIBLevel(ibAccount: String) {
        val params = hashMapOf<String, Any>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        params["mt4AccountId"] = ibAccount
        params["serverId"] = ibServerId
        params["pageNo"] = 1
        params["pageSize"] = 50
        params["status"] = 3
        // Assigning value requires the main thread, and each assignment starts a new request.
        getIbLevelParam.value = params

        mList.size

    }
}
