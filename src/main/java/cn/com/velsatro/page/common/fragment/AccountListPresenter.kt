/*
 * Concrete account list presenter, adding nothing to the contract's abstract Presenter.
 */
package cn.com.velsatro.page.common.fragment

class AccountListPresenter : AccountListContract.Presenter() {

}
