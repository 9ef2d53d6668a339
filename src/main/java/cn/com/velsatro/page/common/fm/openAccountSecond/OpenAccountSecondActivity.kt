/*
 * Handles the whole step-2 address on one screen. initData fills the fields from the saved step. A
 * tap on the country opens SelectCountryActivity, and the pick comes back through EventBus. Next
 * validates the inputs and posts them. Every request's disposable goes into one
 * CompositeDisposable, and both it and the EventBus registration are released in onDestroy.
 */
package cn.com.velsatro.page.common.fm.openAccountSecond

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.models.eventbus.event.AddressEvent
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity
import cn.com.velsatro.page.wisdomnest.activity.SelectCountryActivity
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.ToastUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Step 2 of opening a live account: the residential address (country, city, street address and
 * postcode). Saved answers are shown again (getData, step "2"); Next saves the step (process) and
 * opens step 3, back returns to step 1.
 */
class OpenAccountSecondActivity : BaseActivity() {

    /**
     * Holds the load and submit subscriptions. Clearing it in onDestroy disposes them, so a late
     * reply is not delivered to a finished screen.
     */
    private val disposables = CompositeDisposable()
    /**
     * The country as last restored or picked. goNext checks and sends this value, not the text of
     * tv_country.
     */
    private var country: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_second)
        // The picked country arrives as an AddressEvent.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        // The step header is inflated with attachToRoot set to false and then added by hand. Of
        // its four step sections only the second is shown.
        val stepTitleBar = LayoutInflater.from(this).inflate(
            R.layout.layout_open_acount_step, findViewById<LinearLayout>(R.id.llOpenAcountCommonTitle), false
        )
        findViewById<LinearLayout>(R.id.llOpenAcountCommonTitle).addView(stepTitleBar)
        findViewById<LinearLayout>(R.id.layout_first).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_second).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_third).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_fourth).visibility = View.GONE
        // Step 2 of 4.
        findViewById<ProgressBar>(R.id.progressBar).progress = 50

        findViewById<View>(R.id.iv_left).setOnClickListener(this)
        findViewById<View>(R.id.tv_country).setOnClickListener(this)
        findViewById<View>(R.id.tv_Next).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        HttpUtils.loadData(
            RetrofitHelper.getHttpService().getCurrentStepData(spUtils.getString("token"), "2"),
            object : BaseObserver<CurrentStepDataBean>() {
                override fun onHandleSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(bean: CurrentStepDataBean) {
                    // For any result code other than V00000 the message is shown and the fields
                    // are left as they are. A reply without a saved object also leaves them empty.
                    if (bean.resultCode != "V00000") {
                        ToastUtils.showToast(bean.msgInfo)
                        return
                    }
                    val obj = bean.data?.obj ?: return
                    // The field is set together with its text view, so a restored country passes
                    // goNext's check without a new pick.
                    country = obj.country
                    findViewById<TextView>(R.id.tv_country).text = obj.country
                    findViewById<EditText>(R.id.et_city).setText(obj.city)
                    findViewById<EditText>(R.id.et_address).setText(obj.address)
                    findViewById<EditText>(R.id.et_postcode).setText(obj.postcode)
                }
            })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // When ButtonUtils.isFastDoubleClick returns true the tap is ignored, for every button on
        // this screen.
        if (ButtonUtils.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.iv_left -> onBackPressed()
            R.id.tv_country -> {
                val bundle = Bundle()
                // The selector is opened with placeOfBirth set to true and without asking for an
                // activity result.
                bundle.putBoolean("placeOfBirth", true)
                openActivity(SelectCountryActivity::class.java, bundle)
            }
            R.id.tv_Next -> goNext()
        }
    }

    /**
     * Runs on the main thread, so the text view can be set directly. A pick made after the restore
     * replaces the restored country.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynAddressEvent(event: AddressEvent) {
        country = event.countryName
        findViewById<TextView>(R.id.tv_country).text = event.countryName
    }

    private fun goNext() {
        val city = findViewById<EditText>(R.id.et_city).text.toString().trim()
        val address = findViewById<EditText>(R.id.et_address).text.toString().trim()
        val postcode = findViewById<EditText>(R.id.et_postcode).text.toString().trim()
        // Country, city and address are required. The postcode may be left empty and is then sent
        // as an empty string.
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
            ToastUtils.showToast("Please enter your residential address")
            return
        }
        val map = HashMap<String, Any>()
        map["token"] = spUtils.getString("token")
        map["step"] = "2"
        // The check above guarantees a non-empty country here. The fallback only satisfies the
        // map's non-null value type.
        map["country"] = country ?: ""
        map["city"] = city
        map["address"] = address
        map["postcode"] = postcode
        // The dialog is hidden in both onNext and onError, so a failed request does not leave it
        // on screen.
        showNetProgressDialog()
        HttpUtils.loadData(RetrofitHelper.getHttpService().goNextProcess(map), object : BaseObserver<GoNextProcessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(bean: GoNextProcessBean) {
                hideNetProgressDialog()
                // Only V00000 moves on: step 3 opens and this screen finishes. Any other code
                // shows the server message and the user stays here.
                if (bean.resultCode == "V00000") {
                    openActivity(OpenAccountThirdActivity::class.java)
                    finish()
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideNetProgressDialog()
            }
        })
    }

    /**
     * Back, from the system or from iv_left, reopens step 1 and closes this screen without calling
     * super.
     */
    override fun onBackPressed() {
        openActivity(OpenAccountFirstActivity::class.java)
        finish()
    }

    /**
     * Clearing disposes any load or submit still running. Unregistering pairs with the register in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }
}
