/*
 * Sends a login-heartbeat event to the edge service whenever the shared RefreshEvent holds the
 * heartbeat event type, and on a successful reply stamps the current time into RefreshEvent as the
 * heartbeat start time that TimeOutChecker measures against. Transport failures and non-success
 * return codes are only logged and leave that stamp untouched. Success logging is throttled: one
 * line for the first success, then at most one line per DEFAULT_HEART_LOG_PRINT_INTERVAL.
 */
package com.huawei.game.gmme.task;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.https.response.EventNotifyResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.https.service.MmeEdgeService;
import com.huawei.game.common.listener.EventNotifyListener;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.task.manger.ITaskExcutor;

public class LoginHeartbeat implements ITaskExcutor {
    public static final String TAG = LoginHeartbeat.class.getSimpleName();

    /**
     * Stays true until the first successful reply has been logged.
     */
    public boolean isFirstPrint = true;

    /**
     * Time of the last success log, so the first throttle window starts when this object is
     * created.
     */
    public long logPrintTime = System.currentTimeMillis();

    private void printSuccessLog() {
        LogUtil.i(TAG, "LoginHeartbeat notify success, player: " + EngineContextCache.getInstance()
                .getOpenId(EngineContextCache.getInstance().getPlayerId()));
        // Restarts the throttle window from this print.
        logPrintTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        int eventType = RefreshEvent.getInstance().getEventType();
        // For any other event type run does nothing, so no heartbeat is sent.
        if (eventType == GmmeConstants.EventType.LOGIN_HEARTBEAT) {
            MmeEdgeService.getInstance().eventNotify(eventType, null, true, null,
                new EventNotifyListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.e(TAG, "LoginHeartbeat notify failed, player: " + EngineContextCache.getInstance()
                                .getOpenId(EngineContextCache.getInstance().getPlayerId()));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse<EventNotifyResponse> httpBaseResponse) {
                        Rtn rtn = RtnUtils.getRtn(httpBaseResponse);
                        // Returning before the stamp below lets the timeout clock in
                        // TimeOutChecker keep running, just as a transport failure does.
                        if (!rtn.isSuccess()) {
                            LogUtil.e(TAG, "call LoginHeartbeat failed, player: " + EngineContextCache.getInstance()
                                    .getOpenId(EngineContextCache.getInstance().getPlayerId()) + ", by rtcCode: "
                                    + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
                            return;
                        }
                        // Refreshing this time on every success, logged or not, is what keeps
                        // TimeOutChecker from destroying the engine.
                        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());

                        // 正常打印log
                        if (!isFirstPrint && System.currentTimeMillis() - logPrintTime
                                > GmmeConstants.DEFAULT_HEART_LOG_PRINT_INTERVAL) {
                            // This branch is skipped while isFirstPrint is true, so the first
                            // success falls through to the block below; later successes print only
                            // once the interval has elapsed since logPrintTime.
                            printSuccessLog();
                            return;
                        }

                        // 第一次调heartBeat的时候，打印一条日志
                        if (isFirstPrint) {
                            printSuccessLog();
                            // Cleared after the print so that every later success goes through the
                            // throttled branch above.
                            isFirstPrint = false;
                        }
                    }
                });
        }
    }
}
