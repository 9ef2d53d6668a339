/*
 * An empty model, because the proof-of-residency page sends no requests.
 */
package cn.com.velsatro.page.common.fm.openAccountFifthS

class OpenAccountFifthSModel : OpenAccountFifthSContract.Model
