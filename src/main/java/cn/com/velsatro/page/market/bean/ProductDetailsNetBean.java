/*
 * Holds the mutable state a chart screen keeps between events: the symbol and period shown, the
 * indicator names for the main and sub panes, which slice of the data is on screen and where the
 * cross lines sit. The defaults set the starting view: period 1, MA on the main pane, MACD on the
 * sub pane and a 60-point window. maxShownPointNums is protected so a subclass can widen the zoom
 * range; the landscape subclass sets it to 300 and its default window to 80.
 */
package cn.com.velsatro.page.market.bean;

/**
 * State of the product details chart: symbol, period, indicator names, visible window and cross
 * line positions. dataPosition is -1 until the symbol is found in the symbol list. The point
 * counts bound how far the chart can zoom.
 */
public class ProductDetailsNetBean {

    private String nameEn;
    private String nameCn;
    /**
     * 0 until set from the symbol.
     */
    private int digits;
    private int season;
    private int period = 1;
    private boolean timeShare;
    private boolean timerRefresh;
    /**
     * "MA" and "MACD" apply until a setter changes them; the setters accept any string, including
     * null.
     */
    private String chartTypeName = "MA";
    private String chartSubTypeName = "MACD";
    private int subChartPosition;
    /**
     * Test for -1 before using this as an index, because List.get(-1) throws; any value of 0 or
     * more is a real index.
     */
    private int dataPosition = -1;
    private int chartShowEndPosition;
    private int currenMoveIndex;
    /**
     * The window should stay between 20 and 240 points and starts at 60, but no setter enforces
     * this, so the caller must clamp; for example, a pinch asking for 300 points is cut to 240.
     */
    private int defaultShowPointNums = 60;
    /**
     * There is no setter, so 20 is fixed for every instance, including the landscape subclass.
     */
    private int minShownPointNums = 20;
    /**
     * Protected with no setter, so only a subclass can change it, as the landscape subclass does
     * in its constructor.
     */
    protected int maxShownPointNums = 240;
    private boolean zoomToMin;
    /**
     * Four independent ints, each 0 until set; setting one leaves the others unchanged.
     */
    private int crossLineY;
    private int timeCrossLineY;
    private int volCrossLineY;
    private int subCrossLineY;
    private String validNetData;
    private int lastPosition;
    private boolean addOptional;

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public boolean isTimeShare() {
        return timeShare;
    }

    public void setTimeShare(boolean timeShare) {
        this.timeShare = timeShare;
    }

    public boolean isTimerRefresh() {
        return timerRefresh;
    }

    public void setTimerRefresh(boolean timerRefresh) {
        this.timerRefresh = timerRefresh;
    }

    public String getChartTypeName() {
        return chartTypeName;
    }

    public void setChartTypeName(String chartTypeName) {
        this.chartTypeName = chartTypeName;
    }

    public String getChartSubTypeName() {
        return chartSubTypeName;
    }

    public void setChartSubTypeName(String chartSubTypeName) {
        this.chartSubTypeName = chartSubTypeName;
    }

    public int getSubChartPosition() {
        return subChartPosition;
    }

    public void setSubChartPosition(int subChartPosition) {
        this.subChartPosition = subChartPosition;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public int getChartShowEndPosition() {
        return chartShowEndPosition;
    }

    public void setChartShowEndPosition(int chartShowEndPosition) {
        this.chartShowEndPosition = chartShowEndPosition;
    }

    public int getCurrenMoveIndex() {
        return currenMoveIndex;
    }

    public void setCurrenMoveIndex(int currenMoveIndex) {
        this.currenMoveIndex = currenMoveIndex;
    }

    public int getDefaultShowPointNums() {
        return defaultShowPointNums;
    }

    /**
     * Not checked against the min and max; the landscape subclass calls this in its constructor to
     * get 80.
     */
    public void setDefaultShowPointNums(int defaultShowPointNums) {
        this.defaultShowPointNums = defaultShowPointNums;
    }

    public int getMinShownPointNums() {
        return minShownPointNums;
    }

    /**
     * There is no matching setter; this value changes only through direct field access from a
     * subclass.
     */
    public int getMaxShownPointNums() {
        return maxShownPointNums;
    }

    public boolean isZoomToMin() {
        return zoomToMin;
    }

    public void setZoomToMin(boolean zoomToMin) {
        this.zoomToMin = zoomToMin;
    }

    public int getCrossLineY() {
        return crossLineY;
    }

    public void setCrossLineY(int crossLineY) {
        this.crossLineY = crossLineY;
    }

    public int getTimeCrossLineY() {
        return timeCrossLineY;
    }

    public void setTimeCrossLineY(int timeCrossLineY) {
        this.timeCrossLineY = timeCrossLineY;
    }

    public int getVolCrossLineY() {
        return volCrossLineY;
    }

    public void setVolCrossLineY(int volCrossLineY) {
        this.volCrossLineY = volCrossLineY;
    }

    public int getSubCrossLineY() {
        return subCrossLineY;
    }

    public void setSubCrossLineY(int subCrossLineY) {
        this.subCrossLineY = subCrossLineY;
    }

    public String getValidNetData() {
        return validNetData;
    }

    public void setValidNetData(String validNetData) {
        this.validNetData = validNetData;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public boolean isAddOptional() {
        return addOptional;
    }

    public void setAddOptional(boolean addOptional) {
        this.addOptional = addOptional;
    }
}
