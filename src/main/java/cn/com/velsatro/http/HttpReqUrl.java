package cn.com.velsatro.http;

/**
 * Server addresses and endpoint URLs.
 *
 * The base address comes from the system property "vtpro.server" (for example
 * "http://127.0.0.1:8686/"), read once when this class loads. It is always kept with a trailing
 * "/", because Retrofit needs one and some callers append a relative path such as "vt-h5/...".
 * Everything that depends on it is a plain static field, not a compile-time constant, so javac
 * does not copy the value into the callers.
 */
public class HttpReqUrl {

    /** Main API root. The trading server's "trade/..." paths live under the same root. */
    public static final String REQUEST_IP = baseUrl();

    /** Root of the in-app H5 pages ("vt-h5/..."), served by the same back end. */
    public static final String WEBVIEW_IP = REQUEST_IP;

    /** Quote socket: the same host and port, path "socket", with ws/wss instead of http/https. */
    public static final String SOCKET_URL = REQUEST_IP.replaceFirst("^http", "ws") + "socket";

    /** serverId sent when no usable trading account is selected (guests, IB accounts). */
    public static final String DEMO_SERVER_ID = "demo";

    /** Facebook SDK auto-init and event logging. */
    public static final boolean official = false;

    /** Google Play builds send updates to the store instead of downloading dlPath. */
    public static final boolean forGooglePlay = false;

    /** AppsFlyer key. Empty, so AppsFlyer is initialised but never started. */
    public static final String AF_DEV_KEY = "";

    /** NetEase captcha id. */
    public static final String CAPTCHA_ID = "";

    // login / credentials
    public static final String forgotPWDSMS = REQUEST_IP + "forgotPWDSMS";
    public static final String forgotPWD = REQUEST_IP + "forgotPWD";
    public static final String getTelSMS = REQUEST_IP + "getTelSMS";
    public static final String updateTel = REQUEST_IP + "updateTel";
    public static final String updatePWD = REQUEST_IP + "updatePWD";
    public static final String rememberPWD = REQUEST_IP + "rememberPWD";

    // accounts / open account
    public static final String getMt4AccountApplyType = REQUEST_IP + "crm/getMt4AccountApplyType";
    public static final String getCurrentStep = REQUEST_IP + "getCurrentStep";
    public static final String openSameNameAccount = REQUEST_IP + "openSameNameAccount";
    public static final String fileUpload = REQUEST_IP + "fileUpload";
    public static final String updateAccountLoginTime = REQUEST_IP + "updateAccountLoginTime";
    public static final String getCreditAmount = REQUEST_IP + "getCreditAmount";
    public static final String modifyLeverage = REQUEST_IP + "modifyLeverage";

    // watchlist / market content
    public static final String userProdList = REQUEST_IP + "userProdList";
    public static final String updMyProduct = REQUEST_IP + "updMyProduct";
    public static final String addMyProduct = REQUEST_IP + "addMyProduct";
    public static final String delMyProduct = REQUEST_IP + "delMyProduct";
    public static final String addRemind = REQUEST_IP + "addRemind";
    public static final String searchQuerySendServer = REQUEST_IP + "searchQuerySendServer";

    // funds
    public static final String getFundIndex = REQUEST_IP + "fund/index";
    public static final String intoGoldDetails = REQUEST_IP + "intoGoldDetails";
    public static final String outOfGoldDetails = REQUEST_IP + "outOfGoldDetails";
    public static final String outOfGold = REQUEST_IP + "outOfGold";
    public static final String queryTransferAccountList = REQUEST_IP + "queryTransferAccountList";
    public static final String queryAccountPosition = REQUEST_IP + "queryAccountPosition";
    public static final String transferAccounts = REQUEST_IP + "transferAccounts";
    public static final String queryTransferAccountsRecord = REQUEST_IP + "queryTransferAccountsRecord";
    public static final String judgeHasSetFundPWD = REQUEST_IP + "judgeHasSetFundPWD";
    public static final String addFundSafePWD = REQUEST_IP + "addFundSafePWD";
    public static final String forgotFundSafePWD = REQUEST_IP + "forgotFundSafePWD";
    public static final String updateFundSafePWD = REQUEST_IP + "updateFundSafePWD";

    // IB
    public static final String applyIBCommission = REQUEST_IP + "commission/apply";
    public static final String queryMyHome = REQUEST_IP + "queryMyHome";
    public static final String queryMyChart = REQUEST_IP + "queryMyChart";
    public static final String queryIbAccountChart = REQUEST_IP + "queryIbAccountChart";
    public static final String queryCommissionManage = REQUEST_IP + "queryCommissionManage";
    public static final String queryCommissionDetails = REQUEST_IP + "queryCommissionDetails";
    public static final String queryActiveSilentCustomers = REQUEST_IP + "queryActiveSilentCustomers";
    public static final String queryReturnVisit = REQUEST_IP + "queryReturnVisit";

    // mine / settings / customer service
    public static final String setupItems = REQUEST_IP + "setupItems";
    public static final String updateSetupItems = REQUEST_IP + "userset/itemset";
    public static final String updateUserInfo = REQUEST_IP + "updateUserInfo";
    public static final String getUserForum = REQUEST_IP + "getUserForum";
    public static final String queryMyJourney = REQUEST_IP + "queryMyJourney";
    public static final String getPoliteInvitationDetails = REQUEST_IP + "getPoliteInvitationDetails";
    public static final String consultItems = REQUEST_IP + "consultItems";
    public static final String consultQuests = REQUEST_IP + "consultQuests";
    public static final String consultAnswer = REQUEST_IP + "consultAnswer";
    public static final String consultContactus = REQUEST_IP + "consultContactus";

    // news / calendar
    public static final String getEconomyCalendarDetails = REQUEST_IP + "getEconomyCalendarDetails";

    // messages / notices
    public static final String statisticsMsgCount = REQUEST_IP + "statisticsMsgCount";
    public static final String getMsgList = REQUEST_IP + "getMsgList";
    public static final String getReplyList = REQUEST_IP + "getReplyList";
    public static final String updateMsgRead = REQUEST_IP + "updateMsgRead";
    public static final String updateReplyRead = REQUEST_IP + "updateReplyRead";
    public static final String getAnnounce = REQUEST_IP + "getAnnounce";
    public static final String lastOnlineTime = REQUEST_IP + "lastOnlineTime";

    // misc
    public static final String checkVersion = REQUEST_IP + "apk/checkVersion";
    public static final String querySplashAD = REQUEST_IP + "querySplashAD";
    public static final String updateAddRecordTime = REQUEST_IP + "updateAddRecordTime";

    private static String baseUrl() {
        String url = System.getProperty("vtpro.server", "http://127.0.0.1:8686/");
        return url.endsWith("/") ? url : url + "/";
    }
}
