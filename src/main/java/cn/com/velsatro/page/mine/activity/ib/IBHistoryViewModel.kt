/*
 * Holds the chosen IB account and date range for the IB history screens and turns them into rebate
 * and fund-detail requests. A screen sets the account and times, then calls getIBHistoryRebate or
 * getIBHistoryFundDetail. Each builds a parameter map from the stored token and those fields and
 * posts it to a private MutableLiveData. switchMap on that map runs the network call in a liveData
 * block, and the result reaches observers of the matching public LiveData. The two lists are not
 * written by this class.
 */
package cn.com.velsatro.page.mine.activity.ib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.page.mine.bean.IBHistoryFundDetailsBean
import cn.com.velsatro.page.mine.bean.IBHistoryFundDetailsObj
import cn.com.velsatro.page.mine.bean.IBHistoryRebateBean
import cn.com.velsatro.page.mine.bean.IbRebateListData
import cn.com.velsatro.util.VFXSdkUtils

import java.util.HashMap

/**
 * IB history: rebates (ib/history) and fund movements (fund/fundDetailsHistory, billType
 * "withdraw" or "transfer") of one IB account over a date range (yyyy-MM-dd).
 */
class IBHistoryViewModel : ViewModel() {

    /**
     * Setting a new map here starts the rebate request. switchMap drops the previous source, so
     * only the newest map's result is emitted.
     */
    private val ibHistoryRebateParam = MutableLiveData<HashMap<String, Any>>()
    private val ibHistoryFundDetailParam = MutableLiveData<HashMap<String, Any>>()

    // Some screens assign these as properties, others call setX(); the accessors get other JVM
    // names so that both forms exist.
    var ibAccount: String = ""
        @JvmName("ibAccountValue") get
        @JvmName("ibAccountValue") set
    var ibCurrency: String = ""
        @JvmName("ibCurrencyValue") get
        @JvmName("ibCurrencyValue") set
    var startTime: String = ""
        @JvmName("startTimeValue") get
        @JvmName("startTimeValue") set
    var endTime: String = ""
        @JvmName("endTimeValue") get
        @JvmName("endTimeValue") set
    /**
     * Kept only for display and never sent in a request.
     */
    var startTimeDisplay: String = ""
    var endTimeDisplay: String = ""

    val ibHistoryRebateList: ArrayList<IbRebateListData> = arrayListOf()
    val ibHistoryFundDetailList: ArrayList<IBHistoryFundDetailsObj> = arrayListOf()

    /**
     * Each new parameter map starts a request; any Exception is emitted as Result.failure.
     */
    val ibHistoryRebateLiveData: LiveData<Result<IBHistoryRebateBean>> = Transformations.switchMap(ibHistoryRebateParam) {
        liveData {
            val response = try {
                Result.success(RetrofitHelper.getNetService().getIBHistoryRebate(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    /**
     * Same pattern as the rebate request but on its own parameter map, so the two requests run
     * independently.
     */
    val ibHistoryFundDetailLiveData: LiveData<Result<IBHistoryFundDetailsBean>> = Transformations.switchMap(ibHistoryFundDetailParam) {
        liveData {
            val response = try {
                Result.success(RetrofitHelper.getNetService().getIBHistoryFundDetails(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    /**
     * Assigning the property calls its renamed accessor, not this function, so there is no
     * recursion.
     */
    fun setIbAccount(ibAccount: String) {
        this.ibAccount = ibAccount
    }

    fun setIbCurrency(ibCurrency: String) {
        this.ibCurrency = ibCurrency
    }

    fun setStartTime(startTime: String) {
        this.startTime = startTime
    }

    fun setEndTime(endTime: String) {
        this.endTime = endTime
    }

    /**
     * Times are sent as stored. Nothing here checks that they are set or that start is before end,
     * so empty strings go out as they are.
     */
    fun getIBHistoryRebate() {
        val params = HashMap<String, Any>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        params["mt4AccountId"] = ibAccount
        params["startTime"] = startTime
        params["endTime"] = endTime
        ibHistoryRebateParam.value = params
    }

    fun getIBHistoryFundDetail(billType: String) {
        val params = HashMap<String, Any>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        params["mt4AccountId"] = ibAccount
        params["startTime"] = startTime
        params["endTime"] = endTime
        // The only difference from the rebate parameters; the caller chooses the type.
        params["billType"] = billType
        ibHistoryFundDetailParam.value = params
    }
}
