/*
 * Sends the bind-mobile and verification-code requests through the shared HTTP service and hands
 * each response to the caller's observer. Each method returns the disposable held by that same
 * observer, so the caller cancels through the observer it passed in.
 */
package cn.com.velsatro.page.common.fm.register

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBindMobileBean
import cn.com.velsatro.models.responsemodels.ResBaseBean

import io.reactivex.disposables.Disposable

class LoginBindMobileModel : LoginBindMobileContract.Model {

    override fun bindMobile(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<LoginBindMobileBean>
    ): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().loginBindMobile(map), baseObserver)
        // The disposable is read after loadData has been given the observer, so it is whatever the
        // observer holds once the request has started.
        return baseObserver.disposable
    }

    /**
     * 获取验证码
     */
    override fun getCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<ResBaseBean>
    ): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getLoginBindCode(map), baseObserver)
        return baseObserver.disposable
    }

}
