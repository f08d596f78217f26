/*
 * Handles an owner-transfer event for a room. If the new owner matches the pending owner that
 * RoomSession holds for that room, the notice is treated as the echo of a transfer this client
 * began: it is logged, the pending entry is removed, and no callback fires. Any other new owner is
 * reported through the engine's transfer-owner callback with the success code and a message naming
 * the new owner's open id.
 */
package com.huawei.game.gmme.voice.engine.event.handler.impl;

import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.TransferOwnerEventParam;

public class OwnerTransferHandler implements EventHandler {

    private static final String TAG = "com.huawei.game.gmme.voice.Hwat.Hwsw.Hwbr.Hwde.Hwfr";

    public static OwnerTransferHandler getInstance() {
        return Holder.INSTANCE;
    }

    private OwnerTransferHandler(){

    }

    @Override
    public void handle(String eventParam) {
        TransferOwnerEventParam transferOwnerEventParam = JsonDecodeUtils.getObject(eventParam, TransferOwnerEventParam.class);
        // An unparsable body or a missing room id or owner id ends handling without a log.
        if(transferOwnerEventParam == null || transferOwnerEventParam.getRoomId() == null || transferOwnerEventParam.getOwnerId() == null){
            return;
        }
        //客户端发起转让，再次收到事件通知转让已成功，忽略这次通知
        if (transferOwnerEventParam.getOwnerId().equals(RoomSession.getInstance().getPendingOwner(transferOwnerEventParam.getRoomId())))
        {
            LogUtil.w(TAG, "owner transfer is self has already notify, is no need repeat notify. roomId:" +RoomSession.getInstance().getIdByKey(transferOwnerEventParam.getRoomId()) + ", player:" + transferOwnerEventParam.getOpenId());
            // The stored pending owner is consumed here, so the next transfer notice for this room
            // is reported normally.
            RoomSession.getInstance().removePendingOwner(transferOwnerEventParam.getRoomId());
            return;
        }
        // Example: the pending owner for room key R is A and the event names B, so equals is false
        // and this reports B's open id; the pending entry for R stays. Because equals is called on
        // the event's owner id, a null pending owner simply compares false.
        VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(RoomSession.getInstance().getIdByKey(transferOwnerEventParam.getRoomId()),  GmmeErrCode.SUCCESS.getCode(), "transfer owner success owner:" + transferOwnerEventParam.getOpenId());

        LogUtil.i(TAG, "owner transfer event notify success roomId:" + RoomSession.getInstance().getIdByKey(transferOwnerEventParam.getRoomId()) + ", player:" + transferOwnerEventParam.getOpenId());
    }

    private static class Holder {
        private static final OwnerTransferHandler INSTANCE = new OwnerTransferHandler();
    }
}
