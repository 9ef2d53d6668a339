/*
 * Data holder pairing a status code and an info text with a list of symbol-to-localised-name
 * entries. The accessors only store and return fields, so obj is null until set, and nothing stops
 * one symbol from appearing twice.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Localised symbol names from the trading server.
 */
public class SymbolCNBean {

    private int code;
    private String info;
    private List<ObjBean> obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One entry, the symbol code and its localised name, both free text that may be null.
     */
    public static class ObjBean {

        private String symbol;
        private String nameCn;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }
    }
}
