/*
 * Mutable code and message pair used as a base type; subclasses add their payload fields beside
 * these two.
 */
package com.huawei.game.gmme.model;

/**
 * RTM结果的基类：结果码和描述信息
 */
public class ErrorResult {
    /**
     * 结果码，0为成功
     */
    public int code;

    /**
     * 描述信息
     */
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
