/*
 * Builds plain-text journal records for device information and for network calls (login, product,
 * order opening and closing, trade history, funds, positions, profit/loss settings and chart data)
 * and stores each one through DbManager.insertLog. Each nested class except OpenAppJournalUtil
 * implements JournalInterface with four hooks: before the request, on success, on a failed
 * response code and on a network failure. Each hook builds one DealLogInfo whose log text names
 * the call, the account and details taken from the request body or the parsed response. Request
 * bodies are read back through convertRequestBodyToJson, which expects a JSON envelope with a data
 * entry. All hooks except the first three login hooks return without writing when the stored user
 * is not logged in, and every date is formatted with the pattern dd/MM/yyyy HH:mm:ss.
 */
package cn.com.velsatro.common.greendao.dbUtils

import android.text.TextUtils

import cn.com.velsatro.MyApplication
import cn.com.velsatro.page.common.bean.AccountInfoBean
import cn.com.velsatro.page.common.bean.UserInfoDetail
import cn.com.velsatro.page.market.bean.DealBaseBean
import cn.com.velsatro.page.market.bean.KChartBean
import cn.com.velsatro.page.market.bean.OrderHistoryBean
import cn.com.velsatro.page.market.bean.TradeRecordsBean
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.DateUtils
import cn.com.velsatro.util.SystemUtils
import cn.com.velsatro.util.VFXSdkUtils

import com.google.gson.Gson

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

import okhttp3.RequestBody

import okio.Buffer

import org.json.JSONObject

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * helpers with the shared parser and factories in the companion.
 */
class JournalUtils private constructor() {
    /**
     * Records the device model, OS version, app version and time zone for a logged-in user. Unlike
     * the other helpers it implements no interface and takes no arguments.
     */
    class OpenAppJournalUtil {
        /**
         * Device values and the timestamp are gathered before the login check, so they are read
         * even when the method then returns without writing anything.
         */
        fun saveApiJournal() {
            val model = SystemUtils.getSystemInfo()
            val os = SystemUtils.getSystemVersion()
            val versions = CommonUtil.getVersionName(MyApplication.getContext())
            val timezone = CommonUtil.getTimeZone()
            // One millisecond reading feeds both the record's timeStamp, as decimal text, and its
            // formatted date, so the two fields of a record always describe the same instant. The
            // same pattern is used in every hook below.
            val timeStamp = System.currentTimeMillis()
            // userInfo is the stored user record. It is read fresh on each call, so a login or
            // logout between calls changes whether the next hook writes.
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            // TextUtils.isEmpty treats both null and an empty string as missing, so either one
            // triggers the backfill from the userId preference.
            if (TextUtils.isEmpty(userInfo.userId)) {
                userInfo.userId = VFXSdkUtils.spUtils.getString("userId")
                // The backfilled id is persisted with dao.update before the record is inserted, so
                // later reads of userInfo see the same id that this record carries.
                DbManager.getInstance().dao.update(userInfo)
            }

            // The DealLogInfo is fully populated inside apply before insertLog receives it, so the
            // store never sees a half-filled record.
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    // The this qualifier is required because the local timeStamp shadows the
                    // record's property inside apply. The right side is the local Long turned into
                    // text; for example, 1000 becomes "1000".
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    // Non-network records store an empty errorMsg. Only the
                    // saveFailedNetworkJournal hooks put text there.
                    errorMsg = ("")
                    // The four device values are labelled in a fixed order and separated by runs
                    // of spaces, with no escaping of the values themselves.
                    log = "Model:$model      os:$os     versions:$versions     timezone:$timezone"
                    // This fallback reads the same preference key as the backfill above, so it
                    // only changes the result if userId is still null at this point.
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }
    }


    /**
     * Journals sign-in calls. The first three hooks write regardless of isLogin and take the
     * account from the request's login entry. Only the network-failure hook checks isLogin, and it
     * uses the stored accountCd instead.
     */
    class LoginJournalUtil : JournalInterface {
        /**
         * requestBody must be non-null, because the !! throws on null. If the login key is
         * missing, the map lookup yields null and the line reads Account:null.
         */
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val timeStamp = System.currentTimeMillis()
            // For a body {"data":{"login":"123"}} the map gives login = "123". If login were sent
            // as the JSON number 123, Gson's raw map would hold the Double 123.0 and the line
            // would show Account:123.0.
            val map = convertRequestBodyToJson(requestBody!!)
            val account = map["login"]

            // No login check follows, so this record is written even while userInfo reports a
            // logged-out user.
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    // The pre-request line puts the account first and then the caller's logApi
                    // text, e.g. "Account:123" followed by the call description.
                    log = "Account:$account      $logApi"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }

        /**
         * jsonString is not read here. The line carries the request's login, the response code and
         * the elapsed time, e.g. code "200" with timeTaken 350 ends in "code:200 Account: 123
         * durtime:350 ms" (with wider spacing).
         */
        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            val timeStamp = System.currentTimeMillis()
            // The body is parsed a second time, independently of saveApiJournal, so the success
            // hook also needs a non-null body with a data entry.
            val map = convertRequestBodyToJson(requestBody!!)
            val account = map["login"]

            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log = "[Success]      $logApi success      code:$responseCode      Account: $account      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }

        /**
         * Mirrors the success line with the [Failed] tag. errorMsg stays empty because the failure
         * is described only by the response code.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val timeStamp = System.currentTimeMillis()
            // As in the other two login hooks, a null requestBody makes the !! throw before any
            // record is built.
            val map = convertRequestBodyToJson(requestBody!!)
            val account = map["login"]

            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      Account:$account      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }

        /**
         * Unlike its siblings, this hook ignores request and checks isLogin first. It takes the
         * account from the stored accountCd, or from the accountCd preference when that is null.
         * The network error text goes into the separate errorMsg field.
         */
        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            val timeStamp = System.currentTimeMillis()

            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            // A logged-out user gets no network-failure record here, even though the other login
            // hooks would have written one for the same call.
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    // Inside apply, the bare errorMsg resolves to the parameter, because
                    // parameters shadow the receiver's members; this.errorMsg is the record field.
                    // For example, "timeout" is stored as "error:timeout".
                    this.errorMsg = "error:${errorMsg}"
                    // The account shown is the stored accountCd, falling back to the accountCd
                    // preference when it is null. The same fallback pattern recurs in every later
                    // helper.
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }
    }


    /**
     * Journals product calls using only logApi, the response code and timing. None of its hooks
     * reads the request body or the response, so a null body or any jsonString is accepted.
     */
    class ProductJournalUtil : JournalInterface {
        /**
         * The pre-request line is "Account:<account>" followed by logApi, written only when the
         * stored user is logged in.
         */
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    // An empty errorMsg marks this as an ordinary progress record rather than a
                    // network failure.
                    errorMsg = ("")
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      $logApi"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * jsonString and requestBody are unused, so the success line differs from the failure line
         * only in its tag and verb.
         */
        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * Same layout as the success line with the [Failed] tag. requestBody may be null because
         * it is never read.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * The error code goes into the log line and the error detail into errorMsg with the
         * "error:" prefix. request is not read, so it may be null.
         */
        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }
    }


    /**
     * Journals order placement. The pre-request hook decodes cmd, volume, symbol, sl and tp from
     * the request's data map. The other three hooks log only the code, the account and the timing.
     */
    class OpenTradeJournalUtil : JournalInterface {
        /**
         * All parsing runs before the login check. A null body, a missing data entry, or a volume
         * that is absent, non-string or non-numeric throws even when nothing would be written.
         */
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val map = convertRequestBodyToJson(requestBody!!)
            val cmd = map["cmd"]
            // cmd must be one of the strings "0" to "7". If cmd were sent as a JSON number, Gson
            // would hold a Double such as 0.0, which matches no branch and leaves tradeType empty,
            // as does any other unlisted value.
            val tradeType =
                when (cmd) {
                    "0" -> {
                        "Buy"
                    }

                    "1" -> {
                        "Sell"
                    }

                    "2" -> {
                        "Buy Limit"
                    }

                    "3" -> {
                        "Sell Limit"
                    }

                    "4" -> {
                        "Buy Stop"
                    }

                    "5" -> {
                        "Sell Stop"
                    }

                    "6" -> {
                        "Buy StopLimit"
                    }

                    "7" -> {
                        "Sell StopLimit"
                    }

                    else -> {
                        ""
                    }
                }
            // The cast requires volume to be a JSON string. A missing key gives null, which cannot
            // be cast to a non-null String, and a numeric value arrives as a Double and also fails
            // the cast.
            val volumeTemp = map["volume"] as String
            // symbol, sl and tp are printed exactly as the map holds them. An absent key prints as
            // null, and a JSON number prints in Double form, such as 1.2345.
            val symbol = map?.get("symbol")
            val sl = map?.get("sl")
            val tp = map?.get("tp")

            // The raw volume is an integer scaled by 10000 for MT5 users and by 100 otherwise. For
            // example, "150" on the 100 scale and "15000" on the 10000 scale both log volume:1.5.
            val tempValue = if (VFXSdkUtils.isMt5User()) "10000" else "100"
            // divide without a scale needs an exact quotient. Dividing by a power of ten always
            // terminates, so no rounding error is raised here, while a non-numeric string makes
            // the BigDecimal constructor throw NumberFormatException. "100" divided by 100 prints
            // as 1.
            val volume = BigDecimal(volumeTemp).divide(BigDecimal(tempValue))

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    // The line reads Account, then logApi with the decoded trade type, then
                    // volume, symbol, take profit and stop loss, in that order.
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      $logApi: $tradeType      volume:$volume      symbol:$symbol      take profit:$tp      stop loss:$sl"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * jsonString and requestBody are not read. The line carries only the code, the account and
         * the elapsed time.
         */
        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * Failure counterpart of the success line. requestBody is ignored, so the order details
         * appear only in the pre-request record.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * Same content as the other network-failure hooks, with narrower spacing between the
         * fields of the log line.
         */
        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed    code:$errorCode    Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }    durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }
    }


    /**
     * Journals position closing. The pre-request line takes order and volume from the request, the
     * success line takes the order from the parsed DealBaseBean response, and the failure lines
     * carry no order.
     */
    class CloseTradeJournalUtil : JournalInterface {
        /**
         * The request must be non-null and its data map must hold volume as a numeric string.
         * order is optional and prints as null when it is absent.
         */
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val map = convertRequestBodyToJson(requestBody!!)
            // order is printed as the map holds it, so an order sent as the JSON number 42 shows
            // as #42.0, while "42" shows as #42.
            val order = map?.get("order")
            val volumeTemp = map?.get("volume") as String

            // Same scaling as order opening: "250" with the 100 divisor logs volume:2.5, and
            // "25000" with the 10000 divisor logs the same value.
            val tempValue = if (VFXSdkUtils.isMt5User()) "10000" else "100"
            val volume = BigDecimal(volumeTemp).divide(BigDecimal(tempValue))

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      close order:#$order     volume:$volume"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            // The response is parsed before the login check, so a jsonString that cannot be mapped
            // to DealBaseBean throws even for a logged-out user. The order comes from the server's
            // reply, not from the request.
            val data = Gson().fromJson(jsonString, DealBaseBean::class.java)
            val order = data.obj.order
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      close order:#$order      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * The failure record gives no order number, because neither the request nor a response is
         * read here.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * Network failure for a close. The account label is lowercase here, unlike the other lines
         * in this file.
         */
        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }
    }

    /*交易历史*/
    class HistoryTradeJournalUtil : JournalInterface {
        /**
         * The from and to bounds are logged as raw text, and either missing bound becomes "0".
         * Unlike the other three history hooks, this one requires a non-null body.
         */
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val map = convertRequestBodyToJson(requestBody!!)
            // The safe cast accepts a string or an absent key. A bound sent as a JSON number would
            // be a Double and would fail even this nullable cast.
            val from = (map?.get("from") as String?) ?: "0"
            val to = (map?.get("to") as String?) ?: "0"

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "$logApi      from: $from      to: $to      Account: ${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            // count is the size of the response's obj list, so an empty list logs count:0. The
            // response is parsed before the login check, so parse failures surface even when
            // nothing is written.
            val data = Gson().fromJson(jsonString, OrderHistoryBean::class.java)
            val count = data.obj.size
            // Only a null body is tolerated. A non-null body is still parsed and must carry a data
            // entry.
            val map = if (requestBody == null) null else convertRequestBodyToJson(requestBody)
            val to = (map?.get("to") as String?) ?: "0"
            val from = (map?.get("from") as String?) ?: "0"

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    // The bounds go to formatDateTime unscaled, in the same unit as the
                    // millisecond timeStamp, whereas the chart helper multiplies its bounds by
                    // 1000. A bound of "0" is formatted from the value 0, and a non-integer string
                    // such as "1.5" makes toLong throw.
                    log =
                        "[Success]      $logApi success      code:$responseCode      from:${
                            DateUtils.formatDateTime(
                                from.toLong(),
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      to:${
                            DateUtils.formatDateTime(
                                to.toLong(),
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      count:$count      Account:${
                            userInfo.accountCd
                                ?: (VFXSdkUtils.spUtils.getString("accountCd"))
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * Same bounds handling as the success hook, but without a count, because the response is
         * not read on this path.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val map = if (requestBody == null) null else convertRequestBodyToJson(requestBody)
            val to = (map?.get("to") as String?) ?: "0"
            val from = (map?.get("from") as String?) ?: "0"

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      from:${
                            DateUtils.formatDateTime(
                                from.toLong(),
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      to:${
                            DateUtils.formatDateTime(
                                to.toLong(),
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      Account:${
                            userInfo.accountCd
                                ?: (VFXSdkUtils.spUtils.getString("accountCd"))
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            // A null request yields a null map. Both bounds then fall back to "0", as on the
            // other history paths.
            val map = if (request == null) null else convertRequestBodyToJson(request)
            val to = (map?.get("to") as String?) ?: "0"
            val from = (map?.get("from") as String?) ?: "0"

            // As on the other history paths, the bounds are decoded before the login check, so a
            // malformed body throws before the check is reached.
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    // The failure text goes to errorMsg, while the log line repeats the formatted
                    // bounds so the range of the failed request stays visible.
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      from:${
                            DateUtils.formatDateTime(
                                from.toLong(),
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      to:${
                            DateUtils.formatDateTime(
                                to.toLong(),
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      Account:${
                            userInfo.accountCd
                                ?: (VFXSdkUtils.spUtils.getString("accountCd"))
                        }    durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }
    }


    /**
     * Journals account-fund calls. Only the success hook reads the response, pulling credit,
     * balance and marginused from an AccountInfoBean. No hook reads the request body.
     */
    class FundJournalUtil : JournalInterface {
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      $logApi"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            // The response is parsed before the login check, so a jsonString that cannot be mapped
            // throws even for a logged-out user. The three values are printed as the bean holds
            // them.
            val data = Gson().fromJson(jsonString, AccountInfoBean::class.java)
            val credit = data.obj.credit
            val balance = data.obj.balance
            // marginused is logged under the label margin.
            val margin = data.obj.marginused

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      code:$responseCode      credit:$credit      balance:$balance      margin:$margin      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * The failure line omits the fund values, because no response is parsed here.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * The error detail goes to errorMsg with the "error:" prefix, and the code, account and
         * elapsed time go to the log line.
         */
        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }
            )
        }
    }


    /**
     * Journals position and pending-order lists. The success hook lists every order number found
     * in the response, and the other hooks log only the code, the account and the timing.
     */
    class PositionAndPendingJournalUtil : JournalInterface {
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      $logApi"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * The response must map to TradeRecordsBean, and its obj list drives the order text.
         * Parsing happens before the login check.
         */
        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            val data = Gson().fromJson(jsonString, TradeRecordsBean::class.java)
            val size = data.obj.size
            // The loop appends "#" and the order to the running text, adding ", " after every
            // entry except the last. For example, orders 11, 12 and 13 give "#11, #12, #13"; an
            // empty list leaves order as "", and a null entry prints as #null.
            var order = ""
            for (i in 0 until size) {
                order = "${order}#${data.obj.getOrNull(i)?.order}"
                if (data.obj.size > 0 && i != data.obj.size - 1) {
                    order = "$order, "
                }
            }

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      code:$responseCode      order:$order      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * No order numbers appear in the failure record, because no response is parsed.
         */
        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * Network failure for the list call. request is not read, so it may be null.
         */
        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }
    }


    /**
     * Journals changes to an order's take profit and stop loss. The pre-request, failure and
     * network-failure hooks read the order from the request and need a non-null body, while the
     * success hook takes the order from the parsed DealBaseBean response instead.
     */
    class PnLSettingJournalUtil : JournalInterface {
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val timeStamp = System.currentTimeMillis()
            // order, sl, tp and price are printed as the map holds them. Numbers become Doubles,
            // so an order sent as the JSON number 42 shows as #42.0.
            val map = convertRequestBodyToJson(requestBody!!)
            val order = map["order"]
            val sl = map["sl"]
            val tp = map["tp"]
            val price = map["price"]

            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      modify order:#$order      at price:$price      take profit:$tp      stop loss:$sl      $logApi"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        /**
         * The order shown is the one the server returns in obj.order. requestBody is not read on
         * this path.
         */
        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            val data = Gson().fromJson(jsonString, DealBaseBean::class.java)
            val order = data.obj.order

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      code:$responseCode      modify order:#$order      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            // Here the body is required, because the !! throws on null. The Product and Fund
            // failure hooks, by contrast, never read the body.
            val map = convertRequestBodyToJson(requestBody!!)
            val order = map["order"]

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]      $logApi failed      code:$responseCode      modify order:#$order      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            // The order is decoded from the request before the login check, so a null or malformed
            // request throws even for a logged-out user.
            val map = convertRequestBodyToJson(request!!)
            val order = map["order"]

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]      $logApi failed      code:$errorCode      modify order:#$order      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }
    }


    /**
     * Journals chart-data requests. Every hook reads symbol, period and the from/to bounds from
     * the request body, which must be non-null. The bounds are treated as seconds and multiplied
     * by 1000 before formatting, which matches the millisecond timestamp.
     */
    class KLineJournalUtil : JournalInterface {
        override fun saveApiJournal(logApi: String, requestBody: RequestBody?) {
            val timeStamp = System.currentTimeMillis()
            val map = convertRequestBodyToJson(requestBody!!)
            val symbol = map["symbol"]
            val period = map["period"]
            // from and to must be JSON strings, and a missing bound becomes "0". For example, a
            // from of "60" is formatted from 60000.
            val from = (map["from"] as String?) ?: "0"
            val to = (map["to"] as String?) ?: "0"

            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    // period is printed under the label type. Both it and symbol appear exactly as
                    // the map holds them, and as null when absent.
                    log =
                        "Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      symbol:$symbol      type:$period      from:${
                            DateUtils.formatDateTime(
                                from.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      to:${
                            DateUtils.formatDateTime(
                                to.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      $logApi"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveSuccessJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?,
            jsonString: String
        ) {
            val map = convertRequestBodyToJson(requestBody!!)
            val symbol = map["symbol"]
            val from = (map["from"] as String?) ?: "0"
            val to = (map["to"] as String?) ?: "0"
            val period = map["period"]

            // The count is the size of obj.data.list, so that nested path must be present in
            // jsonString. The request and the response are both parsed before the login check.
            val data = Gson().fromJson(jsonString, KChartBean::class.java)
            val dataList = data.obj.data.list
            val count = dataList.size

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Success]      $logApi success      code:$responseCode      symbol:$symbol      type:$period      from:${
                            DateUtils.formatDateTime(
                                from.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }       to:${
                            DateUtils.formatDateTime(
                                to.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }       count:$count      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveFailedJournal(
            logApi: String,
            timeTaken: Long,
            responseCode: String,
            requestBody: RequestBody?
        ) {
            // The failure line repeats the request's symbol, period and scaled bounds, so the
            // failed range can be matched to its pre-request record.
            val map = convertRequestBodyToJson(requestBody!!)
            val symbol = map["symbol"]
            val from = (map["from"] as String?) ?: "0"
            val to = (map["to"] as String?) ?: "0"
            val period = map["period"]

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    errorMsg = ("")
                    log =
                        "[Failed]       $logApi failed      code:$responseCode      symbol:$symbol      type:$period      from:${
                            DateUtils.formatDateTime(
                                from.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      to:${
                            DateUtils.formatDateTime(
                                to.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }

        override fun saveFailedNetworkJournal(
            logApi: String,
            timeTaken: Long,
            errorCode: String,
            request: RequestBody?,
            errorMsg: String
        ) {
            // Same decoding as the other chart hooks. A null request makes the !! throw before the
            // login check is reached.
            val map = convertRequestBodyToJson(request!!)
            val symbol = map["symbol"]
            val from = (map["from"] as String?) ?: "0"
            val to = (map["to"] as String?) ?: "0"
            val period = map["period"]

            val timeStamp = System.currentTimeMillis()
            val userInfo: UserInfoDetail = DbManager.getInstance().userInfo
            if (!userInfo.isLogin) {
                return
            }
            DbManager.getInstance().insertLog(
                DealLogInfo().apply {
                    this.timeStamp = timeStamp.toString()
                    date = (DateUtils.formatDateTime(timeStamp, "dd/MM/yyyy HH:mm:ss"))
                    this.errorMsg = "error:${errorMsg}"
                    log =
                        "[Failed]       $logApi failed      code:$errorCode      symbol:$symbol     type:$period     from:${
                            DateUtils.formatDateTime(
                                from.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      to:${
                            DateUtils.formatDateTime(
                                to.toLong() * 1000,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        }      Account:${
                            userInfo.accountCd ?: VFXSdkUtils.spUtils.getString("accountCd")
                        }      durtime:$timeTaken ms"
                    userId = userInfo.userId ?: VFXSdkUtils.spUtils.getString("userId")
                }

            )
        }
    }


    /*工具类*/
    companion object {
        /**
         * Writes the body into an okio Buffer, reads it back as UTF-8, parses it as a JSON object,
         * takes its data entry and lets Gson turn that into a raw HashMap. getString throws
         * JSONException when data is absent, and on Android's org.json a nested object is coerced
         * to its JSON text, so data may be either an object or a JSON-encoded string. For example,
         * {"data":{"cmd":"0","volume":150}} gives cmd = "0" and volume = 150.0.
         */
        fun convertRequestBodyToJson(requestBody: RequestBody): HashMap<String, Any> {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val postString = buffer.readUtf8()
            val data = JSONObject(postString).getString("data")
            // HashMap<String, Any>()::class.java is the raw HashMap class, so Gson has no element
            // types and falls back to its default mapping: strings stay String, numbers become
            // Double, and nested objects become maps.
            val map: HashMap<String, Any> = Gson().fromJson(data, HashMap<String, Any>()::class.java)
            return map
        }

        @JvmStatic
        fun openAppInstance(): OpenAppJournalUtil {
            return OpenAppJournalUtil()
        }

        @JvmStatic
        fun loginInstance(): LoginJournalUtil {
            return LoginJournalUtil()
        }

        @JvmStatic
        fun productInstance(): ProductJournalUtil {
            return ProductJournalUtil()
        }

        @JvmStatic
        fun openTradeInstance(): OpenTradeJournalUtil {
            return OpenTradeJournalUtil()
        }

        @JvmStatic
        fun closeTradeInstance(): CloseTradeJournalUtil {
            return CloseTradeJournalUtil()
        }

        @JvmStatic
        fun historyTradeInstance(): HistoryTradeJournalUtil {
            return HistoryTradeJournalUtil()
        }

        @JvmStatic
        fun fundInstance(): FundJournalUtil {
            return FundJournalUtil()
        }

        @JvmStatic
        fun positionAndPendingInstance(): PositionAndPendingJournalUtil {
            return PositionAndPendingJournalUtil()
        }

        /**
         * Returns the helper that journals take-profit and stop-loss changes, whose success line
         * reads the order from the response.
         */
        @JvmStatic
        fun pnlInstance(): PnLSettingJournalUtil {
            return PnLSettingJournalUtil()
        }

        /**
         * Returns the chart-data helper, whose hooks all require a non-null request body with
         * string bounds.
         */
        @JvmStatic
        fun kLineInstance(): KLineJournalUtil {
            return KLineJournalUtil()
        }
    }
}
