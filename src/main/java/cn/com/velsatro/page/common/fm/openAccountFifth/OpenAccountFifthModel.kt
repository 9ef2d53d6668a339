/*
 * An empty model, because the proof-of-identity page sends no requests.
 */
package cn.com.velsatro.page.common.fm.openAccountFifth

class OpenAccountFifthModel : OpenAccountFifthContract.Model
