/*
 * Model for the address-proof step that starts two server calls. Each method passes the request
 * map to a call on the HTTP service and hands that call and the caller's observer to
 * HttpUtils.loadData. It then returns the observer's disposable so the presenter can cancel the
 * request.
 */
package cn.com.velsatro.page.common.fm.openAccountBankStatement

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.GoNextProcessBean

import io.reactivex.disposables.Disposable

class OpenAccountAddressUploadModel : OpenAccountAddressUploadContract.Model {


    override fun goNextProcess(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().goNextProcess(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Same wiring as goNextProcess, but it sends the map to the addressUpload endpoint.
     */
    override fun goNextProcess2(map: HashMap<String, Any>, baseObserver: BaseObserver<GoNextProcessBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().addressUpload(map), baseObserver)
        return baseObserver.disposable
    }

}
