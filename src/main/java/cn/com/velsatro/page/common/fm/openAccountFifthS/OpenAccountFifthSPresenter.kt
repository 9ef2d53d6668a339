/*
 * Declares nothing, so only the behaviour of the MVP base applies.
 */
package cn.com.velsatro.page.common.fm.openAccountFifthS

class OpenAccountFifthSPresenter : OpenAccountFifthSContract.Presenter()
