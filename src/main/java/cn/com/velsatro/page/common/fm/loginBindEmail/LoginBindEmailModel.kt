/*
 * Sends the bind request through the shared HTTP service, with HttpUtils delivering the result to
 * the given observer, and returns that observer's disposable.
 */
package cn.com.velsatro.page.common.fm.loginBindEmail

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBindEmailBean

import io.reactivex.disposables.Disposable

import java.util.HashMap

class LoginBindEmailModel : LoginBindEmailContract.Model {
    override fun bindingEmail(map: HashMap<String, String>, baseObserver: BaseObserver<LoginBindEmailBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().loginBindEmail(map), baseObserver)
        return baseObserver.disposable
    }
}
