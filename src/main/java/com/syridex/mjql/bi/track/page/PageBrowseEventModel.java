/*
 * Gson-mapped record describing one page element interaction: the source page, the action, the
 * detail of the clicked control and a page name, each with its own getter and setter.
 */
package com.syridex.mjql.bi.track.page;

import com.google.gson.annotations.SerializedName;

/**
 * Gson writes the fields under elementSource, elementName, elementDetail and pagename.
 */
public class PageBrowseEventModel {

    /**
     * Gson matches these keys both when writing and when parsing, so the m prefix never reaches
     * the JSON, and the getters and setters drop it too.
     */
    @SerializedName("elementSource")
    private String mElementSource;    // string	行为源	当前页面名称
    @SerializedName("elementName")
    private String mElementName;    // string	行为点	具体点击行为
    @SerializedName("elementDetail")
    private String mElementDetail;    // string	行为详情	具体点击按钮名称
    /**
     * Unlike the camel-case keys above, this key is all lowercase, pagename, and it also differs
     * from page_browse_name in model.PageBrowseEventModel, so consumers must match this exact
     * spelling.
     */
    @SerializedName("pagename")
    private String pageName;

    public String getElementSource() {
        return mElementSource;
    }

    public void setElementSource(String elementSource) {
        mElementSource = elementSource;
    }

    public String getElementName() {
        return mElementName;
    }

    public void setElementName(String elementName) {
        mElementName = elementName;
    }

    public String getElementDetail() {
        return mElementDetail;
    }

    public void setElementDetail(String elementDetail) {
        mElementDetail = elementDetail;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
