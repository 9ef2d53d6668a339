/*
 * Carries three chart settings: a period given as a list position, and the main and sub chart
 * types given by name. The constructor sets all three and no setters follow, so the values stay as
 * posted.
 */
package cn.com.velsatro.models.eventbus.event;

/**
 * Chart settings changed on the landscape chart.
 */
public class KLineEvent {

    private int periodPosition;
    private String chartTypeName;
    private String chartSubTypeName;

    public KLineEvent(int periodPosition, String chartTypeName, String chartSubTypeName) {
        this.periodPosition = periodPosition;
        this.chartTypeName = chartTypeName;
        this.chartSubTypeName = chartSubTypeName;
    }

    public int getPeriodPosition() {
        return periodPosition;
    }

    public String getChartTypeName() {
        return chartTypeName;
    }

    public String getChartSubTypeName() {
        return chartSubTypeName;
    }
}
