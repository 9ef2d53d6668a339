/*
 * Backs a log-upload screen with today's date parts, a lazily loaded list of today's log records,
 * the user's description and storage permissions. userLogsAddLog turns the log records for
 * likeDateStr into text, writes it to a file and posts a multipart form holding the token, the
 * description and that file into a private LiveData. addLogLiveData maps each posted form to an
 * upload in a coroutine and emits success or the caught exception as a Result.
 */
package cn.com.velsatro.page.mine.model

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.greendao.dbUtils.DealLogInfo
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.page.mine.bean.UserLogBean
import cn.com.velsatro.util.DateUtils
import cn.com.velsatro.util.UriUtils
import cn.com.velsatro.util.VFXSdkUtils
import java.io.File
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserJournalViewModel : ViewModel() {

    var logFilePath = ""

    val calendar: Calendar = Calendar.getInstance()
    /**
     * All three fields are read lazily from the same Calendar, so they describe the moment the
     * ViewModel was created; MONTH is zero-based, hence the +1 below.
     */
    val mYear by lazy { calendar.get(Calendar.YEAR) }
    val mMonth by lazy { calendar.get(Calendar.MONTH) }
    val mDay by lazy { calendar.get(Calendar.DAY_OF_MONTH) }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    fun Int.fill0(): String {
        return if (this > 9) "$this" else "0$this"
    }

    /**
     * Same dd/MM/yyyy pattern the lazy list builds by hand; userLogsAddLog uses it as the lookup
     * key.
     */
    var likeDateStr: String = DateUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy")

    /**
     * A null result from the database becomes an empty list.
     */
    val dataList: ArrayList<DealLogInfo> by lazy {
        (DbManager.getInstance()
            .retrieveLogByLatest("${mDay.fill0()}/${(mMonth + 1).fill0()}/$mYear") as ArrayList<DealLogInfo>?)
            ?: arrayListOf()
    }

    var userDesc = ""

    var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    val mPermissionList = arrayListOf<String>()

    private var requestBodyParamLiveData = MutableLiveData<MultipartBody>()

    fun userLogsAddLog() {
        val frLogList = DbManager.getInstance().retrieveLogByLatest(likeDateStr) as ArrayList<DealLogInfo>
        val sb = StringBuffer()
        sb.append("Android").append("\n")
        var msg: String
        // Each record becomes one line: date, two spaces, log, six spaces, errorMsg, then ';'.
        frLogList.forEach {
            msg = "      ${it.errorMsg}"
            sb.append(it.date).append("  ")
                .append(it.log)
                .append(msg).append(";").append("\n")
        }
        val time = System.currentTimeMillis()
        logFilePath = "data/data/cn.com.velsatro/vtLog${time}.txt"
        UriUtils.writeTxtToFile(sb.toString(), "vtLog${time}.txt")
        val file = File(logFilePath)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", VFXSdkUtils.spUtils.getString("token"))
            .addFormDataPart("logContent", userDesc)
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        builder.addFormDataPart("logFile", file.name, requestBody)
        // Setting the value triggers the switchMap below, which starts one upload per new form.
        requestBodyParamLiveData.value = builder.build()
    }

    val addLogLiveData: LiveData<Result<UserLogBean>> = Transformations.switchMap(requestBodyParamLiveData) {
        liveData {
            val result = try {
                Result.success(RetrofitHelper.getNetService().userLogsAddLog(it))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure<UserLogBean>(e)
            }
            emit(result)
        }
    }
}
