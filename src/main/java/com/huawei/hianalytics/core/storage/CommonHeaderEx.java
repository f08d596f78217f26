/*
 * Holds one stored common-header row: its row id, the hash key that events refer to, and the
 * header text itself. Events carry only the hash in evtExHashCode, and the header is fetched again
 * by that key when they are reported.
 */
package com.huawei.hianalytics.core.storage;

/**
 * The common properties of stored events, kept once under their hash code.
 */
public class CommonHeaderEx {
    /**
     * Null until the store assigns a row id.
     */
    private Long id;
    private String evtExHashCode;
    private String commonHeaderEx;

    public CommonHeaderEx() {
    }

    public CommonHeaderEx(Long id, String evtExHashCode, String commonHeaderEx) {
        this.id = id;
        this.evtExHashCode = evtExHashCode;
        this.commonHeaderEx = commonHeaderEx;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvtExHashCode() {
        return evtExHashCode;
    }

    public String getCommonHeaderEx() {
        return commonHeaderEx;
    }
}
