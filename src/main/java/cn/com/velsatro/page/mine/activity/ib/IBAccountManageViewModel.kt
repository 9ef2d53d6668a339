/*
 * Holds the data for the IB account management screen. Four private parameter holders each feed a
 * switchMap, which runs one network call in a coroutine and emits a Result holding either the
 * response or the caught exception. The public request methods build a parameter map from the
 * stored token and post it to the matching holder, which starts a fresh call. A call runs only
 * while its LiveData is observed, so the screen must observe the result before or after calling
 * the trigger.
 */
package cn.com.velsatro.page.mine.activity.ib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.mine.activity.ib.model.IBAccountListBean
import cn.com.velsatro.page.mine.activity.ib.model.IBHomePageBean
import cn.com.velsatro.page.mine.bean.H5WithdrawBean
import cn.com.velsatro.util.VFXSdkUtils

import java.util.ArrayList
import java.util.HashMap

class IBAccountManageViewModel : ViewModel() {

    /**
     * Every new value set here makes switchMap drop the previous inner liveData, so a slower
     * earlier call's result is not delivered.
     */
    private val getIbAccountListParam = MutableLiveData<HashMap<String, String>>()
    private val getIbHomePageParam = MutableLiveData<HashMap<String, String>>()
    private val withdrawParam = MutableLiveData<HashMap<String, String>>()
    private val applyRebateParam = MutableLiveData<HashMap<String, String>>()

    /**
     * ibAccount and ibServerId are read when getIbHomePage or applyRebate is called, so set them
     * first.
     */
    var ibCurrency: String = ""
    var ibAccount: String = ""
    var ibServerId: String = ""
    var ibTotalCommission: Float = 0f
    var ibMyName: String? = ""

    var accountStrList: ArrayList<String> = arrayListOf()
    var accountListInfo: ArrayList<IBAccountListBean.Data.Obj> = arrayListOf()

    val ibAccountListLiveData: LiveData<Result<IBAccountListBean>> = Transformations.switchMap(getIbAccountListParam) {
        liveData {
            // Catching here turns network or parsing errors into Result.failure, so observers get
            // a value instead of the coroutine crashing.
            val response = try {
                Result.success(RetrofitHelper.getNetService().getIBAccountList(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    val ibHomePageLiveData: LiveData<Result<IBHomePageBean>> = Transformations.switchMap(getIbHomePageParam) {
        liveData {
            val response = try {
                Result.success(RetrofitHelper.getNetService().getIBHomePage(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    val withdrawLiveData: LiveData<Result<H5WithdrawBean>> = Transformations.switchMap(withdrawParam) {
        liveData {
            val response = try {
                Result.success(RetrofitHelper.getNetService().isH5Withdraw(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    val applyRebateLiveData: LiveData<Result<ResBaseBean>> = Transformations.switchMap(applyRebateParam) {
        liveData {
            val response = try {
                Result.success(RetrofitHelper.getNetService().applyIBCommission(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    fun getIbAccountList() {
        val params = HashMap<String, String>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        // setValue must run on the main thread. Each call starts a new request, even if the map's
        // contents are unchanged.
        getIbAccountListParam.value = params
    }

    fun getIbHomePage() {
        val params = HashMap<String, String>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        params["mt4AccountId"] = ibAccount
        getIbHomePageParam.value = params
    }

    fun withdraw() {
        val params = HashMap<String, String>()
        // This endpoint receives the token under the key userToken instead of token.
        params["userToken"] = VFXSdkUtils.spUtils.getString("token")
        withdrawParam.value = params
    }

    fun applyRebate() {
        val params = HashMap<String, String>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        // The account and server id are added as they are at this moment, without any check.
        params["mt4AccountId"] = ibAccount
        params["serverId"] = ibServerId
        applyRebateParam.value = params
    }
}
