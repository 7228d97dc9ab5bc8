/*
 * Gson-mapped record holding one browsed page name; it shares its simple name with
 * page.PageBrowseEventModel, so an import must name the intended package.
 */
package com.syridex.mjql.bi.track.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson writes pageBrowseName under the key page_browse_name.
 */
public class PageBrowseEventModel {
    /**
     * Gson uses this key when writing and when parsing, so renaming the Java field leaves the JSON
     * key unchanged.
     */
    @SerializedName("page_browse_name")
    private String pageBrowseName;

    public String getPageBrowseName() {
        return pageBrowseName;
    }

    public void setPageBrowseName(String pageBrowseName) {
        this.pageBrowseName = pageBrowseName;
    }

    @Override
    public String toString() {
        // A null name prints as the text null.
        return "PageBrowseEventModel{" +
                "pageBrowseName='" + pageBrowseName + '\'' +
                '}';
    }
}
