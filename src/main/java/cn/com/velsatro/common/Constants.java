package cn.com.velsatro.common;

/**
 * App-wide constants and a few switches shared by the quote screens.
 */
public class Constants {

    /**
     * Chart / percentage toggle of the quote lists, flipped between 0 and 1 by the deal screens
     * (each flip posts "switch_type_rose"). DealItemModel sorts by change, descending for 1 and
     * ascending for 2.
     */
    public static int ROSE_MODE = 0;

    /** Spread toggle of the quote lists, flipped between 0 and 1 (each flip posts "switch_spread"). */
    public static int SHOW_SPREAD = 0;

    /** Device time minus server time in ms, set from the server's time call; server time = now - offset. */
    public static long OFFSET_SERVER_TIME = 0;

    /** Request code of the "install unknown apps" settings screen opened before an APK update. */
    public static final int INSTALL_PERMISSION_CODE = 10086;

    /** SPUtil keys of the values read from an AppsFlyer deep link ("cid-..|cxd-..|raf-..|ls-..|cp-.."). */
    public static final String DeepLink_CID = "DeepLink_CID";
    public static final String DeepLink_CXD = "DeepLink_CXD";
    public static final String DeepLink_RAF = "DeepLink_RAF";
    public static final String DeepLink_LS = "DeepLink_LS";
    public static final String DeepLink_CP = "DeepLink_CP";
}
