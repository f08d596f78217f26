/*
 * Opens the event database through greenDAO and keeps an in-memory cache of summed SUB_COUNT
 * values per service tag, with one map for "oper" events and one for "maint" events. getInstance
 * builds a single shared controller. Its constructor opens a writable database, creates the DAO
 * session and applies a storage security label to the file. getCount serves cached totals and
 * wipes both maps once an hour has passed since the last wipe. loadCount refills an entry by
 * querying the EVENT table, removeCount drops entries, and the two availability checks report
 * whether the session and its DAOs exist.
 */
package com.huawei.hianalytics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hianalytics.core.common.EnvUtils;
import com.huawei.hianalytics.core.greendao.DaoMaster;
import com.huawei.hianalytics.core.greendao.DaoSession;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.util.HwSfpPolicyUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public final class DbController {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * controller.
     */
    public static volatile DbController instance;
    public String processName = null;
    /**
     * Keyed by service tag; the values are running SUB_COUNT totals that loadCount fills and other
     * code adjusts in place through the AtomicLong.
     */
    public final ConcurrentHashMap<String, AtomicLong> operCounts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AtomicLong> maintCounts = new ConcurrentHashMap<>();
    /**
     * Wall-clock milliseconds of the constructor or of the last hourly wipe in getCount.
     */
    public long lastRefreshTime = 0L;
    public DaoSession daoSession;

    /**
     * A null context or empty name fails at once with IllegalArgumentException; any error while
     * opening, including a locked database, is rethrown as IllegalStateException, so a controller
     * is never returned without a session.
     */
    public DbController(Context ctx, String dbName) {
        if (ctx == null || TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("context is null,or dbName is empty");
        }
        try {
            DatabaseOpenHelper helper = DatabaseHelperFactory.createHelper(ctx, dbName, null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            this.daoSession = daoMaster.newSession();
            // Device-protected storage (API 24+) gets "S1" and all other contexts "S2"; the label
            // is applied to the file named dbName.
            String label = "S2";
            if (Build.VERSION.SDK_INT >= 24 && ctx.isDeviceProtectedStorage()) {
                label = "S1";
            }
            HiLog.d("DBController", "DBController LABEL_VALUE :" + label);
            HwSfpPolicyUtils.setSecurityLabel(ctx, dbName, label, 0);
            this.lastRefreshTime = System.currentTimeMillis();
        } catch (SQLiteDatabaseLockedException e) {
            HiLog.w("DBController", "SQLiteDatabaseLockedException");
            throw new IllegalStateException("database init error.");
        } catch (Exception e2) {
            HiLog.w("DBController", "Exception");
            throw new IllegalStateException("database init error.");
        }
    }

    /**
     * Only the context of the first successful call is used, and the database name is fixed, so
     * later contexts have no effect.
     */
    public static DbController getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DbController.class) {
                if (instance == null) {
                    instance = new DbController(ctx, "haformal_event.db");
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the type is neither "oper" nor "maint", when the tag has no entry, or
     * right after the hourly wipe; callers then fall back to loadCount. Example: lastRefreshTime
     * T, a call at T+3,600,001 ms clears both maps and returns null.
     */
    public final AtomicLong getCount(String serviceTag, String evtType) {
        // Cached counts are dropped once an hour so they get reloaded from the database
        if (System.currentTimeMillis() - this.lastRefreshTime > 3600000L) {
            operCounts.clear();
            maintCounts.clear();
            this.lastRefreshTime = System.currentTimeMillis();
        }
        ConcurrentHashMap<String, AtomicLong> map = null;
        if ("oper".equals(evtType)) {
            map = operCounts;
        } else if ("maint".equals(evtType)) {
            map = maintCounts;
        } else {
            HiLog.w("DBController", "unknown event type: " + evtType);
        }
        if (map != null) {
            return map.get(serviceTag);
        }
        return null;
    }

    /**
     * True when the session is missing or has no event DAO; callers skip event work in that case.
     */
    public final boolean isEventDaoUnavailable() {
        if (this.daoSession == null) {
            HiLog.sw("DBController", "green dao daoSession is null");
            return true;
        } else if (this.daoSession.getEventDao() != null) {
            return false;
        } else {
            HiLog.sw("DBController", "green dao daoSession.getEventDao is null");
            return true;
        }
    }

    /**
     * Same check as isEventDaoUnavailable, applied to the common-header DAO.
     */
    public final boolean isCommonHeaderDaoUnavailable() {
        if (this.daoSession == null) {
            HiLog.sw("DBController", "green dao daoSession is null");
            return true;
        } else if (this.daoSession.getCommonHeaderExDao() != null) {
            return false;
        } else {
            HiLog.sw("DBController", "green dao daoSession.getEventDao is null");
            return true;
        }
    }

    /**
     * Scope depends on the inputs: an empty tag clears both maps, a tag with an empty type removes
     * that tag from both, a known type removes it from one map, and any other type changes
     * nothing.
     */
    public final void removeCount(String serviceTag, String evtType) {
        if (TextUtils.isEmpty(serviceTag)) {
            operCounts.clear();
            maintCounts.clear();
        } else if (TextUtils.isEmpty(evtType)) {
            operCounts.remove(serviceTag);
            maintCounts.remove(serviceTag);
        } else if ("oper".equals(evtType)) {
            operCounts.remove(serviceTag);
        } else if ("maint".equals(evtType)) {
            maintCounts.remove(serviceTag);
        }
    }

    /**
     * Caches and returns the database total for the tag and type. An unavailable DAO or a failed
     * query still yields a zero entry that is cached; an unknown type is returned without being
     * cached.
     */
    public final AtomicLong loadCount(String serviceTag, String evtType) {
        String emptyProcessName = "";
        long amount = 0;
        if (!isEventDaoUnavailable()) {
            // Resolved once and stored on the controller, so loadCount and the read queries in
            // DbStorageHandler filter on the same process name.
            if (this.processName == null) {
                this.processName = ProcessNameProvider.getProcessName(EnvUtils.getAppContext());
            }
            Cursor cursor = null;
            try {
                // Rows from this process or with an empty process name are counted; SUM over no
                // matching rows still returns one row, holding NULL.
                cursor = this.daoSession.getEventDao().getDatabase().rawQuery("SELECT SUM(SUB_COUNT) FROM EVENT WHERE SERVICETAG=? AND EVTTYPE=? AND (PROCESSNAME=? OR PROCESSNAME=?)", new String[]{serviceTag, evtType, this.processName, emptyProcessName});
                if (cursor.moveToFirst()) {
                    amount = cursor.getLong(0);
                } else {
                    HiLog.e("DBController", "cursor is empty.");
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                HiLog.e("DBController", "query sub count error.");
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        // A fresh AtomicLong replaces any existing entry instead of adding to it.
        AtomicLong sum = new AtomicLong(amount);
        if ("oper".equals(evtType)) {
            operCounts.put(serviceTag, sum);
        } else if ("maint".equals(evtType)) {
            maintCounts.put(serviceTag, sum);
        }
        return sum;
    }
}
