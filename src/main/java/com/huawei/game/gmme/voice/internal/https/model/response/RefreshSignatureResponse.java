/*
 * Response carrying a ctime and a signature string, the same two keys ServerSignatureInfo holds.
 * Both are boxed, so absent values stay null.
 */
package com.huawei.game.gmme.voice.internal.https.model.response;

import com.huawei.game.common.annotation.Result;
import com.huawei.game.common.https.response.BaseResponse;

public class RefreshSignatureResponse extends BaseResponse {
    @Result("ctime")
    private Long ctime;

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
