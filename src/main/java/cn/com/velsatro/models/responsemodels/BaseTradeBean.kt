/*
 * Base response shape: a required numeric code plus optional info text, open for subclasses.
 */
package cn.com.velsatro.models.responsemodels

open class BaseTradeBean (
          var code : Int,
          var info : String? = null
){
}
