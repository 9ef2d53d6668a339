package cn.com.velsatro.util.bean;

import java.io.Serializable;

/**
 * Where a banner, message or push opens. openType "appview" opens an app screen chosen by
 * viewType (with param); "url" opens a web page from urls, with param appended as query
 * parameters.
 */
public class AppJumpDefModelBean implements Serializable {

    private String openType;
    private String viewType;
    private TitlesBean titles;
    private UrlsBean urls;
    private ParamBean param;

    public String getOpenType() {
        return openType;
    }

    public String getViewType() {
        return viewType;
    }

    public TitlesBean getTitles() {
        return titles;
    }

    public UrlsBean getUrls() {
        return urls;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class TitlesBean implements Serializable {
        private String en;
        private String zh;
        private String fr;

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }

        public String getFr() {
            return fr;
        }
    }

    public static class UrlsBean implements Serializable {
        private String def;
        private String en;
        private String zh;
        private String fr;

        public String getDef() {
            return def;
        }

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }

        public String getFr() {
            return fr;
        }
    }

    /**
     * Every field here becomes a query parameter of a "url" jump (see DetailsPageActivity), so it
     * must hold only the server's parameters.
     */
    public static class ParamBean implements Serializable {
        private String id;
        private String dataId;
        private String productCode;
        private String ruleId;

        public String getId() {
            return id;
        }

        public String getDataId() {
            return dataId;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getRuleId() {
            return ruleId;
        }
    }
}
