/*
 * Each run calls flushPending() on the shared RangeVoiceSubscriber instance, so the subscriber's
 * pending work is handled whenever the task manager schedules this executor.
 */
package com.huawei.game.gmme.voice.engine.task;

import com.huawei.game.gmme.task.manger.ITaskExcutor;
import com.huawei.game.gmme.voice.core.control.RangeVoiceSubscriber;

public class RangeVoiceSubscribeTask implements ITaskExcutor {

    @Override
    public void run() {
        RangeVoiceSubscriber.getInstance().flushPending();
    }

}
