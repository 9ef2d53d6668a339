/*
 * Carries out the register-by-mobile requests: each method passes one service call and the
 * caller's observer to HttpUtils.loadData and returns that observer's disposable. Three requests
 * use the general HTTP service with String-to-String maps. bindMT4Login alone goes through the
 * trading service and sends a RequestBody.
 */
package cn.com.velsatro.page.common.fm.register

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.BindMT4Bean
import cn.com.velsatro.models.responsemodels.LoginBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.bean.BasicBean

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

class RegisterByMobileModel : RegisterByMobileContract.Model {

    /**
     * 获取验证码
     */
    override fun getCode(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<ResBaseBean>
    ): Disposable {
        // The code request uses the registration code endpoint, distinct from the one used when
        // binding a mobile after login.
        HttpUtils.loadData(RetrofitHelper.getHttpService().getRegistCode(map), baseObserver)
        return baseObserver.disposable
    }

    override fun validateSmsRegisterCode(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<BasicBean>
    ): Disposable {
        // Sends the number and typed code so the server can check them before the account is
        // registered.
        HttpUtils.loadData(RetrofitHelper.getHttpService().validateSmsRegisterCode(map), baseObserver)
        return baseObserver.disposable
    }

    override fun registerAccount(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<LoginBean>
    ): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().registeAcount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun bindMT4Login(
        body: RequestBody,
        baseObserver: BaseObserver<BindMT4Bean>
    ): Disposable {
        // Uses getHttpServiceBaseTrading rather than getHttpService, so this request goes through
        // the trading service.
        HttpUtils.loadData(
            RetrofitHelper.getHttpServiceBaseTrading().bindMT4Login(body),
            baseObserver
        )
        // Returned after loadData, as in the other methods, so every model call hands back the
        // observer's own disposable.
        return baseObserver.disposable
    }

}
