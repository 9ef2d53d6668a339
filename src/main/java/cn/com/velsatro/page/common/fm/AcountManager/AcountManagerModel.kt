package cn.com.velsatro.page.common.fm.AcountManager

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.BindMT4Bean
import cn.com.velsatro.login.bean.CurrentStepBean
import cn.com.velsatro.models.ResetAccountBean
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.bean.AccountInfoBean
import cn.com.velsatro.page.common.bean.AccountListFirstBean
import cn.com.velsatro.page.common.bean.AccountListSecondBean
import cn.com.velsatro.page.common.fm.login.AcountManagerContract
import cn.com.velsatro.page.market.bean.OrderHistoryBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

import okhttp3.RequestBody

/**
 * Every method starts its request through HttpUtils.loadData and returns the Disposable owned by
 * the observer passed in. The trading-account calls (login, account info, order history) go to the
 * trading server.
 */
class AcountManagerModel : AcountManagerContract.Model {

    override fun getAccountFirst(map: HashMap<String, Any>, subscriber: BaseObserver<AccountListFirstBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getAccountFirst(map), subscriber)
        return subscriber.disposable
    }

    override fun getAccountSecond(map: HashMap<String, Any>, subscriber: BaseObserver<AccountListSecondBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getAccountSecond(map), subscriber)
        return subscriber.disposable
    }

    override fun queryMT4AccountType(token: String, baseObserver: BaseObserver<MT4AccountTypeBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryMT4AccountType(token), baseObserver)
        return baseObserver.disposable
    }

    /**
     * The presenter passes the userId here; the server creates a new demo account for that user.
     */
    override fun addVirturalAccount(token: String, subscriber: BaseObserver<ResetAccountBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().addVirturalAccount(token), subscriber)
        return subscriber.disposable
    }

    override fun bindMT4Login(body: RequestBody, subscriber: BaseObserver<BindMT4Bean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().bindMT4Login(body), subscriber)
        return subscriber.disposable
    }

    override fun getVirturalAcountInfo(body: RequestBody, subscriber: BaseObserver<AccountInfoBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().acountInfo(body), subscriber)
        return subscriber.disposable
    }

    override fun getVirturalTradeInfo(body: RequestBody, subscriber: BaseObserver<OrderHistoryBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpServiceBaseTrading().orderHistory(body), subscriber)
        return subscriber.disposable
    }

    /**
     * The presenter passes the values in the order token, nickname, account, state, userId, which
     * is the order of the updateAccountNickName query.
     */
    override fun modifyNickName(
        token: String,
        account: String,
        nickname: String,
        pageSource: String,
        loginUserCode: String,
        subscriber: BaseObserver<ResBaseBean>
    ): Disposable {
        HttpUtils.loadData(
            RetrofitHelper.getHttpService().modifyNickName(token, account, nickname, pageSource, loginUserCode),
            subscriber
        )
        return subscriber.disposable
    }

    override fun getCurrentStep(token: String, subscriber: BaseObserver<CurrentStepBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getCurrentStep(token), subscriber)
        return subscriber.disposable
    }

    /**
     * The presenter passes the userId and the expired demo account id.
     */
    override fun resetExpiredAccount(token: String, expiredDemoAccountId: String, subscriber: BaseObserver<ResetAccountBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().resetExpiredAccount(token, expiredDemoAccountId), subscriber)
        return subscriber.disposable
    }
}
