package cn.com.velsatro.view.DateSelection.library;

import java.util.ArrayList;
import java.util.List;

public class SCDateUtils {

    /**
     * The months from startYear/startMonth to endYear/endMonth, both included, oldest first.
     * Months are 1-based; a month below 1 or above 12 rolls into the year before or after, so
     * (2024, 0) is December 2023.
     */
    public static List<SCMonth> generateMonths(int startYear, int startMonth, int endYear, int endMonth) {
        List<SCMonth> months = new ArrayList<>();
        int end = endYear * 12 + endMonth - 1;
        for (int index = startYear * 12 + startMonth - 1; index <= end; index++) {
            months.add(new SCMonth(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1));
        }
        return months;
    }
}
