/*
 * Turns each step-1 request into a call on the main HTTP service and starts it through
 * HttpUtils.loadData. Each method returns the Disposable held by the observer it was given. The
 * presenter already adds that disposable to its RxManager in onHandleSubscribe, so the returned
 * value is a second handle to the same request. The token may be null and is passed through
 * unchanged.
 */
package cn.com.velsatro.page.common.fm.openAccountFirst

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.AccountSelectBean
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.login.bean.checkEmailExistBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

class OpenAccountFirstModel : OpenAccountFirstContract.Model {

    override fun getCurrentStepData(token: String?, step: String, baseObserver: BaseObserver<CurrentStepDataBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getCurrentStepData(token, step), baseObserver)
        return baseObserver.disposable
    }

    override fun getAccountTitleAndIdTypeSelect(baseObserver: BaseObserver<AccountSelectBean>): Disposable {
        // This is a property-style getter on the service with no arguments, so the options request
        // carries no token.
        HttpUtils.loadData(RetrofitHelper.getHttpService().accountTitleAndIdTypeSelect, baseObserver)
        return baseObserver.disposable
    }

    override fun checkEmailIsExist(map: HashMap<String, Any>, baseObserver: BaseObserver<checkEmailExistBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().checkEmailExist(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Saves the step-1 answers through the process endpoint.
     */
    override fun goNextProcess(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().goNextProcess(map), baseObserver)
        return baseObserver.disposable
    }
}
