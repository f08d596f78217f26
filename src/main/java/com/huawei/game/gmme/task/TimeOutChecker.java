/*
 * Checks on each run how long it has been since the last successful heartbeat stamp in
 * RefreshEvent. If the gap is more than 90 seconds, it sets the event type back to LOGIN_HEARTBEAT
 * and destroys the engine. Every run also writes a status line, throttled the same way as in
 * LoginHeartbeat.
 */
package com.huawei.game.gmme.task;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.task.manger.ITaskExcutor;

public class TimeOutChecker implements ITaskExcutor {
    // 心跳超时时间
    public static final int HEART_BEAT_TIME_OUT = 90 * 1000;

    public static final String TAG = TimeOutChecker.class.getSimpleName();

    public boolean isFirstPrint = true;

    public long logPrintTime = System.currentTimeMillis();

    private void printSuccessLog() {
        LogUtil.i(TAG, "player TimeOutChecker success, player: " + EngineContextCache.getInstance()
                .getOpenId(EngineContextCache.getInstance().getPlayerId()));
        logPrintTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        long heartStartTime = RefreshEvent.getInstance().getHeartStartTime();
        // Math.abs makes a backward clock jump count as well; for example, a stamp of 1000000 and
        // a current time of 1095000 give 95000, which exceeds 90000.
        if (Math.abs(System.currentTimeMillis() - heartStartTime) > HEART_BEAT_TIME_OUT) {
            LogUtil.e(TAG, "player timeout offline start destroy engine, player: " + EngineContextCache.getInstance()
                    .getOpenId(EngineContextCache.getInstance().getPlayerId()));
            // LoginHeartbeat only sends its notification while the event type equals this value.
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
            GameMediaEngine.destroy();
        }
        // 正常打印log
        if (!isFirstPrint && System.currentTimeMillis() - logPrintTime
                > GmmeConstants.DEFAULT_HEART_LOG_PRINT_INTERVAL) {
            // This still runs after a timeout in the same call, so a success line can follow the
            // destroy.
            printSuccessLog();
            return;
        }

        // 第一次调回调的时候，打印一条日志
        if (isFirstPrint) {
            printSuccessLog();
            isFirstPrint = false;
        }
    }
}
