/*
 * Loads area codes for a type while a loading dialog is shown, then passes the groups to the view
 * or shows the server message.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean
import cn.com.velsatro.util.ToastUtils

import io.reactivex.disposables.Disposable

class SelectAreaCodePresenter : SelectAreaCodeContract.Presenter() {

    override fun getAreaCode(type: Int) {
        // The dialog is hidden in both onNext and onError, so it closes on every outcome that
        // reaches the observer.
        mView.showLoadingDialog()
        mModel.getAreaCode(type, object : BaseObserver<SelectAreaBean>() {
            override fun onHandleSubscribe(d: Disposable?) {
                // Registers the subscription with mRxManager so that it is tracked together with
                // the presenter's other subscriptions.
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(data: SelectAreaBean) {
                mView.hideLoadingDialog()
                // Only this result code updates the list. A missing data or obj becomes an empty
                // list, and any other code shows msgInfo as a toast.
                if(data.resultCode == "V00000") {
                    mView.updateData(data.data?.obj ?: emptyList())
                } else {
                    ToastUtils.showToast(data.msgInfo)
                }
            }
        })
    }
}
