/*
 * Issues the area-code request for a type and hands the response to the given observer.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean

import io.reactivex.disposables.Disposable

class SelectAreaCodeModel : SelectAreaCodeContract.Model {
    override fun getAreaCode(
        type: Int,
        baseObserver: BaseObserver<SelectAreaBean>
    ): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getAreaCode(type), baseObserver)
        // Returns the disposable that the observer holds once loadData has returned.
        return baseObserver.disposable
    }

}
