package cn.com.velsatro.util;

import android.text.TextUtils;

import cn.com.velsatro.page.common.bean.ShareGoodsBean;

/**
 * Order estimates from the live quotes in VFXSdkUtils.symbolList. The type is the side the order
 * opens on: "ask" for a buy, "bid" for a sell. Amounts are converted from the symbol's quote
 * currency (the last three letters of a six-letter pair such as EURUSD; other symbols are taken to
 * be quoted in the account currency) to the account currency.
 */
public class CalculationFormulaUtil {

    /**
     * Margin for the lots: lots x contract size x price / leverage, where the leverage is the
     * account's capped by the symbol's, as the trading server books it; e.g. 1 lot EURUSD
     * (contract 100000, ask 1.1, account 1:100, symbol 1:500) on a USD account gives 1100.
     */
    public static float getReferenceMargin(String symbol, String volume, String type, String accountCurrency) {
        ShareGoodsBean.DataBean data = findSymbol(symbol);
        if (data == null) return 0;
        double price = "ask".equals(type) ? data.getAsk() : data.getBid();
        int leverage = Math.max(1, Math.min(VFXSdkUtils.shareAccountBean.getLeverage(), data.getLeverage()));
        double margin = number(volume) * data.getContractsize() * price / leverage;
        return (float) (margin * rate(quoteCurrency(symbol), accountCurrency));
    }

    /**
     * Floating profit of an order opened now: it opens on its own side and is valued on the other,
     * so it is minus the spread times contract size times lots.
     */
    public static float getFloatingPL(String symbol, String volume, String type) {
        ShareGoodsBean.DataBean data = findSymbol(symbol);
        if (data == null) return 0;
        double pl = ((double) data.getBid() - data.getAsk()) * data.getContractsize() * number(volume);
        return (float) (pl * rate(quoteCurrency(symbol), VFXSdkUtils.shareAccountBean.getAccountCurrency()));
    }

    /**
     * Profit of an order opened at openPrice and closed at closePrice: (close - open) for a buy,
     * (open - close) for a sell, times contract size times lots; in the account currency when
     * convert is set, otherwise in the quote currency.
     */
    public static double getFloatingPL(String symbol, String volume, String type, String openPrice, String closePrice, boolean convert) {
        ShareGoodsBean.DataBean data = findSymbol(symbol);
        if (data == null) return 0;
        double diff = number(closePrice) - number(openPrice);
        if (!"ask".equals(type)) diff = -diff;
        double pl = diff * data.getContractsize() * number(volume);
        return convert ? pl * rate(quoteCurrency(symbol), VFXSdkUtils.shareAccountBean.getAccountCurrency()) : pl;
    }

    private static ShareGoodsBean.DataBean findSymbol(String symbol) {
        for (ShareGoodsBean.DataBean data : VFXSdkUtils.symbolList) {
            if (data.getNameEn() != null && data.getNameEn().equals(symbol)) return data;
        }
        return null;
    }

    private static String quoteCurrency(String symbol) {
        if (symbol != null && symbol.length() >= 6 && symbol.substring(0, 6).matches("[A-Z]{6}")) {
            return symbol.substring(3, 6);
        }
        return null;
    }

    /**
     * Price of one unit of currency in the account currency, from a listed pair (EURUSD bid for
     * EUR on a USD account, 1 / USDJPY ask for JPY); 1 when no pair is listed.
     */
    private static double rate(String currency, String account) {
        if (TextUtils.isEmpty(currency) || TextUtils.isEmpty(account) || currency.equals(account)) return 1;
        ShareGoodsBean.DataBean direct = findSymbol(currency + account);
        if (direct != null && direct.getBid() > 0) return direct.getBid();
        ShareGoodsBean.DataBean inverse = findSymbol(account + currency);
        if (inverse != null && inverse.getAsk() > 0) return 1 / inverse.getAsk();
        return 1;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
