/*
 * Implements the login Model by handing the Retrofit calls for login and for the area-code list to
 * HttpUtils.loadData, together with the caller's observer.
 */
package cn.com.velsatro.page.common.fm.login

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean
import io.reactivex.disposables.Disposable
import java.util.HashMap

class LoginModel: LoginContract.Model{

    override fun pwdLogin(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<LoginBean>
    ): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().login(map), baseObserver)
        // Returns the observer's own disposable, so disposing it cancels the request that was
        // started.
        return baseObserver.disposable
    }

    /**
     * 获取手机区号
     */
    override fun getAreaCode(baseObserver: BaseObserver<SelectAreaBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().areaCode, baseObserver)
        return baseObserver.disposable
    }
}
