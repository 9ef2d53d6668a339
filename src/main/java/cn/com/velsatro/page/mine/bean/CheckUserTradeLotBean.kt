/*
 * A response wrapper whose trade-lot data may be null but whose resultCode is always present.
 */
package cn.com.velsatro.page.mine.bean

data class CheckUserTradeLotBean(
	val data: TradeLotDataBean?,
	val msgInfo: String?,
	val resultCode: String,
	val resultType: String?
)
