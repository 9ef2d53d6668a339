/*
 * Fetches and submits step 4 of the account opening. Each method builds its request from
 * RetrofitHelper's HTTP service, hands it with the caller's observer to HttpUtils.loadData, and
 * returns that observer's disposable so the caller can track and cancel it.
 */
package cn.com.velsatro.page.common.fm.openAccountFourth

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.login.bean.PlatFormAccountTypeCurrencyBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

class OpenAccountFourthModel : OpenAccountFourthContract.Model {

    override fun getCurrentStepData(token: String?, step: String, baseObserver: BaseObserver<CurrentStepDataBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getCurrentStepData(token, step), baseObserver)
        return baseObserver.disposable
    }

    override fun getPlatFormAccountTypeCurrency(
        map: MutableMap<String, Any?>,
        baseObserver: BaseObserver<PlatFormAccountTypeCurrencyBean>
    ): Disposable {
        // The caller's map is copied into a java.util.HashMap, so the service always gets a
        // HashMap, whatever MutableMap type the presenter passes.
        HttpUtils.loadData(RetrofitHelper.getHttpService().getPlatFormAccountTypeCurrency(HashMap(map)), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Submits step 4 (platform, account type, currency, agreements) to the process endpoint.
     */
    override fun goNextProcess(map: MutableMap<String, Any?>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable {
        // Submitting uses the same copy step, so later changes to the presenter's map do not reach
        // a request already handed over.
        HttpUtils.loadData(RetrofitHelper.getHttpService().goNextProcess(HashMap(map)), baseObserver)
        return baseObserver.disposable
    }
}
