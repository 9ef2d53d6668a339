/*
 * Requests the nationality list from mModel and passes the result to mView, registering each
 * subscription with the presenter's mRxManager. Only resultCode "V00000" counts as success and
 * updates the view; any other code shows msgInfo as a toast.
 */
package cn.com.velsatro.page.common.fm.selectNation

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.page.common.bean.SelectNationalityBean
import cn.com.velsatro.util.ToastUtils

import io.reactivex.disposables.Disposable

class SelectNationalityPresenter : SelectNationalityContract.Presenter() {

    override fun getNationalityData() {

        mModel.getNationalityData(object : BaseObserver<SelectNationalityBean>(){

            override fun onHandleSubscribe(d: Disposable) {
                this@SelectNationalityPresenter.mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Stop loading after a failure
                mView.hideLoadingDialog()
            }

            override fun onNext(data: SelectNationalityBean) {
                // The loading dialog is hidden once the response arrives.
                mView.hideLoadingDialog()
                if (data.resultCode == "V00000") {
                    // A null data or obj falls back to a new empty list, so updateData never
                    // receives null.
                    mView.updateData(data.data?.obj ?: mutableListOf())
                } else {
                    ToastUtils.showToast(data.msgInfo)
                }
            }
        })
    }

}
