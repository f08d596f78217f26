/*
 * Single-method task contract: run takes nothing and returns nothing.
 */
package com.huawei.game.gmme.task.manger;

/**
 * TaskExecuteManager按注册的周期执行的任务
 */
public interface ITaskExcutor {
    void run();
}
