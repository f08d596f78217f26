/*
 * Response that holds a list of InboxCmdInfo entries, mapped under the result key "inboxCmdInfo".
 */
package com.huawei.game.gmme.voice.internal.https.model.response;

import com.huawei.game.common.annotation.Result;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.gmme.voice.internal.https.model.InboxCmdInfo;

import java.util.List;

public class InboxCmdRsp extends BaseResponse {
    /**
     * The field name differs from its key, so renaming the field does not change the key the
     * annotation names; the list is null until set.
     */
    @Result("inboxCmdInfo")
    private List<InboxCmdInfo> inboxCmdInfoList;

    public List<InboxCmdInfo> getInboxCmdInfoList() {
        return this.inboxCmdInfoList;
    }

    public void setInboxCmdInfoList(List<InboxCmdInfo> inboxCmdInfoList) {
        this.inboxCmdInfoList = inboxCmdInfoList;
    }
}
