package com.huawei.game.gmme.voice.engine.event.handler;

/**
 * There is one handler per event type, registered in EventDispatcher under the type's value.
 */
public interface EventHandler {

    /**
     * 处理事件
     * @param eventParam 事件携带的参数，json格式
     */
    void handle(String eventParam);
}
