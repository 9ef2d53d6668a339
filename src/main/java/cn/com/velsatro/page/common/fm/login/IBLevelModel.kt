/*
 * Sends the level-list request. The presenter's map goes as is to the HTTP service's getLevelList,
 * HttpUtils.loadData delivers the reply to the given observer, and the observer's disposable is
 * then returned.
 */
package cn.com.velsatro.page.common.fm.login

import cn.com.velsatro.common.http.HttpUtils
import cn.com.velsatro.common.http.utils.RetrofitHelper
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.IBLevelBean
import cn.com.velsatro.page.common.fm.ibLevel.IBLevelContract

import io.reactivex.disposables.Disposable

import java.util.HashMap

class IBLevelModel : IBLevelContract.Model {
    override fun getLevelList(map: HashMap<String, Any>, baseObserver: BaseObserver<IBLevelBean>): Disposable {
        HttpUtils.loadData(RetrofitHelper.getHttpService().getLevelList(map), baseObserver)
        return baseObserver.disposable
    }
}
