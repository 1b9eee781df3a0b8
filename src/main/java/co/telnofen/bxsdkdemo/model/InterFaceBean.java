/*
 * Gson fills these fields by reflection from the keys success, showWeb and url, and keeps the
 * values as strings such as "true" and "1".
 */
package co.telnofen.bxsdkdemo.model;

/**
 * 远程配置 getAppConfig.php 的返回
 */
public class InterFaceBean {
    private String success;
    private String showWeb;
    private String url;

    public String getSuccess() {
        return success;
    }

    public String getShowWeb() {
        return showWeb;
    }

    public String getUrl() {
        return url;
    }
}
