/*
 * Starts the nationality request by handing the HTTP service's nationalityData call and the
 * caller's observer to HttpUtils.loadData. It then returns that observer's disposable so the
 * caller can cancel the request.
 */
package cn.com.velsatro.page.common.fm.selectNation

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.bean.SelectNationalityBean
import io.reactivex.disposables.Disposable

class SelectNatiobalityModel : SelectNationalityContract.Model {
    override fun getNationalityData(baseObserver: BaseObserver<SelectNationalityBean>): Disposable {
        HttpUtils.loadData(
            RetrofitHelper
                .getHttpService()
                .nationalityData,
            baseObserver
        )

        return baseObserver.disposable
    }
}
