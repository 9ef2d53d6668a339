/*
 * Sets out the roles for an account manager screen. The presenter's methods take few or no
 * arguments and build the requests. The model turns each request into a call that reports to a
 * BaseObserver and returns a Disposable. The view gets callbacks to select, redraw, refresh or
 * warn. Account lists come in two parts through getAccountFirst and getAccountSecond, paired by
 * name with the dealFirstAccountData and dealSecondAccountData handlers.
 */
package cn.com.velsatro.page.common.fm.login

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.BindMT4Bean
import cn.com.velsatro.login.bean.CurrentStepBean
import cn.com.velsatro.models.ResetAccountBean
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.bean.AccountInfoBean
import cn.com.velsatro.page.common.bean.AccountListFirstBean
import cn.com.velsatro.page.common.bean.AccountListFirstObj
import cn.com.velsatro.page.common.bean.AccountListSecondBean
import cn.com.velsatro.page.common.bean.AccountListSecondObj
import cn.com.velsatro.page.common.bean.AcountIBDetail
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.page.market.bean.OrderHistoryBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

import okhttp3.RequestBody

interface AcountManagerContract {
    abstract class Presenter : BasePresenter<Model, View>() {

        abstract fun getAccountFirst()

        abstract fun getAccountSecond()

        abstract fun initMT4AccountType()

        abstract fun queryMT4AccountType()

        /**
         * The argument is nullable, so an implementation must accept a call with no second-part
         * object.
         */
        abstract fun dealSecondAccountData(data: AccountListSecondObj?)

        /**
         * Only the second part has a failure handler in this contract; the first part has none.
         */
        abstract fun dealSecondAccountDataFail()

        abstract fun dealFirstAccountData(data: AccountListFirstObj?)

        /**
         * The presenter receives an AcountIBDetail here, while the view's selectRakebackAcount
         * receives only a position.
         */
        abstract fun selectRakebackAcount(data: AcountIBDetail)

        abstract fun selectCommonAcount(data: AcountTradeBean)

        abstract fun addVirturalAccount()

        /**
         * The presenter gets the row object and a nullable newnick. The model needs a non-null
         * nickname plus token, pageSource and loginUserCode strings, so the presenter must supply
         * those and handle a null newnick before it calls the model.
         */
        abstract fun modifyNickName(data: AcountTradeBean, newnick: String?, categoryId: Int)

        /**
         * Both arguments here are plain strings. The model's getVirturalAcountInfo and
         * getVirturalTradeInfo take a RequestBody instead, so the presenter builds that body.
         */
        abstract fun getVirturalAcountInfo(active: String, acountCd: String)

        abstract fun getVirturalTradeInfo(acountCd: String, openDate: String)

        abstract fun getCurrentStep()

        abstract fun resetExpiredAccount(expiredDemoAccountId: String)


    }

    interface View : BaseView {

        fun selectRakebackAcount(position: Int)

        fun selectCommonAcount(mAcount: AcountTradeBean)

        fun refreshSuscceed()

        fun refreshfail()

        fun setTvOpenAccountText(txt: String, hasAccount: Boolean)

        fun hideOpenAccountBtn()

        fun addVirturalAccount()

        fun setPopUpFilterData()

        /**
         * Both nickname callbacks address the row by position, and modifyNickName also passes the
         * new text.
         */
        fun modifyNickNameFinish(position: Int)
        fun modifyNickName(position: Int, newnick: String)

        fun freshView()

        fun resetExpiredAccount(expiredDemoAccountId: String)

        fun showWarring()
    }

    interface Model : BaseModel {
        /**
         * The two account list calls take a free-form map, so the presenter sets the key names,
         * unlike the typed parameters of the other model calls.
         */
        fun getAccountFirst(map: HashMap<String, Any>, subscriber: BaseObserver<AccountListFirstBean>): Disposable

        fun getAccountSecond(map: HashMap<String, Any>, subscriber: BaseObserver<AccountListSecondBean>): Disposable

        fun queryMT4AccountType(token:String,baseObserver: BaseObserver<MT4AccountTypeBean> ): Disposable

        //重置虚拟账户
        fun addVirturalAccount(token: String,  subscriber: BaseObserver<ResetAccountBean>): Disposable

        fun bindMT4Login(body: RequestBody, subscriber: BaseObserver<BindMT4Bean>): Disposable

        fun getVirturalAcountInfo(body: RequestBody, subscriber: BaseObserver<AccountInfoBean>): Disposable

        fun getVirturalTradeInfo(body: RequestBody, subscriber: BaseObserver<OrderHistoryBean>): Disposable

        fun modifyNickName(
                token: String,
                account: String,
                nickname: String,
                pageSource: String,
                loginUserCode: String,
                subscriber: BaseObserver<ResBaseBean>
        ): Disposable

        fun getCurrentStep(token: String,  subscriber: BaseObserver<CurrentStepBean>): Disposable

        /**
         * The expired demo account id travels with the token. The view's method of the same name
         * also takes that id.
         */
        fun resetExpiredAccount(token: String,expiredDemoAccountId:String, subscriber: BaseObserver<ResetAccountBean>): Disposable

    }

}
