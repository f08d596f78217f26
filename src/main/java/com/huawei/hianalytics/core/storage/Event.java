/*
 * Holds one row of the event store, as built by HiAnalyticsInstance.onEvent and read back by
 * EventDao. Apart from the id, which the DAO sets after an insert, its fields are fixed at
 * construction and have only getters.
 */
package com.huawei.hianalytics.core.storage;

/**
 * A stored event: its service tag, type ("oper" or "maint"), id, time, content, the process that
 * recorded it, how many events it counts for, and the hash code of its common header.
 */
public class Event {
    /**
     * Null for a new event; EventDao.updateKeyAfterInsert sets it to the row id.
     */
    private Long id;
    private String servicetag;
    private String evttype;
    private String evtid;
    private long evttime;
    /**
     * The event's data as a JSON string, which is parsed again when the event is reported.
     */
    private String content;
    private String processname;
    /**
     * onEvent stores 1 here.
     */
    private int subCount;
    /**
     * The key of the CommonHeaderEx row holding this event's common properties, or null when none
     * were set.
     */
    private String evtExHashCode;

    public Event(Long id, String servicetag, String evttype, String evtid, long evttime, String content,
            String processname, int subCount, String evtExHashCode) {
        this.id = id;
        this.servicetag = servicetag;
        this.evttype = evttype;
        this.evtid = evtid;
        this.evttime = evttime;
        this.content = content;
        this.processname = processname;
        this.subCount = subCount;
        this.evtExHashCode = evtExHashCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServicetag() {
        return servicetag;
    }

    public String getEvttype() {
        return evttype;
    }

    public String getEvtid() {
        return evtid;
    }

    public long getEvttime() {
        return evttime;
    }

    public String getContent() {
        return content;
    }

    public String getProcessname() {
        return processname;
    }

    public int getSubCount() {
        return subCount;
    }

    public String getEvtExHashCode() {
        return evtExHashCode;
    }
}
