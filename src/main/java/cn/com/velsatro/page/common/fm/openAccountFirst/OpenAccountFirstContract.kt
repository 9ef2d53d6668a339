package cn.com.velsatro.page.common.fm.openAccountFirst

import android.widget.TextView

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.AccountSelectBean
import cn.com.velsatro.login.bean.AccountSelectItemDetial
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.login.bean.checkEmailExistBean
import cn.com.velsatro.models.eventbus.event.AddressEvent
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * Step 1 of opening a live account: title, names, e-mail, identity document, birth date,
 * nationality and place of birth.
 */
interface OpenAccountFirstContract {

    interface Model : BaseModel {
        fun getCurrentStepData(token: String?, step: String, baseObserver: BaseObserver<CurrentStepDataBean>): Disposable

        /** The options of the title and ID-type pickers. */
        fun getAccountTitleAndIdTypeSelect(baseObserver: BaseObserver<AccountSelectBean>): Disposable

        fun checkEmailIsExist(map: HashMap<String, Any>, baseObserver: BaseObserver<checkEmailExistBean>): Disposable

        fun goNextProcess(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable
    }

    interface View : BaseView {
        /** type 0 is the title picker, 1 the ID-type picker; the pick is written into tvType. */
        fun showCommonPop(type: Int, listData: MutableList<AccountSelectItemDetial>?, tvType: TextView)

        /** The e-mail entered already belongs to an account. */
        fun showEmailExistDialog()

        fun initDateSelector()

        /** Copies the presenter's saved answers into the fields. */
        fun initCurrentStepData()
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun getCurrentStepData(step: String)

        abstract fun getAccountTitleAndIdTypeSelect()

        abstract fun checkEmailIsExist(email: String)

        abstract fun setSelectNationalityData(data: SelectNationalityObjDetail)

        abstract fun setSelectPlaceOfBirthAdd(event: AddressEvent)

        /** Checks the entered values and submits step 1. */
        abstract fun goNext(
            rankName: String,
            lastName: String,
            middleName: String,
            firstName: String,
            email: String,
            cardType: String,
            cardNumber: String,
            birth: String,
            nation: String,
            placeOfBirth: String
        )

        /** Drops any pending handler messages; called when the screen is destroyed. */
        abstract fun removeHandler()
    }
}
