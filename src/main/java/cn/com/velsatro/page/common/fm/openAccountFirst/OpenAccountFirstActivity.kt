/*
 * Runs the first of four steps of an account-opening form. It collects title, names, email, ID
 * type and number, birth date, nationality and place of birth, and hands them to the presenter.
 * initView shows only the first step layout, asks the presenter for saved step data and for the
 * title and ID-type lists, and builds the birth-date picker. Choices come back three ways: popup
 * listeners for title and ID type, onActivityResult with request code 2 for nationality, and an
 * EventBus AddressEvent for place of birth. The EventBus registration made in onCreate is undone
 * in onDestroy, and leaving by the back key or the top-left icon goes through a confirm dialog.
 */
package cn.com.velsatro.page.common.fm.openAccountFirst

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.common.view.dialog.VFXDialog
import cn.com.velsatro.login.bean.AccountSelectItemDetial
import cn.com.velsatro.models.eventbus.event.AddressEvent
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail
import cn.com.velsatro.page.common.fm.loginBindEmail.LoginBindEmailActivity
import cn.com.velsatro.page.common.fm.selectNation.SelectNationalityActivity
import cn.com.velsatro.page.wisdomnest.activity.SelectCountryActivity
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.LanguageUtils
import cn.com.velsatro.util.RegexUtil
import cn.com.velsatro.view.Popup.CommonPopupWindow
import cn.com.velsatro.view.Popup.OpenAccountSpinnerPopup
import cn.com.velsatro.view.TimeSelection.TimeWorkSelector
import cn.com.vtpro.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开户的第一步
 */
class OpenAccountFirstActivity : BaseFrameActivity<OpenAccountFirstPresenter, OpenAccountFirstModel>(),
    OpenAccountFirstContract.View {
    /**
     * Which dropdown is open: 0 for account title, 1 for ID type. showCommonPop sets it before the
     * popup appears, and the popup's select listener and itemClickType read it to decide which
     * field and presenter selection to update.
     */
    private var mType = 0
    private var openAccountSpinnerPopup: OpenAccountSpinnerPopup? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_first)
        // Registered here so onDataSynAddressEvent can receive AddressEvent; this must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Built by initDateSelector, which initView calls. The tv_birth click dereferences it with !!,
     * so initDateSelector must run before that click is handled.
     */
    private var timeWorkSelector: TimeWorkSelector? = null
    override fun initParam() {
        super.initParam()
        // Logs the page view for analytics. Any exception is swallowed, so a logging failure
        // cannot stop the screen from opening.
        try {
            val map = HashMap<String, String>()
            map["page_name"] = "cima step1"
            AppsFlyerEventUtil.getInstance().logEvent("live_page_view", map)
        } catch (e: Exception) {
        }
    }


    override fun initData() {
        super.initData()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        val stepTitleBar = LayoutInflater.from(this).inflate(
            R.layout.layout_open_acount_step,
            findViewById<LinearLayout>(R.id.llOpenAcountCommonTitle), false
        )
        findViewById<LinearLayout>(R.id.llOpenAcountCommonTitle).addView(stepTitleBar)
        // Only the first of the four step layouts is shown, and the progress bar is set to 25 for
        // this step.
        findViewById<LinearLayout>(R.id.layout_first).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_second).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_third).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_fourth).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).progress = 25
        // Asks for the saved data of step "1" and for the title and ID-type lists that
        // showCommonPop later reads from listDara.cima.
        mPresenter.getCurrentStepData("1") //获取当前数据
        mPresenter.getAccountTitleAndIdTypeSelect()
        initDateSelector()
        findViewById<View>(R.id.tv_Next).setOnClickListener(this)
        findViewById<View>(R.id.tv_birth).setOnClickListener(this)
        findViewById<View>(R.id.iv_left).setOnClickListener(this)
        findViewById<View>(R.id.tv_nation).setOnClickListener(this)
        findViewById<View>(R.id.tv_placeOfBirth).setOnClickListener(this)
        findViewById<View>(R.id.tvRankName).setOnClickListener(this)
        findViewById<View>(R.id.tvCardType).setOnClickListener(this)

        // When the email field loses focus holding an address that RegexUtil.isEmail accepts, the
        // presenter is asked whether it already exists; showEmailExistDialog is the matching View
        // callback.
        findViewById<EditText>(R.id.et_Email)
            .onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                val email = findViewById<EditText>(R.id.et_Email).text.toString().trim()
                if (!hasFocus) { //失去焦点
                    if (RegexUtil.isEmail(email)) {
                        mPresenter.checkEmailIsExist(email)
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Clicks that ButtonUtils.isFastDoubleClick rejects are dropped, so popups, pickers and
        // goNext are not triggered twice by one quick double tap.
        if (ButtonUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.iv_left -> {
                showCancelApplyAcountDialog()
            }

            R.id.tvRankName -> {
                // Hides the soft keyboard, which may still be open from a name field, before the
                // title dropdown is shown.
                closeKeyboard()
                showCommonPop(
                    0,
                    mPresenter.listDara?.cima?.listAccountTitle,
                    findViewById<TextView>(R.id.tvRankName)
                )
            }

            R.id.tvCardType -> {
                showCommonPop(
                    1,
                    mPresenter.listDara?.cima?.listAccountIdType,
                    findViewById<TextView>(R.id.tvCardType)
                )
            }

            R.id.tv_Next -> {
                // Passes ten trimmed field texts by position: title, last, middle and first name,
                // email, ID type, ID number, birth date, nationality, place of birth. Any
                // reordering here must match goNext's parameters.
                mPresenter.goNext(
                    findViewById<TextView>(R.id.tvRankName).text.toString().trim(),
                    findViewById<EditText>(R.id.tvLastName).text.toString().trim(),
                    findViewById<EditText>(R.id.tvMiddleName).text.toString().trim(),
                    findViewById<EditText>(R.id.tvFirstName).text.toString().trim(),
                    findViewById<EditText>(R.id.et_Email).text.toString().trim(),
                    findViewById<TextView>(R.id.tvCardType).text.toString().trim(),
                    findViewById<EditText>(R.id.etCardNumber).text.toString().trim(),

                    findViewById<TextView>(R.id.tv_birth).text.toString().trim(),
                    findViewById<TextView>(R.id.tv_nation).text.toString().trim(),
                    findViewById<TextView>(R.id.tv_placeOfBirth).text.toString().trim()
                )
            }

            R.id.tv_birth -> {
                // Opens the picker in year-month-day mode, preset to today's date formatted by sdf
                // as yyyy-MM-dd.
                timeWorkSelector!!.setMode(TimeWorkSelector.MODE.YMD)
                timeWorkSelector!!.show(
                    R.id.tv_birth,
                    sdf.format(Date())
                )
            }

            R.id.tv_nation -> {
                // Request code 2 is the code onActivityResult matches to read the chosen
                // nationality.
                startActivityForResult(
                    Intent(
                        this@OpenAccountFirstActivity,
                        SelectNationalityActivity::class.java
                    ), 2
                )
            }

            R.id.tv_placeOfBirth -> {
                // Starts the country picker with the placeOfBirth flag and no request code; the
                // chosen country is applied in onDataSynAddressEvent.
                val adBundle = Bundle()
                adBundle.putBoolean("placeOfBirth", true)
                openActivity(SelectCountryActivity::class.java, adBundle)
            }
        }
    }

    /**
     * 选择的出生地
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynAddressEvent(event: AddressEvent) {
        // Stores the event in the presenter and shows its countryName. The subscription runs on
        // the main thread because it touches views.
        mPresenter.setSelectPlaceOfBirthAdd(event)
        findViewById<TextView>(R.id.tv_placeOfBirth).text = event.countryName.toString()
    }

    /**
     * 显示几种类型的下拉弹窗
     */
    override fun showCommonPop(type: Int, listData: MutableList<AccountSelectItemDetial>?, tvType: TextView) {
        // With no list loaded yet, the lists are requested again and nothing is shown, so the user
        // has to tap again once data has arrived.
        if (listData == null) {//此时去重新获取下数据
            //去重新获取下数据
            mPresenter.getAccountTitleAndIdTypeSelect()
            return
        }
        // The popup works on display names only, so the chosen item is later found again by
        // matching the selected name against displayName.
        val listData1 = listData.map {
            it.displayName
        }
        mType = type
        val popview = CommonPopupWindow(
            this,
            listData1, tvType.text.toString(), type
        )
        //弹窗位置设置
        popview.showAsDropDown(tvType)
        //弹窗点击事件设置
        popview.setOnSelectListener(object : CommonPopupWindow.OnSelectListener {
            override fun onSelect(select: String, position: Int) {
                // mType picks the target field. The first list item whose displayName equals the
                // selected text becomes the presenter's selection, so with duplicate names the
                // earliest match wins.
                if (mType == 0) {
                    findViewById<TextView>(R.id.tvRankName).text = select
                    mPresenter.selectRankName = mPresenter.listDara?.cima?.listAccountTitle
                        ?.first { TextUtils.equals(select,  it.displayName)}
                } else if (mType == 1) {
                    findViewById<TextView>(R.id.tvCardType).text = select
                    mPresenter.selectCardType = mPresenter.listDara?.cima?.listAccountIdType
                        ?.first { TextUtils.equals(select, it.displayName) }
                }
                popview.dismiss()
            }
        })
    }


    override fun showEmailExistDialog() {
        // Confirming opens LoginBindEmailActivity and leaves this activity open underneath.
        VFXDialog(context).setMsg(getString(R.string.this_email_has_already_account))
            .setConfirm("")
            .setButtonListener(object : VFXDialog.ConfirmButtonListener {
                override fun onConfirmButtonListener() {
                    openActivity(LoginBindEmailActivity::class.java)
                }
            }).show()
    }

    /**
     * 隐藏键盘
     */
    private fun closeKeyboard() { //关闭软键盘，不会隐藏布局
        // peekDecorView returns null when the window has no decor yet; in that case there is no
        // window token and nothing is done.
        val view = getWindow().peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2 -> {
                    // The picked nationality arrives as the select_nationality_data extra.
                    val selectnationalityobjdetail =
                        data?.extras?.get("select_nationality_data") as SelectNationalityObjDetail
                    // In the Chinese locale the Chinese name is shown when present, falling back
                    // to nationality and then to an empty string. Other locales show nationality
                    // or an empty string. The whole object goes to the presenter either way.
                    if (LanguageUtils.getSetLanguageLocale() == Locale.CHINA) {
                        if (TextUtils.isEmpty(selectnationalityobjdetail?.nationalityCn)) {
                            findViewById<TextView>(R.id.tv_nation).text =
                                selectnationalityobjdetail?.nationality ?: ""
                        } else {
                            findViewById<TextView>(R.id.tv_nation).text =
                                selectnationalityobjdetail?.nationalityCn
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_nation).text =
                            selectnationalityobjdetail.nationality ?: ""
                    }
                    mPresenter.setSelectNationalityData(selectnationalityobjdetail)
                }
            }
        }
    }

    /**
     * sdf, which is date only, formats the picker's initial value and today's date for comparison.
     * format, which includes the time, gives the picker's range bounds.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var calendar = Calendar.getInstance()
    override fun initDateSelector() {
        // 起始日期
        calendar.time = Date()
        // The start bound is now minus 90 years. The shared calendar is reset to now before the
        // second offset, so the end bound is now minus 18 years, which limits birth dates to ages
        // 18 through 90.
        calendar.add(Calendar.YEAR, -90)
        val startDate = calendar.time
        // 终止日期
        calendar.time = Date()
        calendar.add(Calendar.YEAR, -18)
        val endDate = calendar.time
        timeWorkSelector = TimeWorkSelector(
            this,
            format.format(startDate),
            format.format(endDate), 1000
        )
        timeWorkSelector!!.setIsLoop(true)
        // Compares the picked string with today's date through CommonUtil.isDateOneBigger. When
        // that returns true, today's date is shown; otherwise the picked text is shown. The status
        // argument is not used.
        timeWorkSelector!!.setResultHander { content: String?, status: Int ->
            val date = Date(System.currentTimeMillis())
            val time = sdf.format(date)//年月日
            if (CommonUtil.isDateOneBigger(content, time)) {
                findViewById<TextView>(R.id.tv_birth).text = time
            } else {
                findViewById<TextView>(R.id.tv_birth).text = content
            }
        }
    }

    override fun initCurrentStepData() {
        // Fills every field from values the presenter holds for this step, so earlier input is
        // shown again.
        findViewById<TextView>(R.id.tvRankName).text = mPresenter.selectRankName?.displayName
        findViewById<EditText>(R.id.et_Email).setText(mPresenter?.acc_email)
        //是否可以编辑邮箱
        if (TextUtils.isEmpty(mPresenter?.acc_email)) {
            findViewById<EditText>(R.id.et_Email).isEnabled = true
            findViewById<EditText>(R.id.et_Email)
                .setBackgroundResource(R.drawable.shape_gray88aaaaaf_line_r25)
        } else {
            findViewById<EditText>(R.id.et_Email).isEnabled = false
            findViewById<EditText>(R.id.et_Email)
                .setBackgroundResource(R.drawable.shape_gray88aaaaaf_r25)
        }
        findViewById<EditText>(R.id.tvLastName).setText(mPresenter?.acc_lastName)
        findViewById<EditText>(R.id.tvMiddleName).setText(mPresenter?.acc_middleName)
        findViewById<EditText>(R.id.tvFirstName).setText(mPresenter?.acc_firstName)
        findViewById<TextView>(R.id.tv_nation).text =
            mPresenter.acc_nationalityName
        findViewById<TextView>(R.id.tv_birth).text =
            mPresenter.acc_birth
        findViewById<TextView>(R.id.tv_placeOfBirth).text =
            mPresenter.acc_placeOfBirthName
        findViewById<TextView>(R.id.tvCardType).text =
            mPresenter.selectCardType?.displayName
        findViewById<EditText>(R.id.etCardNumber).setText(mPresenter.acc_id_num)
    }

    /**
     * Only the confirm button finishes the activity. The same dialog is used for both the top-left
     * icon and the back key.
     */
    fun showCancelApplyAcountDialog() {
        VFXDialog(this)
            .setTitle(getString(R.string.cancel_apply_acount_title))
            .setMsg(getString(R.string.cancel_apply_acount_msg))
            .setButtonListener(object : VFXDialog.ConfirmButtonListener {
                override fun onConfirmButtonListener() {
                    finish()
                }
            }).show()
    }

    override fun onBackPressed() {
        // super is not called, so the back key never closes the screen directly.
        showCancelApplyAcountDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Unregisters from EventBus to match onCreate and lets the presenter remove its handler.
        mPresenter.removeHandler()
    }


    /**
     * 下拉菜单选择接口
     */
    val itemClickType =
        View.OnClickListener { view ->
            openAccountSpinnerPopup!!.dismiss()
            // Every click first dismisses the popup, and only tv_finish applies a choice. The text
            // from getmTpye is written to the field chosen by mType and matched back to a list
            // item by displayName, as in showCommonPop.
            when (view.id) {
                R.id.tv_finish -> if (mType == 0) {
                    findViewById<TextView>(R.id.tvRankName).text =
                        openAccountSpinnerPopup!!.getmTpye()
                    mPresenter.selectRankName = mPresenter.listDara?.cima?.listAccountTitle
                        ?.first { TextUtils.equals( openAccountSpinnerPopup!!.getmTpye(),  it.displayName) }

                } else if (mType == 1) {
                    findViewById<TextView>(R.id.tvCardType).text =
                        openAccountSpinnerPopup!!.getmTpye()
                    mPresenter.selectCardType = mPresenter.listDara?.cima?.listAccountIdType
                        ?.first { TextUtils.equals( openAccountSpinnerPopup!!.getmTpye(),  it.displayName) }
                }

                else -> {}
            }
        }

}
