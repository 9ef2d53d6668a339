/*
 * Sends each of the two account queries of the last registration page to the HTTP service through
 * HttpUtils.loadData and returns the observer's Disposable. The presenter receives replies and
 * errors only through the observer's callbacks, never through the return value.
 */
package cn.com.velsatro.page.common.fm.registerFourth

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepBean
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean

import io.reactivex.disposables.Disposable

class RegisterByMobileFourthModel : RegisterByMobileFourthContract.Model {

    override fun queryMT4AccountType(token: String, baseObserver: BaseObserver<MT4AccountTypeBean>): Disposable {
        // The token is passed to the service call unchanged. Whatever the server answers reaches
        // the presenter through baseObserver's onNext or onError.
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryMT4AccountType(token), baseObserver)
        return baseObserver.disposable
    }

    override fun getCurrentStep(token: String, baseObserver: BaseObserver<CurrentStepBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getCurrentStep(token), baseObserver)
        return baseObserver.disposable
    }
}
