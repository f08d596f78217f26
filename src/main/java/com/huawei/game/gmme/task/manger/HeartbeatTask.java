/*
 * Each timer tick hands control to TaskExecuteManager.execute.
 */
package com.huawei.game.gmme.task.manger;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    @Override
    public void run() {
        TaskExecuteManager.execute();
    }
}
