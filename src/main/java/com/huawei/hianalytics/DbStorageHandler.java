/*
 * Implements the storage interface on top of the shared DbController. Event and common-header rows
 * go through greenDAO, and every event insert or delete also keeps the controller's count cache in
 * step: it adds or subtracts SUB_COUNT, reloads from the database when no entry exists, and drops
 * the entry when the total goes negative. Size reads prefer cached counts and fall back to
 * loadCount. Event reads filter by tag, type, and this process or an empty process name. When a
 * DAO is missing, writes and reads return -1, empty lists or a blank header instead of touching
 * the database.
 */
package com.huawei.hianalytics;

import android.content.Context;

import com.huawei.hianalytics.core.common.EnvUtils;
import com.huawei.hianalytics.core.greendao.CommonHeaderExDao;
import com.huawei.hianalytics.core.greendao.EventDao;
import com.huawei.hianalytics.core.storage.CommonHeaderEx;
import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.greendao.query.Query;

public class DbStorageHandler implements IStorageHandler {
    /**
     * Created on first getInstance call; the constructor takes the DbController singleton, so the
     * first context passed to either class opens the database.
     */
    public static IStorageHandler instance;
    public final DbController dbController;

    public DbStorageHandler(Context context) {
        this.dbController = DbController.getInstance(context);
    }

    public static IStorageHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (DbStorageHandler.class) {
                if (instance == null) {
                    instance = new DbStorageHandler(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void deleteAll() {
        // Deleting every row makes every cached total stale, so the empty tag clears both cache
        // maps.
        if (!this.dbController.isEventDaoUnavailable()) {
            this.dbController.daoSession.getEventDao().deleteAll();
            this.dbController.removeCount("", "");
        }
    }

    @Override
    public void deleteByTag(String serviceTag) {
        // Rows of every type for the tag are deleted, so an empty type drops the tag from both
        // maps.
        if (!this.dbController.isEventDaoUnavailable()) {
            this.dbController.daoSession.getEventDao().queryBuilder().where(EventDao.Properties.Servicetag.eq(serviceTag))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            this.dbController.removeCount(serviceTag, "");
        }
    }

    @Override
    public void deleteByTagType(String serviceTag, String eventType) {
        if (!this.dbController.isEventDaoUnavailable()) {
            // Both conditions must hold; only that tag and type lose their cache entry.
            this.dbController.daoSession.getEventDao().queryBuilder().where(EventDao.Properties.Servicetag.eq(serviceTag))
                    .where(EventDao.Properties.Evttype.eq(eventType)).buildDelete().executeDeleteWithoutDetachingEntities();
            this.dbController.removeCount(serviceTag, eventType);
        }
    }

    @Override
    public void deleteCommonHeaderExAll() {
        // Header rows have no counts, so the cache is untouched.
        if (!this.dbController.isCommonHeaderDaoUnavailable()) {
            this.dbController.daoSession.getCommonHeaderExDao().deleteAll();
        }
    }

    @Override
    public void deleteEvents(List<Event> events) {
        // A null or empty list is ignored.
        if (!this.dbController.isEventDaoUnavailable() && events != null && !events.isEmpty()) {
            this.dbController.daoSession.getEventDao().deleteInTx(events);
            // Only the cache entry for the first event's tag and type is adjusted, by the sum of
            // all sub-counts in the list.
            String servicetag = events.get(0).getServicetag();
            String evttype = events.get(0).getEvttype();
            // Negative delta, e.g. events with sub-counts 2 and 3 give -5; a cached 10 becomes 5,
            // while a cached 4 becomes -1 and its entry is removed so the next read reloads it.
            long delta = 0L;
            for (Event event : events) {
                delta -= event.getSubCount();
            }
            // Adjust the cached count, or reload it when it is missing or became invalid
            AtomicLong count = this.dbController.getCount(servicetag, evttype);
            if (count == null) {
                // A reload reads the total after the delete, so no subtraction is applied on this
                // path.
                this.dbController.loadCount(servicetag, evttype);
            } else if (count.addAndGet(delta) < 0L) {
                this.dbController.removeCount(servicetag, evttype);
            }
        }
    }

    @Override
    public long insert(Event event) {
        // The greenDAO row id, or -1 when the event DAO is missing; the cache changes only when
        // the id is positive.
        long rowId;
        if (this.dbController.isEventDaoUnavailable()) {
            rowId = -1L;
        } else {
            rowId = this.dbController.daoSession.getEventDao().insert(event);
            if (rowId > 0L) {
                String servicetag = event.getServicetag();
                String evttype = event.getEvttype();
                long subCount = event.getSubCount();
                AtomicLong count = this.dbController.getCount(servicetag, evttype);
                if (count == null) {
                    // The reloaded total already includes the new row, so subCount is not added
                    // again.
                    this.dbController.loadCount(servicetag, evttype);
                } else if (count.addAndGet(subCount) < 0L) {
                    this.dbController.removeCount(servicetag, evttype);
                }
            }
        }
        return rowId;
    }

    @Override
    public CommonHeaderEx readCommonHeaderEx(String eventExHashCode) {
        CommonHeaderEx commonHeaderEx;
        // The result is never null: a blank CommonHeaderEx stands for both a missing DAO and no
        // matching hash.
        if (this.dbController.isCommonHeaderDaoUnavailable()) {
            commonHeaderEx = new CommonHeaderEx();
        } else {
            Query<CommonHeaderEx> query = this.dbController.daoSession.getCommonHeaderExDao().queryBuilder()
                    .where(CommonHeaderExDao.Properties.EvtExHashCode.eq(eventExHashCode)).build();
            // Returns the first row stored under the hash code.
            commonHeaderEx = query != null && query.forCurrentThread() != null && query.forCurrentThread().list() != null
                    && query.forCurrentThread().list().size() > 0
                    ? query.forCurrentThread().list().get(0) : new CommonHeaderEx();
        }
        return commonHeaderEx;
    }

    @Override
    public long readEventSize(String serviceTag) {
        // Sum of the "oper" and "maint" totals, each taken from the cache or loaded. Example:
        // cached oper 5 and no maint entry, a maint load of 3 gives 8; with no DAO both loads give
        // 0.
        AtomicLong operCount = this.dbController.getCount(serviceTag, "oper");
        long size = operCount != null ? operCount.get() : this.dbController.loadCount(serviceTag, "oper").get();
        AtomicLong maintCount = this.dbController.getCount(serviceTag, "maint");
        return size + (maintCount != null ? maintCount.get() : this.dbController.loadCount(serviceTag, "maint").get());
    }

    @Override
    public List<Event> readEvents(String serviceTag, String eventType) {
        List<Event> events;
        if (this.dbController.isEventDaoUnavailable()) {
            // An empty list, not null, when the DAO is missing.
            events = new ArrayList<>();
        } else {
            // Same lazy process-name rule as loadCount, so the rows listed match the rows counted.
            if (this.dbController.processName == null) {
                this.dbController.processName = ProcessNameProvider.getProcessName(EnvUtils.getAppContext());
            }
            events = this.dbController.daoSession.getEventDao().queryBuilder().where(EventDao.Properties.Servicetag.eq(serviceTag))
                    .where(EventDao.Properties.Evttype.eq(eventType))
                    .whereOr(EventDao.Properties.Processname.eq(this.dbController.processName), EventDao.Properties.Processname.eq(""))
                    .build().forCurrentThread().list();
        }
        return events;
    }

    @Override
    public long readEventsAllSize() {
        // Counts rows of every tag, type and process; -1 signals a missing DAO.
        return this.dbController.isEventDaoUnavailable() ? -1L : this.dbController.daoSession.getEventDao().count();
    }

    @Override
    public List<Event> readOldEvents(String serviceTag, String eventType) {
        List<Event> events;
        if (this.dbController.isEventDaoUnavailable()) {
            events = new ArrayList<>();
        } else {
            if (this.dbController.processName == null) {
                this.dbController.processName = ProcessNameProvider.getProcessName(EnvUtils.getAppContext());
            }
            // Only events older than the configured time, or than now when none is set
            long cutoffTime = ConfigManager.getInstance().getConfigInfo().oldEventCutoffTime;
            // The comparison is strictly less-than, so an event stamped exactly at the cutoff is
            // excluded.
            long beforeTime = cutoffTime == 0L ? System.currentTimeMillis() : cutoffTime;
            events = this.dbController.daoSession.getEventDao().queryBuilder().where(EventDao.Properties.Servicetag.eq(serviceTag))
                    .where(EventDao.Properties.Evttype.eq(eventType))
                    .whereOr(EventDao.Properties.Processname.eq(this.dbController.processName), EventDao.Properties.Processname.eq(""))
                    .where(EventDao.Properties.Evttime.lt(beforeTime)).build().forCurrentThread().list();
        }
        return events;
    }

    @Override
    public long readEventSize(String serviceTag, String eventType) {
        // For a type other than "oper" or "maint" getCount returns null and loadCount does not
        // cache, so each such call queries the database.
        AtomicLong count = this.dbController.getCount(serviceTag, eventType);
        return count != null ? count.get() : this.dbController.loadCount(serviceTag, eventType).get();
    }

    @Override
    public long insert(CommonHeaderEx commonHeaderEx) {
        // insertOrReplace overwrites a row with the same key; -1 signals a missing DAO.
        return this.dbController.isCommonHeaderDaoUnavailable() ? -1L
                : this.dbController.daoSession.getCommonHeaderExDao().insertOrReplace(commonHeaderEx);
    }
}
