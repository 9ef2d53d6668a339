/*
 * Declares nothing, so only the behaviour of the MVP base applies.
 */
package cn.com.velsatro.page.common.fm.openAccountFifth

class OpenAccountFifthPresenter : OpenAccountFifthContract.Presenter()
