// Stand-in for the media engine's real-time messaging module (a messaging service's client), which is
// not had here: channels live in memory within the run, and messages, properties and their change
// notices pass between the engines of the run that subscribed them.
package com.huawei.game.gmme.rtm;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameRtmEngine;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.ErrorResult;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPlayerPropertiesResult;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelHistoryMessagesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelHistoryMessagesResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelInfoReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelInfoResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPlayerPropertiesResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.GetRtmSubscribedChannelInfoResult;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageReq;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageResult;
import com.huawei.game.gmme.model.rtm.PublishRtmPeerMessageReq;
import com.huawei.game.gmme.model.rtm.PublishRtmPeerMessageResult;
import com.huawei.game.gmme.model.rtm.ReceiveRtmPeerMessageNotify;
import com.huawei.game.gmme.model.rtm.RtmChannelHistoryMessage;
import com.huawei.game.gmme.model.rtm.RtmChannelMemberInfo;
import com.huawei.game.gmme.model.rtm.RtmChannelPlayerPropertiesNotify;
import com.huawei.game.gmme.model.rtm.RtmChannelPropertiesNotify;
import com.huawei.game.gmme.model.rtm.RtmMessageContent;
import com.huawei.game.gmme.model.rtm.RtmMessageNotify;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPlayerPropertiesResult;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.SubscribeRtmChannelReq;
import com.huawei.game.gmme.model.rtm.SubscribeRtmChannelResult;
import com.huawei.game.gmme.model.rtm.UnSubscribeRtmChannelReq;
import com.huawei.game.gmme.model.rtm.UnSubscribeRtmChannelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The messaging module; loading the class registers INSTANCE with the media engine. Players are known
 * by their open ids; every call answers through the handler the engine was initialised with.
 */
public class GameRtmEngineImpl extends GameRtmEngine {
    private static final GameRtmEngineImpl INSTANCE = new GameRtmEngineImpl();

    static {
        GameMediaEngine.initRtmEngine(INSTANCE);
    }

    /** The run's channels by id and its initialised engines by open id, both guarded by LOCK. */
    private static final Object LOCK = new Object();

    private static final Map<String, Channel> CHANNELS = new HashMap<>();

    private static final Map<String, GameRtmEngineImpl> ONLINE = new HashMap<>();

    /**
     * Server message ids here simply count up from 1 within the run; the real messaging service
     * assigns its own ids.
     */
    private static long nextServerMsgId = 1;

    private String openId;

    private IGameMMEEventHandler handler;

    private static final class Channel {
        final Map<String, String> properties = new HashMap<>();

        /** The subscribers' open ids and player properties. */
        final Map<String, Map<String, String>> members = new LinkedHashMap<>();

        final List<RtmChannelHistoryMessage> history = new ArrayList<>();
    }

    /**
     * Another engine of the run, as another player's game in this process has; init names its player.
     */
    public GameRtmEngineImpl() {
    }

    @Override
    public boolean init(EngineCreateParams createParams, IGameMMEEventHandler handler) {
        synchronized (LOCK) {
            this.openId = createParams.getOpenId();
            this.handler = handler;
            ONLINE.put(openId, this);
        }
        return true;
    }

    @Override
    public void destroy() {
        synchronized (LOCK) {
            CHANNELS.values().forEach(channel -> channel.members.remove(openId));
            ONLINE.remove(openId, this);
        }
    }

    /** Sets the result's code and message from the error code, and returns whether it is success. */
    private static boolean answer(ErrorResult result, GmmeErrCode code) {
        result.setCode(code.getCode());
        result.setMsg(code.name());
        return code == GmmeErrCode.SUCCESS;
    }

    /** SUCCESS when this engine's player subscribes the channel, else why not. */
    private GmmeErrCode subscribed(String channelId) {
        Channel channel = CHANNELS.get(channelId);
        if (channel == null) {
            return GmmeErrCode.CHANNEL_NOT_EXIST;
        }
        return channel.members.containsKey(openId) ? GmmeErrCode.SUCCESS : GmmeErrCode.PLAYER_NOT_SUBSCRIBE_CHANNEL;
    }

    private static GmmeErrCode exists(String channelId) {
        return CHANNELS.containsKey(channelId) ? GmmeErrCode.SUCCESS : GmmeErrCode.CHANNEL_NOT_EXIST;
    }

    private static RtmChannelMemberInfo member(String openId, Map<String, String> properties) {
        RtmChannelMemberInfo info = new RtmChannelMemberInfo();
        info.setOpenId(openId);
        info.setPlayerProperties(new HashMap<>(properties));
        return info;
    }

    private static <T extends RtmMessageNotify> T message(T notify, RtmMessageContent content, String sender,
        String requestId) {
        notify.setMessageType(content.getMessageType());
        notify.setMessageString(content.getMessageString());
        notify.setMessageBytes(content.getMessageBytes());
        notify.setSenderId(sender);
        notify.setClientMsgId(requestId);
        notify.setServerMsgId(String.valueOf(nextServerMsgId++));
        notify.setTimestamp(System.currentTimeMillis());
        return notify;
    }

    private void notifyProperties(String channelId, Channel channel) {
        RtmChannelPropertiesNotify notify = new RtmChannelPropertiesNotify();
        notify.setChannelId(channelId);
        notify.setChannelProperties(new HashMap<>(channel.properties));
        channel.members.keySet().forEach(id -> ONLINE.get(id).handler.onRtmChannelPropertiesChanged(notify));
    }

    private void notifyPlayerProperties(String channelId, Channel channel) {
        RtmChannelPlayerPropertiesNotify notify = new RtmChannelPlayerPropertiesNotify();
        notify.setChannelId(channelId);
        notify.setPlayerInfo(member(openId, channel.members.get(openId)));
        channel.members.keySet().forEach(id -> ONLINE.get(id).handler.onRtmChannelPlayerPropertiesChanged(notify));
    }

    @Override
    public void subscribeRtmChannel(SubscribeRtmChannelReq req) {
        SubscribeRtmChannelResult result = new SubscribeRtmChannelResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            if (answer(result, req.getChannelId() == null ? GmmeErrCode.PARAM_INVALID : GmmeErrCode.SUCCESS)) {
                Map<String, String> properties = req.getPlayerProperties();
                CHANNELS.computeIfAbsent(req.getChannelId(), id -> new Channel()).members
                    .put(openId, properties == null ? new HashMap<>() : new HashMap<>(properties));
            }
            handler.onSubscribeRtmChannel(result);
        }
    }

    @Override
    public void unSubscribeRtmChannel(UnSubscribeRtmChannelReq req) {
        UnSubscribeRtmChannelResult result = new UnSubscribeRtmChannelResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            if (answer(result, subscribed(req.getChannelId()))) {
                CHANNELS.get(req.getChannelId()).members.remove(openId);
            }
            handler.onUnSubscribeRtmChannel(result);
        }
    }

    @Override
    public GetRtmSubscribedChannelInfoResult getRtmSubscribedChannelInfo() {
        GetRtmSubscribedChannelInfoResult result = new GetRtmSubscribedChannelInfoResult();
        List<String> ids = new ArrayList<>();
        synchronized (LOCK) {
            CHANNELS.forEach((id, channel) -> {
                if (channel.members.containsKey(openId)) {
                    ids.add(id);
                }
            });
        }
        result.setChannelIds(ids);
        answer(result, GmmeErrCode.SUCCESS);
        return result;
    }

    /** Delivers to the channel's other subscribers, or to those of them the receivers name. */
    @Override
    public String publishRtmChannelMessage(PublishRtmChannelMessageReq req) {
        String requestId = UUID.randomUUID().toString();
        PublishRtmChannelMessageResult result = new PublishRtmChannelMessageResult();
        result.setChannelId(req.getChannelId());
        result.setClientMsgId(requestId);
        synchronized (LOCK) {
            if (answer(result, subscribed(req.getChannelId()))) {
                Channel channel = CHANNELS.get(req.getChannelId());
                RtmChannelHistoryMessage notify = message(new RtmChannelHistoryMessage(), req, openId, requestId);
                notify.setChannelId(req.getChannelId());
                channel.history.add(notify);
                result.setServerMsgId(notify.getServerMsgId());
                List<String> receivers = req.getReceivers();
                for (String id : channel.members.keySet()) {
                    if (!id.equals(openId) && (receivers == null || receivers.isEmpty() || receivers.contains(id))) {
                        ONLINE.get(id).handler.onReceiveRtmChannelMessage(notify);
                    }
                }
            }
            handler.onPublishRtmChannelMessage(result);
        }
        return requestId;
    }

    @Override
    public String publishRtmPeerMessage(PublishRtmPeerMessageReq req) {
        String requestId = UUID.randomUUID().toString();
        PublishRtmPeerMessageResult result = new PublishRtmPeerMessageResult();
        result.setPeerId(req.getPeerId());
        result.setClientMsgId(requestId);
        synchronized (LOCK) {
            GameRtmEngineImpl peer = ONLINE.get(req.getPeerId());
            if (answer(result, peer == null ? GmmeErrCode.RECEIVERS_NOT_EXIST_OR_OFFLINE : GmmeErrCode.SUCCESS)) {
                ReceiveRtmPeerMessageNotify notify = message(new ReceiveRtmPeerMessageNotify(), req, openId, requestId);
                result.setServerMsgId(notify.getServerMsgId());
                peer.handler.onReceiveRtmPeerMessage(notify);
            }
            handler.onPublishRtmPeerMessage(result);
        }
        return requestId;
    }

    /** The channel's messages from the start time on, oldest first, at most count of them. */
    @Override
    public void getRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesReq req) {
        GetRtmChannelHistoryMessagesResult result = new GetRtmChannelHistoryMessagesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            if (answer(result, exists(req.getChannelId()))) {
                List<RtmChannelHistoryMessage> messages = new ArrayList<>();
                for (RtmChannelHistoryMessage message : CHANNELS.get(req.getChannelId()).history) {
                    if (message.getTimestamp() >= req.getStartTime() && messages.size() < req.getCount()) {
                        messages.add(message);
                    }
                }
                result.setChannelMessages(messages);
            }
            handler.onGetRtmChannelHistoryMessages(result);
        }
    }

    @Override
    public void getRtmChannelInfo(GetRtmChannelInfoReq req) {
        GetRtmChannelInfoResult result = new GetRtmChannelInfoResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            if (answer(result, exists(req.getChannelId()))) {
                Channel channel = CHANNELS.get(req.getChannelId());
                result.setMemberCount(channel.members.size());
                if (req.isReturnMembers()) {
                    List<RtmChannelMemberInfo> members = new ArrayList<>();
                    channel.members.forEach((id, properties) -> members.add(member(id, properties)));
                    result.setMemberInfos(members);
                }
            }
            handler.onGetRtmChannelInfo(result);
        }
    }

    /** Writes the given keys over the channel's, and tells every subscriber the properties now held. */
    @Override
    public void setRtmChannelProperties(SetRtmChannelPropertiesReq req) {
        SetRtmChannelPropertiesResult result = new SetRtmChannelPropertiesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            boolean done = answer(result, subscribed(req.getChannelId()));
            handler.onSetRtmChannelProperties(result);
            if (done && req.getChannelProperties() != null) {
                CHANNELS.get(req.getChannelId()).properties.putAll(req.getChannelProperties());
                notifyProperties(req.getChannelId(), CHANNELS.get(req.getChannelId()));
            }
        }
    }

    @Override
    public void deleteRtmChannelProperties(DeleteRtmChannelPropertiesReq req) {
        DeleteRtmChannelPropertiesResult result = new DeleteRtmChannelPropertiesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            boolean done = answer(result, subscribed(req.getChannelId()));
            handler.onDeleteRtmChannelProperties(result);
            if (done && req.getKeys() != null) {
                CHANNELS.get(req.getChannelId()).properties.keySet().removeAll(req.getKeys());
                notifyProperties(req.getChannelId(), CHANNELS.get(req.getChannelId()));
            }
        }
    }

    @Override
    public void getRtmChannelProperties(GetRtmChannelPropertiesReq req) {
        GetRtmChannelPropertiesResult result = new GetRtmChannelPropertiesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            if (answer(result, exists(req.getChannelId()))) {
                result.setChannelProperties(new HashMap<>(CHANNELS.get(req.getChannelId()).properties));
            }
            handler.onGetRtmChannelProperties(result);
        }
    }

    /** Writes the given keys over the player's own properties in the channel, and tells every subscriber. */
    @Override
    public void setRtmChannelPlayerProperties(SetRtmChannelPlayerPropertiesReq req) {
        SetRtmChannelPlayerPropertiesResult result = new SetRtmChannelPlayerPropertiesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            boolean done = answer(result, subscribed(req.getChannelId()));
            handler.onSetRtmChannelPlayerProperties(result);
            if (done && req.getPlayerProperties() != null) {
                CHANNELS.get(req.getChannelId()).members.get(openId).putAll(req.getPlayerProperties());
                notifyPlayerProperties(req.getChannelId(), CHANNELS.get(req.getChannelId()));
            }
        }
    }

    @Override
    public void deleteRtmChannelPlayerProperties(DeleteRtmChannelPlayerPropertiesReq req) {
        DeleteRtmChannelPlayerPropertiesResult result = new DeleteRtmChannelPlayerPropertiesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            boolean done = answer(result, subscribed(req.getChannelId()));
            handler.onDeleteRtmChannelPlayerProperties(result);
            if (done && req.getKeys() != null) {
                CHANNELS.get(req.getChannelId()).members.get(openId).keySet().removeAll(req.getKeys());
                notifyPlayerProperties(req.getChannelId(), CHANNELS.get(req.getChannelId()));
            }
        }
    }

    /** The properties of the named subscribers, or of all when no open ids are given. */
    @Override
    public void getRtmChannelPlayerProperties(GetRtmChannelPlayerPropertiesReq req) {
        GetRtmChannelPlayerPropertiesResult result = new GetRtmChannelPlayerPropertiesResult();
        result.setChannelId(req.getChannelId());
        synchronized (LOCK) {
            if (answer(result, exists(req.getChannelId()))) {
                List<RtmChannelMemberInfo> members = new ArrayList<>();
                CHANNELS.get(req.getChannelId()).members.forEach((id, properties) -> {
                    if (req.getOpenIds() == null || req.getOpenIds().isEmpty() || req.getOpenIds().contains(id)) {
                        members.add(member(id, properties));
                    }
                });
                result.setMemberInfos(members);
            }
            handler.onGetRtmChannelPlayerProperties(result);
        }
    }
}
