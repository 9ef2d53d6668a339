/*
 * Wraps the four step-3 server calls: the saved step data, the employment and finance questions,
 * the trading questions and the submit. Each one builds the Retrofit request, hands it with the
 * caller's observer to HttpUtils.loadData, and returns that observer's disposable for the
 * presenter to track.
 */
package cn.com.velsatro.page.common.fm.openAccountThird

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.CurrentStepDataBean
import cn.com.velsatro.login.bean.EmploymentFinanceBean
import cn.com.velsatro.login.bean.GoNextProcessBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

class OpenAccountThidModel : OpenAccountThirdContract.Model {

    override fun getCurrentStepData(token: String?, step: String, baseObserver: BaseObserver<CurrentStepDataBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getCurrentStepData(token, step), baseObserver)
        return baseObserver.disposable
    }

    override fun getEmploymentFinance(token: String?, baseObserver: BaseObserver<EmploymentFinanceBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getEmploymentFinance(token), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Trading questions arrive in the same EmploymentFinanceBean shape as the employment
     * questions.
     */
    override fun getTrading(token: String?, baseObserver: BaseObserver<EmploymentFinanceBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getTrading(token), baseObserver)
        return baseObserver.disposable
    }

    /**
     * The map already is a java.util.HashMap, so it is passed on as is, without a copy.
     */
    override fun goNextProcess(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().goNextProcess(map), baseObserver)
        return baseObserver.disposable
    }
}
