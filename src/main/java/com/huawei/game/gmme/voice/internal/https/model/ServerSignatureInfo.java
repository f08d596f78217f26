/*
 * Pairs a signature string with its ctime value. Both are boxed, so either one stays null when it
 * is absent.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

public class ServerSignatureInfo {
    @Field("ctime")
    @Result("ctime")
    private Long ctime;

    @Field("signature")
    @Result("signature")
    private String signature;

    public Long getCtime() {
        return this.ctime;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
