/*
 * Static, process-wide holders for K-line chart data: the main candle list, chart layout
 * measurements, a cross-view setting and one series list per indicator line. Every field is
 * public, static and mutable, so any chart code reads and writes the same instances. Nothing here
 * fills, clears or keeps the lists in step; the code that uses them must do that.
 */
package cn.com.velsatro.page.market.klinechart;

import cn.com.velsatro.page.market.bean.KChartBean;

import java.util.ArrayList;
import java.util.List;

public class KLineDataUtils {
    /**
     * Candle entries of the main chart; the indicator lists below are separate lists of their own.
     */
    public static List<KChartBean.ObjBean.DataBean.ListBean> mainList = new ArrayList<>();

    /**
     * Layout measurements start at 0 and keep that value until other code assigns them.
     */
    public static float gapY = 0;
    public static float mainChartHeight = 0;
    public static float volChartHeight = 0;
    public static float subChartHeight = 0;
    /**
     * The cross-view setting starts as "Main".
     */
    public static String startCrossView = "Main";

    public static List<String> timeShareList = new ArrayList<>();
    public static List<String> timeShareDateList = new ArrayList<>();

    public static List<String> mA1List = new ArrayList<>();
    public static List<String> mA5List = new ArrayList<>();
    public static List<String> mA10List = new ArrayList<>();
    public static List<String>mA20List = new ArrayList<>();
    public static List<String> mA30List = new ArrayList<>();

    public static List<String> midList = new ArrayList<>();
    public static List<String> upperList = new ArrayList<>();
    public static List<String> lowerList = new ArrayList<>();

    public static List<String> wrList = new ArrayList<>();
    public static List<String> mrList = new ArrayList<>();
    public static List<String> srList = new ArrayList<>();
    public static List<String> wsList = new ArrayList<>();
    public static List<String> msList = new ArrayList<>();
    public static List<String> ssList = new ArrayList<>();
    public static List<String> bbiList = new ArrayList<>();
    public static List<String> kList = new ArrayList<>();
    public static List<String> dList = new ArrayList<>();
    public static List<String> jList = new ArrayList<>();
    public static List<String> diffList = new ArrayList<>();
    public static List<String> deaList = new ArrayList<>();
    /**
     * Unlike the other series, which are stored as strings, these values are kept as floats.
     */
    public static List<Float> macdList = new ArrayList<>();
    public static List<String> rsi1List = new ArrayList<>();
    public static List<String> rsi2List = new ArrayList<>();
    public static List<String> rsi3List = new ArrayList<>();
    public static List<String> cciList = new ArrayList<>();

}
