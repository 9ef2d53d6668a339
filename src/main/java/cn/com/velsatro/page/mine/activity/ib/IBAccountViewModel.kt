package cn.com.velsatro.page.mine.activity.ib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.models.responsemodels.ResIBViewClientsModel
import cn.com.velsatro.util.VFXSdkUtils

import java.util.HashMap

/**
 * The client accounts of one IB account (myCustomer/query), loaded 10 per page.
 */
class IBAccountViewModel : ViewModel() {

    private val ibAccountParam = MutableLiveData<HashMap<String, Any>>()

    var ibAccount: String = ""
    var ibCurrency: String = ""
    var ibServerId: String = ""

    /** True while the last request was a refresh (page 1), false for a load-more. */
    var isRefresh = true
    var noMoreData = false
    private var pageNo = 1

    val mList: ArrayList<ResIBViewClientsModel.DataBean.ObjBean> = arrayListOf()

    val ibAccountLiveData: LiveData<Result<ResIBViewClientsModel>> = Transformations.switchMap(ibAccountParam) {
        liveData {
            val response = try {
                Result.success(RetrofitHelper.getNetService().getIBAccount(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            emit(response)
        }
    }

    /** First page. */
    fun getIBAccount() {
        refreshData()
    }

    fun refreshData() {
        isRefresh = true
        pageNo = 1
        request()
    }

    /**
     * The page counter only moves on when the list already holds the previous page, so a failed
     * load-more asks for the same page again.
     */
    fun loadMoreData() {
        isRefresh = false
        pageNo = mList.size / PAGE_SIZE + 1
        request()
    }

    private fun request() {
        val params = HashMap<String, Any>()
        params["token"] = VFXSdkUtils.spUtils.getString("token")
        params["mt4AccountId"] = ibAccount
        params["serverId"] = ibServerId
        params["pageNo"] = pageNo
        params["pageSize"] = PAGE_SIZE
        ibAccountParam.value = params
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
