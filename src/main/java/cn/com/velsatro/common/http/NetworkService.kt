/*
 * Declares the Retrofit endpoints used for log upload, IB commission, client, fund and report
 * queries, and the withdraw check. Each method is a suspend function, so it must be called from a
 * coroutine, and it posts to a path relative to the Retrofit base URL. The response body is
 * converted into the declared bean type. The log upload sends a multipart body, while every other
 * call form-encodes the entries of its map.
 */
package cn.com.velsatro.common.http

import cn.com.velsatro.models.responsemodels.IBLevelBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.models.responsemodels.ResIBViewClientsModel
import cn.com.velsatro.page.mine.activity.ib.model.IBAccountListBean
import cn.com.velsatro.page.mine.activity.ib.model.IBHomePageBean
import cn.com.velsatro.page.mine.activity.ib.model.IBReportDataBean
import cn.com.velsatro.page.mine.bean.H5WithdrawBean
import cn.com.velsatro.page.mine.bean.IBHistoryFundDetailsBean
import cn.com.velsatro.page.mine.bean.IBHistoryRebateBean
import cn.com.velsatro.page.mine.bean.UserLogBean

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Describe: Retrofit
 */
interface NetworkService {

    //日志批量上传到后台
    @POST("userLogs/addLog")
    suspend fun userLogsAddLog(@Body body: MultipartBody):UserLogBean


    @FormUrlEncoded
    @POST("commission/apply")
    suspend fun applyIBCommission(@FieldMap map: HashMap<String, String>): ResBaseBean

    /**
     * Map values typed Any are turned into strings before encoding, and a null key or value makes
     * Retrofit throw instead of sending the request.
     */
    @FormUrlEncoded
    @POST("myCustomer/query")
    suspend fun getIBAccount(@FieldMap map: HashMap<String, Any>): ResIBViewClientsModel

    @FormUrlEncoded
    @POST("ib/queryIBAccountList")
    suspend fun getIBAccountList(@FieldMap map: HashMap<String, String>): IBAccountListBean

    @FormUrlEncoded
    @POST("fund/fundDetailsHistory")
    suspend fun getIBHistoryFundDetails(@FieldMap map: HashMap<String, Any>): IBHistoryFundDetailsBean

    @FormUrlEncoded
    @POST("ib/history")
    suspend fun getIBHistoryRebate(@FieldMap map: HashMap<String, Any>): IBHistoryRebateBean

    @FormUrlEncoded
    @POST("ib/homepage")
    suspend fun getIBHomePage(@FieldMap map: HashMap<String, String>): IBHomePageBean

    @FormUrlEncoded
    @POST("iblayer/queryUsers")
    suspend fun getIBLevel(@FieldMap map: HashMap<String, Any>): IBLevelBean

    @FormUrlEncoded
    @POST("ib/report")
    suspend fun getIBReport(@FieldMap map: HashMap<String, String>): IBReportDataBean

    @FormUrlEncoded
    @POST("fund/isH5Withdraw")
    suspend fun isH5Withdraw(@FieldMap map: HashMap<String, String>): H5WithdrawBean


}
