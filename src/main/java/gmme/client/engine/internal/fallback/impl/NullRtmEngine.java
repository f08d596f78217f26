/*
 * Stands in for a real-time messaging engine: each override passes TAG and the bare method name to
 * LogUtil.w and never reads its request object. The void request methods return nothing, both
 * publish methods return an empty string, init returns false and the subscribed-channel query
 * returns null. No field holds state, so there is no required call order and nothing changes
 * between calls.
 */
package gmme.client.engine.internal.fallback.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameRtmEngine;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelHistoryMessagesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelInfoReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmSubscribedChannelInfoResult;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageReq;
import com.huawei.game.gmme.model.rtm.PublishRtmPeerMessageReq;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.SubscribeRtmChannelReq;
import com.huawei.game.gmme.model.rtm.UnSubscribeRtmChannelReq;

public class NullRtmEngine extends GameRtmEngine {
    /**
     * Each message here is only the method name, so this tag is what links a line to this class.
     */
    public static final String TAG = "Hwbr";

    @Override
    public boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler handler) {
        LogUtil.w(TAG, "init");
        // Reports false; the params and handler are not kept, so this class raises nothing through
        // the handler.
        return false;
    }

    @Override
    public void destroy() {
        LogUtil.w(TAG, "destroy");
    }

    @Override
    public void getRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesReq req) {
        LogUtil.w(TAG, "getRtmChannelHistoryMessages");
    }

    @Override
    public void getRtmChannelInfo(GetRtmChannelInfoReq req) {
        LogUtil.w(TAG, "getRtmChannelInfo");
    }

    @Override
    public void setRtmChannelProperties(SetRtmChannelPropertiesReq req) {
        LogUtil.w(TAG, "setRtmChannelProperties");
    }

    @Override
    public void getRtmChannelProperties(GetRtmChannelPropertiesReq req) {
        LogUtil.w(TAG, "getRtmChannelProperties");
    }

    @Override
    public void deleteRtmChannelProperties(DeleteRtmChannelPropertiesReq req) {
        LogUtil.w(TAG, "deleteRtmChannelProperties");
    }

    @Override
    public void setRtmChannelPlayerProperties(SetRtmChannelPlayerPropertiesReq req) {
        LogUtil.w(TAG, "setRtmChannelPlayerProperties");
    }

    @Override
    public void getRtmChannelPlayerProperties(GetRtmChannelPlayerPropertiesReq req) {
        LogUtil.w(TAG, "getRtmChannelPlayerProperties");
    }

    @Override
    public void deleteRtmChannelPlayerProperties(DeleteRtmChannelPlayerPropertiesReq req) {
        LogUtil.w(TAG, "deleteRtmChannelPlayerProperties");
    }

    @Override
    public String publishRtmChannelMessage(PublishRtmChannelMessageReq req) {
        LogUtil.w(TAG, "publishRtmChannelMessage");
        // Returns an empty string rather than null, so a caller can use the result directly, e.g.
        // length() gives 0, without a null check.
        return "";
    }

    @Override
    public void subscribeRtmChannel(SubscribeRtmChannelReq req) {
        LogUtil.w(TAG, "subscribeRtmChannel");
    }

    @Override
    public void unSubscribeRtmChannel(UnSubscribeRtmChannelReq req) {
        LogUtil.w(TAG, "unSubscribeRtmChannel");
    }

    @Override
    public GetRtmSubscribedChannelInfoResult getRtmSubscribedChannelInfo() {
        LogUtil.w(TAG, "getRtmSubscribedChannelInfo");
        // Unlike the publish methods, this returns null, so any caller must check for null before
        // reading the result.
        return null;
    }

    @Override
    public String publishRtmPeerMessage(PublishRtmPeerMessageReq req) {
        LogUtil.w(TAG, "publishRtmPeerMessage");
        // Gives the same empty-string result as publishRtmChannelMessage, for any req.
        return "";
    }

}
