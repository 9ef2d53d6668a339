/*
 * Declares the view, model and presenter contract for one MVP screen; the presenter, typed on this
 * Model and View through BasePresenter, issues model requests and can ask the view to finish.
 */
package unnamed

import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.BaseBean
import cn.com.velsatro.page.common.bean.PromoTabBean

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

interface FcmSkipContract {
    interface View : BaseView {
        fun finishActivity()
    }

    interface Model : BaseModel {
        /**
         * Each model call delivers its result through the given observer and returns a Disposable
         * the caller can dispose to cancel it.
         */
        fun notificationMarketingClickCntUpdate(
            body: RequestBody?,
            baseObserver: BaseObserver<BaseBean>
        ): Disposable

        fun promoTab(map: HashMap<String, Any>, baseObserver: BaseObserver<PromoTabBean>): Disposable

    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun toKLinePage()

        abstract fun initSkipData()

        abstract fun notificationMarketingClickCntUpdate()
    }
}
