/*
 * Response that wraps the ServerRoomInfo found under the "roomInfo" result key.
 */
package com.huawei.game.gmme.voice.internal.https.model.response;

import com.huawei.game.common.annotation.Result;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;

public class RoomResponse extends BaseResponse {
    @Result("roomInfo")
    private ServerRoomInfo serverRoomInfo;

    /**
     * The accessor names say RoomInfo while the field is named serverRoomInfo; the value is null
     * until it is set.
     */
    public ServerRoomInfo getRoomInfo() {
        return this.serverRoomInfo;
    }

    public void setRoomInfo(ServerRoomInfo serverRoomInfo) {
        this.serverRoomInfo = serverRoomInfo;
    }
}
