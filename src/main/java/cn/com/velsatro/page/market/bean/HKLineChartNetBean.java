package cn.com.velsatro.page.market.bean;

/**
 * State of the landscape chart: like ProductDetailsNetBean, with a wider window, plus the selected
 * period tab.
 */
public class HKLineChartNetBean extends ProductDetailsNetBean {

    private int periodPosition;

    public HKLineChartNetBean() {
        setDefaultShowPointNums(80);
        maxShownPointNums = 300;
    }

    public int getPeriodPosition() {
        return periodPosition;
    }

    public void setPeriodPosition(int periodPosition) {
        this.periodPosition = periodPosition;
    }
}
