/*
 * Declares the request-logging contract: one method records an outgoing API request, and three
 * record its outcome (success, failure despite HTTP success, or HTTP error) with elapsed time.
 */
package cn.com.velsatro.common.greendao.dbUtils

import okhttp3.RequestBody

interface JournalInterface {
    //保存请求日志
    fun saveApiJournal(logApi:String,requestBody: RequestBody?)
    //保存请求成功日志
    fun saveSuccessJournal(logApi:String,timeTaken: Long,responseCode:String,requestBody:RequestBody?,jsonString:String="")

    //保存请求失败(http success但是网络传输错误：解析json错误或 自定义msg非200)
    fun saveFailedJournal(logApi:String,timeTaken: Long,responseCode:String,requestBody:RequestBody?)

    //保存请求失败(http error)
    fun saveFailedNetworkJournal(logApi:String,timeTaken: Long,errorCode:String,request:RequestBody?,errorMsg:String)
}
