/*
 * Holds a shared registry of tasks and their intervals in milliseconds. Each execute call
 * truncates the current time to a multiple of SECOND_MILLISECOND_LEVEL and dispatches every task
 * whose interval divides it evenly.
 */
package com.huawei.game.gmme.task.manger;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.hmf.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskExecuteManager {
    /**
     * Keyed by task, so registering the same task again replaces its interval.
     */
    public static final Map<ITaskExcutor, Long> TASK_EXECUTORS_MAP = new ConcurrentHashMap<>();

    public static void clearAllTask() {
        TASK_EXECUTORS_MAP.clear();
    }

    /**
     * Runs in the background every task whose interval divides the current time rounded down to the second.
     */
    public static void execute() {
        long ms = System.currentTimeMillis();
        // Integer division drops the sub-second part, so ticks that arrive a little late still
        // land on exact multiples.
        long now = ms / GmmeConstants.HeartbeatPeriod.SECOND_MILLISECOND_LEVEL
                * GmmeConstants.HeartbeatPeriod.SECOND_MILLISECOND_LEVEL;
        for (Map.Entry<ITaskExcutor, Long> entry : TASK_EXECUTORS_MAP.entrySet()) {
            // For example, a truncated time of 30000 with an interval of 10000 leaves 0, so the
            // task runs; a tick that skips over a multiple skips that run.
            if (now % entry.getValue() == 0) {
                // Runs on the SDK pool so a slow task does not delay the timer tick or the other
                // tasks.
                Tasks.callInBackground(SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor(), () -> {
                    entry.getKey().run();
                    return null;
                });
            }
        }
    }

    public static void registerTask(ITaskExcutor task, Long interval) {
        TASK_EXECUTORS_MAP.put(task, interval);
    }
}
