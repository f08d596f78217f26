package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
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

/**
 * RTM服务对外接口类
 */
public abstract class GameRtmEngine {
    /**
     * 初始化Rtm引擎
     *
     * @param createParams Rtm服务实例创建参数
     * @param handler 回调处理函数
     * @return boolean 是否初始化成功，true初始化成功，false初始化失败
     */
    public abstract boolean init(EngineCreateParams createParams, IGameMMEEventHandler handler);

    /**
     * 销毁Rtm引擎
     *
     */
    public abstract void destroy();

    /**
     * 订阅RTM频道
     *
     * @param req 订阅频道请求
     */
    public abstract void subscribeRtmChannel(SubscribeRtmChannelReq req);

    /**
     * 取消订阅RTM频道
     * @param req 取消订阅频道请求
     */
    public abstract void unSubscribeRtmChannel(UnSubscribeRtmChannelReq req);

    /**
     * 获取已经订阅的RTM频道信息
     *
     * @return GetRtmSubscribedChannelInfoResult 已订阅的频道信息
     */
    public abstract GetRtmSubscribedChannelInfoResult getRtmSubscribedChannelInfo();

    /**
     * 发布频道消息
     *
     * @param req 频道消息请求
     * @return String 请求ID
     */
    public abstract String publishRtmChannelMessage(PublishRtmChannelMessageReq req);

    /**
     * 发布点对点消息
     *
     * @param req 点对点消息请求
     * @return String 请求ID
     */
    public abstract String publishRtmPeerMessage(PublishRtmPeerMessageReq req);

    /**
     * 查询玩家属性
     * @param req 查询玩家属性请求
     */
    public abstract void getRtmChannelPlayerProperties(GetRtmChannelPlayerPropertiesReq req);

    /**
     * 删除玩家属性
     * @param req 删除玩家属性请求
     */
    public abstract void deleteRtmChannelPlayerProperties(DeleteRtmChannelPlayerPropertiesReq req);

    /**
     * 设置频道属性（覆盖写）
     * @param req 设置频道属性请求
     */
    public abstract void setRtmChannelProperties(SetRtmChannelPropertiesReq req);

    /**
     * 删除频道属性
     * @param req 删除频道属性请求
     */
    public abstract void deleteRtmChannelProperties(DeleteRtmChannelPropertiesReq req);

    /**
     * 查询频道属性
     * @param req 查询频道属性请求
     */
    public abstract void getRtmChannelProperties(GetRtmChannelPropertiesReq req);

    /**
     * 查询频道人数
     * @param req 查询频道信息请求
     */
    public abstract void getRtmChannelInfo(GetRtmChannelInfoReq req);

    /**
     * 设置频道玩家属性（覆盖写）
     * @param req 设置频道玩家属性请求
     */
    public abstract void setRtmChannelPlayerProperties(SetRtmChannelPlayerPropertiesReq req);

    /**
     * 查询频道历史消息
     * @param req 查询频道历史消息请求
     */
    public abstract void getRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesReq req);
}
