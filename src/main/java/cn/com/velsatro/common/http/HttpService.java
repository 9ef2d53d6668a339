/*
 * Declares the app's server API as a Retrofit interface, with one method per endpoint path.
 * Retrofit builds the implementation at runtime. Each method returns an RxJava Observable that
 * sends its request when subscribed and emits the response converted into the named bean type.
 * Parameters travel in one of three ways. A caller-built RequestBody is sent as the POST body,
 * which is used mostly by the trade paths. A @QueryMap puts its entries into the URL, even on
 * POST. A @FieldMap, paired with @FormUrlEncoded, sends its entries as a form body. The interface
 * keeps no state, and its methods do not depend on one another.
 */
package cn.com.velsatro.common.http;

import cn.com.velsatro.login.bean.AccountOpeningGuideBean;
import cn.com.velsatro.login.bean.AccountSelectBean;
import cn.com.velsatro.login.bean.BindMT4Bean;
import cn.com.velsatro.login.bean.CheckUserTokenBean;
import cn.com.velsatro.login.bean.CurrentStepBean;
import cn.com.velsatro.login.bean.CurrentStepDataBean;
import cn.com.velsatro.login.bean.EmploymentFinanceBean;
import cn.com.velsatro.login.bean.GoNextProcessBean;
import cn.com.velsatro.login.bean.PlatFormAccountTypeCurrencyBean;
import cn.com.velsatro.login.bean.UploadAddressProofBean;
import cn.com.velsatro.login.bean.checkEmailExistBean;
import cn.com.velsatro.models.ResetAccountBean;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.models.responsemodels.BaseTradeBean;
import cn.com.velsatro.models.responsemodels.IBLevelBean;
import cn.com.velsatro.models.responsemodels.LoginBean;
import cn.com.velsatro.models.responsemodels.LoginBindEmailBean;
import cn.com.velsatro.models.responsemodels.LoginBindMobileBean;
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.models.responsemodels.ResIBCommissionModel;
import cn.com.velsatro.models.responsemodels.ResPoliteInvitationBean;
import cn.com.velsatro.page.common.bean.AccountInfoBean;
import cn.com.velsatro.page.common.bean.AccountListFirstBean;
import cn.com.velsatro.page.common.bean.AccountListSecondBean;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.common.bean.NoviceWelfareAccountBean;
import cn.com.velsatro.page.common.bean.PromoTabBean;
import cn.com.velsatro.page.common.bean.SeasonBean;
import cn.com.velsatro.page.common.bean.SelectNationalityBean;
import cn.com.velsatro.page.common.bean.ServerTimeBean;
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean;
import cn.com.velsatro.page.home.bean.MainEventBean;
import cn.com.velsatro.page.market.bean.AllProductsListBean;
import cn.com.velsatro.page.market.bean.DealBaseBean;
import cn.com.velsatro.page.market.bean.HedgeCloseBean;
import cn.com.velsatro.page.market.bean.HighlightDataBean;
import cn.com.velsatro.page.market.bean.HotProductsListBean;
import cn.com.velsatro.page.market.bean.KChartBean;
import cn.com.velsatro.page.market.bean.NewOrderBean;
import cn.com.velsatro.page.market.bean.OrderHistoryBean;
import cn.com.velsatro.page.market.bean.ProductItemBean;
import cn.com.velsatro.page.market.bean.RankingBean;
import cn.com.velsatro.page.market.bean.SymbolCNBean;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.page.market.bean.TrendBean;
import cn.com.velsatro.page.market.bean.VolatileProductsListBean;
import cn.com.velsatro.page.mine.activity.ib.model.IBAccountDataBean;
import cn.com.velsatro.page.mine.bean.AccountHomeBean;
import cn.com.velsatro.page.mine.bean.AppVersionBean;
import cn.com.velsatro.page.mine.bean.CheckUserTradeLotBean;
import cn.com.velsatro.page.mine.bean.EventDataBean;
import cn.com.velsatro.page.mine.bean.H5WithdrawBean;
import cn.com.velsatro.page.mine.bean.IBFundDetailsBean;
import cn.com.velsatro.page.mine.bean.IbAccountHomeBean;
import cn.com.velsatro.page.mine.bean.LeverageDataBean;
import cn.com.velsatro.page.mine.bean.NeedFundPwdBean;
import cn.com.velsatro.page.mine.bean.WithdrawAddressProofBean;
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean;
import cn.com.velsatro.page.mine.bean.deposit.DepositPayTypesBean;
import cn.com.velsatro.page.mine.bean.deposit.DepositWebPrePayBean;
import cn.com.velsatro.page.mine.bean.deposit.FundDepositBean;
import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarChartDataBean;
import cn.com.velsatro.page.wisdomnest.bean.News724LatestListBean;
import cn.com.velsatro.page.wisdomnest.bean.News724ListBean;
import cn.com.velsatro.page.wisdomnest.bean.NewsListBean;
import cn.com.velsatro.page.wisdomnest.bean.SelectAddBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HttpService {


    /**
     * 帐户首页
     */
    @POST("accountHome")
    Observable<AccountHomeBean> accountHome(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取账户信息
     */
    @POST("trade/account/info")
    Observable<AccountInfoBean> acountInfo(@Body RequestBody body);

    /**
     * 校验用户Token
     */
    @POST("user/get")
    Observable<CheckUserTokenBean> checkUserToken(@Body RequestBody body);

    /**
     * 更变本地用户新闻黄历偏好数据
     *
     * @param hashMap
     * @return
     */
    @FormUrlEncoded
    @POST("userset/itemset")
    Observable<BaseBean> updateUserSet(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 绑定M4账户
     *
     * @param body
     * @return
     */
    @POST("trade/account/login")
    Observable<BindMT4Bean> bindMT4Login(@Body RequestBody body);

    /**
     * Because the parameter type is okhttp3.RequestBody, Retrofit sends it as given, with no
     * converter. Its content type and bytes come entirely from how the caller built it, and
     * nothing here checks that the server will accept them. The reply body is decoded into
     * AllProductsListBean. A non-2xx status is not decoded into the bean; with the usual RxJava
     * call adapter and a bean-typed Observable, it reaches the subscriber as an onError carrying
     * an HttpException. Network failures arrive as onError in the same way.
     */
    @POST("trade/product/list")
    Observable<AllProductsListBean> tradeProductList(@Body RequestBody body);

    /**
     * The returned Observable is cold: no request is made until something subscribes. Each new
     * subscription, including one caused by a retry or repeat operator, issues a separate POST of
     * the same RequestBody. A subscriber that is disposed before the reply arrives cancels the
     * underlying call. So a screen that stops listening early also stops the network work, rather
     * than receiving a late SeasonBean.
     */
    @POST("trade/season/get")
    Observable<SeasonBean> getSeason(@Body RequestBody body);

    @POST("trade/product/trend")
    Observable<TrendBean> trendData(@Body RequestBody body);

    /**
     * 最热门推荐交易品种
     */
    @POST("product/hot")
    Observable<HotProductsListBean> hotProductList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 相关推荐交易品种
     */
    @POST("product/listRelatedItems")
    Observable<ProductItemBean> listRelatedItems(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 建仓
     */
    @POST("trade/orders/open")
    Observable<NewOrderBean> newOrder(@Body RequestBody body);

    /**
     * 挂单
     */
    @POST("trade/orders/pending")
    Observable<NewOrderBean> pendingOrder(@Body RequestBody body);

    /**
     * Hold Position Table
     *
     * @return
     */
    @POST("trade/orders/positionData")
    Observable<TradeRecordsBean> tradeRecords(@Body RequestBody body);

    /**
     * Hold Position Table
     */
    @POST("trade/order/position/list")
    Observable<TradeRecordsBean> holdPosition(@Body RequestBody body);

    /**
     * Pending position Table
     */
    @POST("trade/order/pending/list")
    Observable<TradeRecordsBean> pendingPosition(@Body RequestBody body);

    /**
     * 历史记录-订单
     */
    @POST("trade/orders/list")
    Observable<OrderHistoryBean> orderHistory(@Body RequestBody body);

    /**
     * K线
     */
    @POST("trade/order/historyMarkets")
    Observable<KChartBean> querykLine(@Body RequestBody body);

    /**
     * 历史记录-交易记录
     */
    @POST("trade/orders/list/v2")
    Observable<OrderHistoryBean> tradeOrdersListV2(@Body RequestBody body);

    /**
     * 查询新闻列表
     */
    @POST("newsletter/list")
    Observable<NewsListBean> queryNewsList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 记录新闻阅读次数
     */
    @POST("newsletter/addrecord")
    Observable<Object> addRecord(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 关闭持仓订单
     */
    @POST("trade/orders/close")
    Observable<DealBaseBean> closePosition(@Body RequestBody body);

    /**
     * 根据VOL绝对值大小）排序返回产品列表
     */
    @POST("trade/history/volatileProducts")
    Observable<VolatileProductsListBean> getVolatileProducts(@Body RequestBody body);

    /**
     * 获取涨跌幅度排行榜
     */
    @POST("trade/history/marketsRanking")
    Observable<RankingBean> marketsRanking(@Body RequestBody body);

    /**
     * 修改挂单
     */
    @POST("trade/orders/update")
    Observable<DealBaseBean> modifyOrder(@Body RequestBody body);

    /**
     * 取消挂单
     */
    @POST("trade/orders/cancel")
    Observable<DealBaseBean> cancelTheOrder(@Body RequestBody body);

    /**
     * IB用户帐号下所有客户报表
     */
    @POST("queryIBAccountsData")
    Observable<IBAccountDataBean> getIBAccountsData(@QueryMap HashMap<String, Object> hashMap);

    /**
     * IB帐户资金详情
     */
    @POST("fund/fundDetails")
    Observable<IBFundDetailsBean> queryIBFundDetails(@QueryMap HashMap<String, Object> hashMap);

    /**
     * IB帐户佣金列表
     */
    @POST("commission/list")
    Observable<ResIBCommissionModel> queryCommission(@QueryMap Map<String, Object> hashMap);

    /**
     * 获取IB帐号首页的数据
     */
    @POST("ibAccountHome")
    Observable<IbAccountHomeBean> ibAccountHome(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 对冲平仓
     */
    @POST("trade/orders/hedgeClose")
    Observable<HedgeCloseBean> hedgeClose(@Body RequestBody body);

    /**
     * 批量关单
     */
    @POST("trade/orders/batchClose")
    Observable<BaseTradeBean> batchClose(@Body RequestBody body);

    /**
     * 非交易api检测网络是否能连通
     */
    @POST("checkConnect")
    Observable<BasicBean> checkNonTradeApiConnect(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 交易api检测网络是否能连通
     */
    @POST("trade/check/internet")
    Observable<BaseTradeBean> checkTradeApiConnect(@Body RequestBody body);

    /**
     * fcm绑定
     */
    @POST("message/fcmbind")
    Observable<BasicBean> fcmBind(@QueryMap HashMap<String, Object> hashMap);

    /**
     * fcm刷新
     */
    @POST("message/fcmRefresh")
    Observable<BasicBean> fcmRefresh(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 检查版本
     */
    @FormUrlEncoded
    @POST("apk/checkVersion")
    Observable<AppVersionBean> checkVersion(@FieldMap Map<String, Object> hashMap);

    /**
     * 修改昵称
     *
     * @param token    token值
     * @param nickName 新来名称
     * @param acountCd 用户AccountId
     * @param state    状态|0：正常；1：禁用；2删除
     * @return
     */
    @GET("updateAccountNickName")
    Observable<ResBaseBean> modifyNickName(@Query("token") String token, @Query("nickName") String nickName, @Query("acountCd") String acountCd, @Query("state") String state, @Query("loginUserId") String loginUserId);

    /**
     * 绑定手机号码
     *
     * @param hashMap zoneCode=86&mobileNumber=123456789&validCode=319619&verCode=6F77
     * @return
     */
    @FormUrlEncoded
    @POST("getTelBindingSms")
    Observable<ResBaseBean> getLoginBindCode(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 绑定手机号码并更新密码
     * passCode=xxxxxx
     *
     * @param params zoneCode=86&mobileNumber=123456789&validCode=319619&verCode=6F77
     * @return
     */
    @GET("userFirstLoginNew")
    Observable<LoginBindMobileBean> loginBindMobile(@QueryMap HashMap<String, String> params);

    /**
     * 删除绑定手机号码
     *
     * @param params token=XXXX
     * @return
     */
    @FormUrlEncoded
    @POST("userset/deletePhone")
    Observable<ResBaseBean> unbindPhone(@FieldMap HashMap<String, String> params);

    /**
     * 绑定邮箱
     *
     * @param params email=XXXXX&validCode=XXXXXX
     * @return
     */
    @POST("bindingEmail")
    Observable<LoginBindEmailBean> loginBindEmail(@QueryMap HashMap<String, String> params);

    /**
     * 邮箱地址重复检查
     */
    @FormUrlEncoded
    @POST("emailIsExist")
    Observable<checkEmailExistBean> checkEmailExist(@FieldMap HashMap<String, Object> hashMap);

    @POST("data/server/time")
    Observable<ServerTimeBean> getServerTime(@QueryMap HashMap<String, Object> hashMap);

    /**
     * email登录
     */
    @FormUrlEncoded
    @POST("loginNew")
    Observable<LoginBean> login(@FieldMap HashMap<String, String> params);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("registerNew")
    Observable<LoginBean> registeAcount(@FieldMap HashMap<String, String> params);

    /**
     * 验证注册时的短信/邮箱验证码
     * <p>
     * 例如:sendMsgTo=email&email=XXXX@gmail.com&regCode=438688
     */
    @FormUrlEncoded
    @POST("sms/validateSmsRegisterCode")
    Observable<BasicBean> validateSmsRegisterCode(@FieldMap HashMap<String, String> params);

    /**
     * 获取注册短信
     * <p>
     * Post:
     * mobile
     * zoneCode
     *
     * @return
     */
    @FormUrlEncoded
    @POST("getTelRegisterSms")
    Observable<ResBaseBean> getRegistCode(@FieldMap HashMap<String, String> params);

    /**
     * 获取地址
     *
     * @return
     */
    @GET("v1/queryAddress")
    Observable<SelectAddBean> getAddress();

    /**
     * 获取手机区号
     *
     * @return
     */
    @GET("selectCountryNumberClassifyScreening")
    Observable<SelectAreaBean> getAreaCode();

    /**
     * 获取手机区号
     *
     * @param type 0:查询所有（默认）; 1:查询实盘注册; 2：查询模拟注册
     * @return
     */
    @GET("selectCountryNumberClassifyScreening")
    Observable<SelectAreaBean> getAreaCode(@Query("type") int type);

    /**
     * 开户引导
     *
     * @param token token=xxxxx
     * @return
     */
    @POST("accountOpeningGuide")
    Observable<AccountOpeningGuideBean> getAccountOpeningGuide(@Query("token") String token);

    /**
     * 获取国籍信息
     *
     * @return
     */
    @GET("queryNationalitys")
    Observable<SelectNationalityBean> getNationalityData();


    /**
     * 投资资金和雇佣关系选项
     *
     * @param token token=xxxxx
     * @return
     */
    @POST("employmentFinance")
    Observable<EmploymentFinanceBean> getEmploymentFinance(@Query("token") String token);

    /**
     * 交易经验联动
     *
     * @param token token=xxxxx
     * @return
     */
    @POST("trading")
    Observable<EmploymentFinanceBean> getTrading(@Query("token") String token);

    /**
     * 上传住址证明类型
     *
     * @param token token=xxxxx
     * @return
     */
    @POST("addressproof/needUploadAddressProof")
    Observable<UploadAddressProofBean> getUploadAddressProof(@Query("token") String token);

    /**
     * 获取账户类型、货币，点差默认可修改 步骤中的接口
     */
    @POST("getPlatFormAccountTypeCurrency")
    Observable<PlatFormAccountTypeCurrencyBean> getPlatFormAccountTypeCurrency(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取历史数据步骤
     *
     * @param token token=xxxxx
     * @return
     */
    @POST("getCurrentStep")
    Observable<CurrentStepBean> getCurrentStep(@Query("token") String token);

    /**
     * 获取某个步骤下的数据
     *
     * @param token token=xxxxx
     * @param step  pointDeduction
     * @return
     */
    @POST("getData")
    Observable<CurrentStepDataBean> getCurrentStepData(@Query("token") String token, @Query("step") String step);

    /**
     * 进行下一步
     *
     * @return
     */
    @FormUrlEncoded
    @POST("process")
    Observable<GoNextProcessBean> goNextProcess(@FieldMap HashMap<String, Object> map);

    /**
     * 进行下一步
     *
     * @return
     */
    @FormUrlEncoded
    @POST("addressUpload")
    Observable<GoNextProcessBean> addressUpload(@FieldMap HashMap<String, Object> map);

    /**
     * 删除模拟账号
     *
     * @param userId  用户UserId
     * @param account 用户名
     * @return
     */
    @POST("resetAccount")
    Observable<ResetAccountBean> resetExpiredAccount(@Query("userId") String userId, @Query("accountId") String account);

    /**
     * 模拟交易账号查询
     *
     * @return
     */
    @POST("getAccountSelect")
    Observable<AccountSelectBean> getAccountTitleAndIdTypeSelect();
    /**
     * 模拟交易账号创建
     *
     * @param userId 用户名
     * @return
     */
    @POST("addMockAccount")
    Observable<ResetAccountBean> addVirturalAccount(@Query("userId") String userId);

    /**
     * 检查是否需要交点差的账号列表
     *
     * @param map
     * @return
     */
    @POST("queryAccountList")
    Observable<AccountListFirstBean> getAccountFirst(@QueryMap HashMap<String, Object> map);
    /**
     * 查询用户账号列表，并显示这些账号的余额，净值等
     *
     * @param map
     * @return
     */
    @POST("queryAccountInfoList")
    Observable<AccountListSecondBean> getAccountSecond(@QueryMap HashMap<String, Object> map);


    /**
     * 查询用户的某个品种的账户倍数
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("crm/leverage")
    Observable<LeverageDataBean> queryLeverage(@FieldMap Map<String, Object> map);

    /**
     * 通过用户邀请码，获取邀请人的信息
     *
     * @param params 用户邀请码
     * @return 请求结果
     */
    @POST("getRefereeInfo")
    Observable<ResPoliteInvitationBean> getRefereeInfo(@QueryMap Map<String, Object> params);


    /**
     * 获取经济日历图表数据
     * country 	Country 	W String * 	地区代码
     * market 	Market 	W String * 	市场代码
     * begin 	BeginDate 	D DateTime 	开始日期
     * end 	EndDate 	D DateTime 	结束日期
     */
    @FormUrlEncoded
    @POST("finCalendar/chartData")
    Observable<EconomyCalendarChartDataBean> getEconomyChartData(@FieldMap Map<String, Object> map);

    /**
     * 最新新闻列表
     *
     * @return 返回结果
     */
    @GET("news/getLatestlist")
    Observable<News724LatestListBean> queryNewsLatestList();

    /**
     * 历史新闻列表
     *
     * @param params 分页查询参数
     * @return 请求结果
     */
    @GET("news/getHistorylist")
    Observable<News724ListBean> queryNewsHistoryList(@QueryMap HashMap<String, Object> params);

    /**
     * 获取所有亮点数据
     *
     * @return
     */
    @POST("highlight/list")
    Observable<HighlightDataBean> getHighlightList(@Query("token") String token);

    /**
     * 市场分析
     */
    @POST("analyses/list")
    Observable<AnalysesListBean> queryAnalysesList(@QueryMap HashMap<String, Object> params);

    /**
     * 查询下级用户列表
     */
    @FormUrlEncoded
    @POST("iblayer/queryUsers")
    Observable<IBLevelBean> getLevelList(@FieldMap HashMap<String, Object> params);

    /**
     * 查询MT4账户类型列表
     *
     * @param token token=xxxxx
     * @return
     */
    @GET("crm/getMt4AccountApplyType")
    Observable<MT4AccountTypeBean> queryMT4AccountType(@Query("token") String token);

    /**
     * 生成待支付订单入口
     * loginId 用户账号ID
     * account MT4账号
     * currency 货币
     * amount 入金金额
     * currencypair 货币对
     * channelcode 通道代码
     * fatherOwner 代理商户
     * @param params
     * @return
     */
    @POST("fund/fundDeposit")
    Observable<FundDepositBean> fundDeposit(@QueryMap HashMap<String, Object> params);
    /**
     * IB帐户获取支付方式
     *accountType 账户类型
     */
    @POST("fund/paytypes")
    Observable<DepositPayTypesBean> queryPayType( @QueryMap HashMap<String, Object> params);
    /**
     * webview使用的入金接口
     */
    @POST("fund/h5prepay")
    Observable<DepositWebPrePayBean> h5Prepay( @QueryMap HashMap<String, Object> params);
    /**
     * 出金处理页面信息
     * userId 用户ID
     * loginId OMS用户ID
     * amount 提现金额
     * bankNumber 银行(或电子钱包)编码
     * bankBranchName 银行ID
     * bankAccountId 开户名
     * accountNumber 银行账户
     * accountType 账户类型（1-银行账户，2-电子钱包
     * country 国家
     * accountCd 和MT4Id相同
     *
     * @param map
     * @return
     */
    @POST("fund/depositPreChk")
    Observable<BasicBean> depositPreCheck(@QueryMap HashMap<String, Object> map);
    /**
     * 是否支持H5提现
     */
    @POST("fund/isH5Withdraw")
    Observable<H5WithdrawBean> isH5Withdraw( @QueryMap HashMap<String, Object> map);

    /**
     * 用户是否需要交易手数
     */
    @FormUrlEncoded
    @POST("fund/checkUserTradeLot")
    Observable<CheckUserTradeLotBean> checkUserTradeLot( @FieldMap HashMap<String, Object> map);
    /**
     * 用户是否需要交易资金密码
     */
    @FormUrlEncoded
    @POST("userset/needfundpwdvalidation")
    Observable<NeedFundPwdBean> needFundPwdValidation( @FieldMap HashMap<String, Object> map);

    /**
     * 查询需要提交的住址证明选项
     * @param token
     * @return
     */
    @POST("addressproof/withrawNeedUploadAddressProof")
    Observable<WithdrawAddressProofBean> getWithdrawAddressProof(@Query("token") String token);

    /**
     * 金刚区(首页)
     */
    @FormUrlEncoded
    @POST("img/query")
    Observable<MainEventBean> mainEventQuery(@FieldMap Map<String, Object> map);

    @POST("promoTab")
    Observable<PromoTabBean> promoTab(@QueryMap HashMap<String, Object> map);

    /**
     * 获取用户获得的截止当前可用的优惠券列表
     * loginId 登录用户ID
     * accountId MT4账号
     * token 授权检查token
     */
    @POST("usercoupon/list")
    Observable<CouponListBean> couponList( @QueryMap HashMap<String, Object> map);
    /**
     *使用中/已过期的
     *
     *loginId 登录用户ID
     * accountId MT4账号
     * token 授权检查token
     */
    @POST("usercoupon/usedOrOut")
    Observable<CouponListBean> usedOrOut( @QueryMap HashMap<String, Object> map);

    /**
     * 申请 提现卷
     *
     * @param map loginId 登录用户ID
     * @param map accountId MT4账号
     */
    @POST("invite/withdraw")
    Observable<BasicBean> withdrawCoupon(@QueryMap HashMap<String, Object> map);

    /**
     * 快速兑换提现卷
     *
     * @param map loginId 登录用户ID
     * @param map accountId MT4账号
     */
    @POST("usercoupon/fastExchange")
    Observable<BasicBean> fastExchange(@QueryMap HashMap<String, Object> map);
    /**
     * 用户选择点击亏损券
     * @param map
     */
    @POST("usercoupon/useLossCoupon")
    Observable<BasicBean> useLossCoupon(@QueryMap Map<String, Object> map);

    /**
     * 新手福利查询帐户信息
     *  @param map loginId 登录用户ID
     *              accountType 账户类型
     *              currencyType 货币类型
     * @return
     */
    @POST("getUserAccountData")
    Observable<NoviceWelfareAccountBean> queryWelfareAccount(@QueryMap HashMap<String, Object> map);


    /**
     * 记录广告点击
     *
     */
    @POST("notificationMarketing/clickCnt/update")
    Observable<BaseBean> notificationMarketingClickCntUpdate(@Body RequestBody body);

    @POST("trade/product/multilingual")
    Observable<SymbolCNBean> querySymbolCN(@Body RequestBody body);

    /**
     * 获取活动列表
     *
     */
    @FormUrlEncoded
    @POST("events/getList")
    Observable<EventDataBean> eventsGetList(@FieldMap HashMap<String, Object> params);

    /**
     * 记录活动点击
     *
     */
    @FormUrlEncoded
    @POST("events/addClicksCount")
    Observable<BaseBean> addClicksCount(@FieldMap HashMap<String, Object> params);
}
