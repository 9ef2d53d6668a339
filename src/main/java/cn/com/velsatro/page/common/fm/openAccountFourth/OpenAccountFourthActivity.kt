/*
 * This activity is the fourth step of an account-opening flow, where the user picks a trading
 * platform, then an account type under that platform, then a currency under that type, and accepts
 * the declarations before moving on. The presenter holds the option lists and the chosen items,
 * and the three TextViews only mirror them. initView asks the presenter for the saved step "4"
 * data and for the option tree, and the initCurrentStepData callback copies the stored choices
 * into the fields and builds the agreement links. Choices cascade downward: a new platform clears
 * type and currency, and a new type preselects its first currency. Both back paths reopen the
 * third step and finish this one.
 */
package cn.com.velsatro.page.common.fm.openAccountFourth

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.login.bean.PlatFormAccountTypeCurrencyBean
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.view.Popup.CommonPopupWindow

class OpenAccountFourthActivity : BaseFrameActivity<OpenAccountFourthPresenter, OpenAccountFourthModel>(),
    OpenAccountFourthContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fourth)
    }

    override fun initParam() {
        super.initParam()
        // An exception from the analytics call is caught and dropped, so a logging failure cannot
        // stop the page from setting up.
        try {
            //记录事件
            val map = hashMapOf<String, String>()
            map["page_name"] = "cima step4"
            AppsFlyerEventUtil.getInstance().logEvent("live_page_view", map)
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        // The step header is inflated against its parent with attachToRoot false, so it gets that
        // parent's layout params, and is then added explicitly on the next line.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_open_acount_step, findViewById<LinearLayout>(R.id.llOpenAcountCommonTitle), false)
        findViewById<LinearLayout>(R.id.llOpenAcountCommonTitle).addView(view)
        // Only the fourth step marker stays visible, and the bar is filled to 100 because this is
        // the last step.
        findViewById<LinearLayout>(R.id.layout_first).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_second).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_third).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_fourth).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).progress = 100
        mPresenter.getCurrentStepData("4")
        mPresenter.getPlatFormAccountTypeCurrency()
        // The leading asterisk marks each of the three choices as required.
        findViewById<TextView>(R.id.tvPlatFormType).text = "*${getString(R.string.trading_platform)}"
        findViewById<TextView>(R.id.tvAccountType).text = "*${getString(R.string.account_type)}"
        findViewById<TextView>(R.id.tvAccountCurrency).text = "*${getString(R.string.account_currency)}"
        findViewById<TextView>(R.id.tv_Next).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_PlateFormType).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_AccountType).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_AccountCurrency).setOnClickListener(this)
    }

    /**
     * Each link text is paired with docType by index, so both lists must be the same length. Only
     * the first occurrence found by indexOf gets a span, and every link text must occur in
     * textString, since indexOf gives -1 otherwise and setSpan rejects a negative start. For
     * example, in "Read the Terms", the link "Terms" spans 9 to 14.
     */
    private fun setHyperLinkString(textString: String, linkText: ArrayList<String>, docType: ArrayList<String>): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder(textString)
        linkText.forEachIndexed { pos, it ->
            val mStart = textString.indexOf(it)
            val mEnd = mStart + it.length
            spannableBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("title", getString(R.string.details))
                    bundle.putInt("type", 11)
                    bundle.putString("docType", docType[pos])
                    // The supervision type is read from the presenter when the link is tapped, not
                    // when the span is built.
                    bundle.putString("supervisorType", mPresenter.getSupervisionType())
                    openActivity(DetailsPageActivity::class.java, bundle)
                }
            }, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableBuilder
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // super.onClick has already run, but a rapid second tap stops here before any popup opens
        // or any navigation starts.
        if (ButtonUtils.isFastDoubleClick()){
            return
        }
        when (v.id) {
            R.id.tv_PlateFormType -> {
                showPlatFormTypePop(mPresenter.getListPlatForm())
            }
            R.id.tv_AccountCurrency -> {
                showCurrencyPop(mPresenter.getListCurrency())
            }
            R.id.tv_AccountType -> {
                showAccountTypePop(mPresenter.getListPlatFormAccountType())
            }
            R.id.tv_Next -> {
                // Only the checkbox state is passed on, and the presenter decides whether the step
                // may go forward.
                mPresenter.goNext(findViewById<CheckBox>(R.id.ann_agreement).isChecked)
            }
            R.id.iv_left -> {
                openActivity(OpenAccountThirdActivity::class.java)
                finish()
            }
        }
    }

    /**
     * 展示系列平台的弹窗
     */
    override fun showPlatFormTypePop(listType: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean>?) {
        // A null list means the option tree is not loaded yet, so it is requested again and no
        // popup opens; the user has to tap again.
        if (listType == null) {
            mPresenter.getPlatFormAccountTypeCurrency()
            return
        }
        val popview = CommonPopupWindow(this,
            listType.map { it.displayPlatFormName },
            findViewById<TextView>(R.id.tv_PlateFormType).text.toString(),
            1)
        popview.showAsDropDown(findViewById<TextView>(R.id.tv_PlateFormType))
        popview.setOnSelectListener(object : CommonPopupWindow.OnSelectListener {
            override fun onSelect(select: String, position: Int) {
                findViewById<TextView>(R.id.tv_PlateFormType).text = select
                // 记录当前选择的值
                mPresenter.setAcc_plateFormType(mPresenter.getListPlatForm()?.first { TextUtils.equals(select, it.displayPlatFormName) })
                mPresenter.setListPlatFormAccountType(mPresenter.getAcc_plateFormType()?.listPlatFormAccountType)
                //初始化置空账户类型和币种数据
                mPresenter.setListCurrency(null)
                findViewById<TextView>(R.id.tv_AccountType).text = null
                findViewById<TextView>(R.id.tv_AccountCurrency).text = null
                mPresenter.setAcc_acountType(null)
                mPresenter.setAcc_accountCurrency(null)
                popview.dismiss()
            }
        })
    }

    /**
     * 展示账户类型选择
     */
    override fun showAccountTypePop(listType: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean>?) {
        // The type list stays null until a platform is chosen here or the presenter sets one, and
        // in that case the tap does nothing.
        if (listType == null) {
            return
        }
        val popview = CommonPopupWindow(this,
            listType.map { it.accountTypeName },
            findViewById<TextView>(R.id.tv_AccountType).text.toString(),
            1)
        popview.showAsDropDown(findViewById<TextView>(R.id.tv_AccountType))
        popview.setOnSelectListener(object : CommonPopupWindow.OnSelectListener {
            override fun onSelect(select: String, position: Int) {
                findViewById<TextView>(R.id.tv_AccountType).text = select
                // 记录当前选择的值
                mPresenter.setAcc_acountType(mPresenter.getListPlatFormAccountType()?.first { TextUtils.equals(select, it.accountTypeName) })
                //展示币种数据
                mPresenter.setListCurrency(mPresenter.getAcc_acountType()?.listCurrency)
                // The first currency becomes the default so the field is never left blank after a
                // type change. This step needs a non-empty currency list; a null list leaves the
                // currency null and the field empty.
                mPresenter.setAcc_accountCurrency(mPresenter.getListCurrency()?.get(0))
                findViewById<TextView>(R.id.tv_AccountCurrency).text = mPresenter.getAcc_accountCurrency()?.currencyName
                popview.dismiss()
            }
        })
    }

    /**
     * 展示币种选择
     */
    override fun showCurrencyPop(listCurrency: List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean>?) {
        if (listCurrency == null) {
            return
        }
        val popview = CommonPopupWindow(this,
            listCurrency.map { it.currencyName },
            findViewById<TextView>(R.id.tv_AccountCurrency).text.toString(),
            0)
        popview.showAsDropDown(findViewById<TextView>(R.id.tv_AccountCurrency))
        popview.setOnSelectListener(object : CommonPopupWindow.OnSelectListener {
            override fun onSelect(select: String, position: Int) {
                findViewById<TextView>(R.id.tv_AccountCurrency).text = select
                // 记录当前选择的值
                mPresenter.setAcc_accountCurrency(mPresenter.getListCurrency()?.first { TextUtils.equals(select, it.currencyName) })
                popview.dismiss()
            }
        })
    }

    /**
     * System back does the same as the toolbar arrow: it reopens step three and closes this
     * screen.
     */
    override fun onBackPressed() {
        openActivity(OpenAccountThirdActivity::class.java)
        finish()
    }

    override fun initCurrentStepData() {
        // A null choice sets the text to null and leaves the field empty, so the fields always
        // mirror the presenter exactly.
        findViewById<TextView>(R.id.tv_PlateFormType).text = mPresenter.getAcc_plateFormType()?.displayPlatFormName
        findViewById<TextView>(R.id.tv_AccountType).text = mPresenter.getAcc_acountType()?.accountTypeName
        findViewById<TextView>(R.id.tv_AccountCurrency).text = mPresenter.getAcc_accountCurrency()?.currencyName
        initBottomInfo()
    }

    private fun initBottomInfo(){
        val tv = TypedValue()
        // The theme's secondary text colour attribute is resolved to a resource id, and that id is
        // then used as the link colour for all three declarations.
        theme.resolveAttribute(R.attr.textColorSecondary, tv, true)
        findViewById<LinearLayout>(R.id.llAgreementsInfo).visibility = View.VISIBLE
        var text: String
        // 每个声明使用各自的列表，链接点击时仍按原内容取值
        val textNames1 = ArrayList<String>()
        val textNames2 = ArrayList<String>()
        val textNames4 = ArrayList<String>()
        val docNames1 = ArrayList<String>()
        val docNames2 = ArrayList<String>()
        val docNames4 = ArrayList<String>()
        text = getString(R.string.open_account_agreement1)
        textNames1.add(getString(R.string.open_account_agreement_link_string1))
        // The docType string "1" is what the details page receives for this declaration's link.
        docNames1.add("1")
        findViewById<TextView>(R.id.tvDeclaration1).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvDeclaration1).setLinkTextColor(resources.getColor(tv.resourceId))
        findViewById<TextView>(R.id.tvDeclaration1).text = setHyperLinkString(text, textNames1, docNames1)

        text = getString(R.string.open_account_agreement2)
        textNames2.add(getString(R.string.open_account_agreement_link_string2))
        docNames2.add("2")
        findViewById<TextView>(R.id.tvDeclaration2).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvDeclaration2).setLinkTextColor(resources.getColor(tv.resourceId))
        findViewById<TextView>(R.id.tvDeclaration2).text = setHyperLinkString(text, textNames2, docNames2)

        // This text carries three links paired by index. For example, link_string4 is at index 1
        // of textNames4, so tapping it sends docType "4".
        text = getString(R.string.open_account_agreement4)
        textNames4.add(getString(R.string.open_account_agreement_link_string3))
        textNames4.add(getString(R.string.open_account_agreement_link_string4))
        textNames4.add(getString(R.string.open_account_agreement_link_string5))
        docNames4.add("3")
        docNames4.add("4")
        docNames4.add("5")
        findViewById<TextView>(R.id.tvDeclaration4).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvDeclaration4).setLinkTextColor(resources.getColor(tv.resourceId))
        findViewById<TextView>(R.id.tvDeclaration4).text = setHyperLinkString(text, textNames4, docNames4)

    }
}
