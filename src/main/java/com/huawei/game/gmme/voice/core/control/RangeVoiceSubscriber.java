/*
 * Decides which remote players in the range voice room are heard and applies that through RTC mute
 * calls. Callers queue work with updatePending, either a full recompute or a growing set of
 * changed openIds. flushPending turns what is queued into a SubscribeRequest under the lock and
 * runs processRequest on the range voice thread pool. That path either checks only the changed
 * players or calls refreshSubscriptions, which keeps the nearest in-range players up to the
 * configured maximum. It then diffs them against PositionGrid's subscribed id set and unsubscribes
 * before it subscribes.
 */
package com.huawei.game.gmme.voice.core.control;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.voice.engine.rtc.RtcErrorMapper;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.engine.core.model.GridPosition;
import com.huawei.game.gmme.voice.engine.core.model.NamedPosition;
import com.huawei.game.gmme.voice.engine.core.model.PositionSnapshot;
import com.huawei.game.gmme.voice.engine.core.model.SubscribeRequest;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 范围声订阅者工具类
 *
 */
public class RangeVoiceSubscriber {
    private static final String TAG = "Hwfw";

    /**
     * Guards allSubscribed and pendingSubscribers, which updatePending and flushPending touch from
     * different threads; the pool-side methods do not take it.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Once set, partial updates are ignored until the next flushPending clears it.
     */
    private boolean allSubscribed = false;

    private Set<String> pendingSubscribers = new HashSet<>();

    public static RangeVoiceSubscriber getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单例静态内部类对象
     */
    private static class InstanceHolder {
        private static final RangeVoiceSubscriber INSTANCE = new RangeVoiceSubscriber();
    }

    /**
     * 进行订阅
     *
     */
    private void processRequest(SubscribeRequest subscribeUsers) {
        try {
            // Runs on a pool thread, so any exception is caught and logged here instead of being
            // lost in the executor.
            if (!PositionGrid.getInstance().needsRefresh(subscribeUsers)) {
                // 不需要重新计算
                return;
            }
            // 如果是全量或者有准备订阅的玩家，再计算是否要真的进行订阅操作
            if (subscribeUsers.isFullUpdate() || shouldSubscribe(subscribeUsers)) {
                // Reached for a full update, or when shouldSubscribe finds a changed player in
                // range or a freed slot at full capacity.
                refreshSubscriptions();
            }
        } catch (Exception exception) {
            LogUtil.e(TAG, "subscribe failed, e:" + exception.getMessage());
        }
    }

    /**
     * 重置准备订阅的用户缓存
     *
     */
    private void resetState() {
        allSubscribed = false;
        pendingSubscribers.clear();
    }

    /**
     * 刷新要进行订阅的内容
     *
     */
    private void refreshSubscriptions() {
        // Candidates come from the grid's available keys; players without a cached position or out
        // of range are dropped below.
        Set<String> remoteUsers = PositionGrid.getInstance().findAvailableKeys();
        PositionSnapshot rawInfo = PositionGrid.getInstance().getSelfPosition();
        if (rawInfo == null || rawInfo.getGridPosition() == null) {
            return;
        }
        int cellSize = PositionGrid.getInstance().getCellSize();
        Map<String, Integer> playerDistanceMap = new HashMap<>();
        for (String remotePlayer : remoteUsers) {
            NamedPosition remoteInfo = PositionGrid.getInstance().getEntry(remotePlayer);
            if (remoteInfo == null) {
                continue;
            }
            // computeDistance returns -1 for anything outside the range, and those players are
            // left out of the map.
            int distance = computeDistance(rawInfo, remoteInfo, cellSize);
            if (distance == -1) {
                continue;
            }
            playerDistanceMap.put(remoteInfo.getName(), distance);
        }
        List<Map.Entry<String, Integer>> entryToSubscribed = new ArrayList<>(playerDistanceMap.entrySet());
        // Ascending distance, so the nearest players come first; ties keep HashMap iteration
        // order.
        Collections.sort(entryToSubscribed, (o1, o2) -> compareByDistance(o1, o2));
        int maxListenNum = EngineContextCache.getInstance().getServiceParams().getRangeVoiceMaxSubscriber();
        // Takes the first maxListenNum entries. For example, 12 candidates with a maximum of 8
        // keep the 8 nearest, and a maximum of 0 keeps none, so every current subscription is
        // removed.
        List<Map.Entry<String, Integer>> newSubscribers = entryToSubscribed.subList(0,
                entryToSubscribed.size() <= maxListenNum ? entryToSubscribed.size() : maxListenNum);
        Set<String> newSubscriberIds = new HashSet<>();
        // 验证新的监听者，有没有新增没有的，有没有离开房间的
        String rangeRoomId = RoomSession.getInstance().getRangeRoomId();
        // Without a range room nothing can be subscribed, so the local set is emptied to match.
        if (rangeRoomId == null) {
            PositionGrid.getInstance().getSubscribedIds().clear();
            return;
        }
        for (Map.Entry<String, Integer> newSubscriber : newSubscribers) {
            // openIds are translated to the room's player ids, because the subscribed set and the
            // RTC calls use player ids; players with no mapping are skipped.
            Map<String, String> playerIds = RoomSession.getInstance().getReverseMaps().get(rangeRoomId);
            if (playerIds == null || !playerIds.containsKey(newSubscriber.getKey())) {
                continue;
            }
            String newSubscriberId = playerIds.get(newSubscriber.getKey());
            if (StringUtil.isEmpty(newSubscriberId)) {
                continue;
            }
            newSubscriberIds.add(newSubscriberId);
        }
        Set<String> unsubscribeIds = new HashSet<>();
        // Builds the diff. Ids already subscribed are removed from the new set so they get no
        // second subscribe call, and subscribed ids not among the nearest go to unsubscribeIds.
        for (String playerId : PositionGrid.getInstance().getSubscribedIds()) {
            if (newSubscriberIds.contains(playerId)) {
                // 之前就有的话，就不用加新订阅
                newSubscriberIds.remove(playerId);
            } else {
                // 新的列表中没有的话，就加到取消订阅里面
                unsubscribeIds.add(playerId);
            }
        }
        // 取消多余订阅的
        applySubscription(unsubscribeIds, rangeRoomId, false, true);
        // 新增订阅加订阅
        applySubscription(newSubscriberIds, rangeRoomId, true, true);
    }

    /**
     * 全量更新订阅
     */
    public void subscribeAll() {
        // 更新为全量自动选择更新
        updatePending(true, new HashSet<>());
    }

    /**
     * 更新订阅
     *
     */
    public void flushPending() {
        try {
            lock.lock();
            SubscribeRequest subscribeUsers = new SubscribeRequest();
            subscribeUsers.setInitial(false);
            boolean isNeedSubscribe = true;
            // A pending full recompute wins over any partial set, which updatePending already
            // cleared when the flag was set.
            if (allSubscribed) {
                // 当前是全量订阅模式，则全量重新计算更新订阅
                subscribeUsers.setFullUpdate(true);
            } else {
                // 当前是局部更新模式，如果有玩家变化
                isNeedSubscribe = pendingSubscribers.size() != 0;
                // With no queued players in partial mode, no task is submitted.
                if (isNeedSubscribe) {
                    // 有变化则只处理变化的玩家
                    subscribeUsers.setFullUpdate(false);
                    subscribeUsers.setMembers(new ArrayList<>(pendingSubscribers));
                }
            }

            if (isNeedSubscribe) {
                // 有要处理的订阅则提交执行
                submitRequest(subscribeUsers);
            }
        } finally {
            // Runs even when nothing was submitted, so each flush consumes the queued state
            // exactly once.
            resetState();
            lock.unlock();
        }
    }

    /**
     * 存到准备订阅缓存
     *
     * @param isAllSubscribed 是否全量订阅
     */
    public void updatePending(boolean isAllSubscribed, Set<String> subscribers) {
        try {
            lock.lock();
            // A full request clears the partial set, because the full recompute covers every
            // player anyway.
            if (isAllSubscribed) {
                allSubscribed = true;
                // 全量订阅更新 需要清空其他的
                pendingSubscribers.clear();
                return;
            }

            if (allSubscribed) {
                // 本类中已经为全量计算,没必要局部更新
                return;
            }

            // 非全量订阅，累计更新订阅用户列表
            pendingSubscribers.addAll(subscribers);
        } finally {
            lock.unlock();
        }
    }

    public void muteAll() {
        String rangeRoomId = RoomSession.getInstance().getRangeRoomId();
        if (StringUtil.isEmpty(rangeRoomId)) {
            PositionGrid.getInstance().getSubscribedIds().clear();
            LogUtil.e(TAG, "rangeRoomId is null");
            return;
        }
        RtcRoom room = RoomSession.getInstance().getRooms().get(rangeRoomId);
        if (room == null) {
            PositionGrid.getInstance().getSubscribedIds().clear();
            LogUtil.e(TAG, "mute all players failed by rtc room info is not exist");
            return;
        }

        // The local set is cleared even if this call fails; the failure is only logged.
        int result = room.muteAllRemoteAudio(true);
        if (result != 0) {
            Rtn rtnInfo = RtcErrorMapper.toRtn(result);
            LogUtil.e(TAG, "mute all players failed by" + rtnInfo.getMsg());
        }
        PositionGrid.getInstance().getSubscribedIds().clear();
    }

    /**
     * Requests run asynchronously on the range voice pool, so callers return before any RTC call
     * is made.
     */
    public void submitRequest(SubscribeRequest subscribers) {
        SdkThreadPool.RANGE_VOICE_THREAD_POOL.defaultExecutor()
                .execute(() -> processRequest(subscribers));
    }

    /**
     * 调整在范围听声房间内的某人的订阅声音
     *
     * @param openId     指定调整订阅听声的玩家
     * @param needRoomUpdate true:需要对房间进行订阅操作设置
     */
    public void changeSubscription(String openId, boolean needRoomUpdate) {
        // Only ids already in the subscribed set can be unsubscribed; removePlayer passes the
        // mapped player id here.
        if (StringUtil.isEmpty(openId)
                || !PositionGrid.getInstance().getSubscribedIds().contains(openId)) {
            LogUtil.e(TAG, "playerId is null or player not subscribed");
            return;
        }
        // 原订阅的数量
        int preCount = PositionGrid.getInstance().getSubscribedIds().size();
        Set<String> newUnsubscribers = new HashSet<>();
        newUnsubscribers.add(openId);
        applySubscription(newUnsubscribers,
                RoomSession.getInstance().getRangeRoomId(), false, needRoomUpdate);
        // 如果原本订阅数已达到最大订阅人数，则需要重新补充进行计算
        if (preCount
                >= EngineContextCache.getInstance().getServiceParams().getRangeVoiceMaxSubscriber()) {
            // If the set was full before the removal, a player beyond the cap may now fit, so a
            // full recompute is queued to refill the slot.
            updatePending(true, new HashSet<>());
        }
    }

    /**
     * 判断是否需要去计算订阅关系
     *
     */
    private boolean shouldSubscribe(SubscribeRequest subscribeUsers) {
        // 是否可以进行接下来的订阅计算
        if (CollectionUtils.isEmpty(subscribeUsers.getMembers())) {
            // Guards the partial path: with no members, no self position or no usable mapping,
            // nothing is recomputed.
            return false;
        }
        // 本地信息
        PositionSnapshot myInfo = PositionGrid.getInstance().getSelfPosition();
        if (myInfo == null) {
            return false;
        }
        // 根据openId获取用户的其他信息
        Map<String, String> newUsers = PositionGrid.getInstance()
                .filterEnabledKeys(subscribeUsers);
        if (newUsers == null || newUsers.size() == 0) {
            return false;
        }
        // 听声范围
        int range = PositionGrid.getInstance().getCellSize();
        Set<String> outOfRangePlayers = new HashSet<>();
        // 对获取到的新用户信息判断，是否有任何一个在可听声范围内
        for (Map.Entry<String, String> user : newUsers.entrySet()) {
            NamedPosition userInfo = PositionGrid.getInstance().getEntry(user.getKey());
            if (userInfo == null) {
                // 未获取到用户信息则直接跳过
                continue;
            }
            String userShorterOpenId = user.getValue();
            // isWithinRange is a per-axis box test, looser than the spherical cut in
            // computeDistance; the first changed player inside it makes refreshSubscriptions
            // decide everything.
            if (isWithinRange(myInfo.getGridPosition(),
                    userInfo.getGridPosition(), range)) {
                return true;
            } else if (PositionGrid.getInstance().getSubscribedIds()
                    .contains(userShorterOpenId)) {
                // 已订阅但不在范围内的玩家，加入取消订阅列表
                outOfRangePlayers.add(userShorterOpenId);
            }
        }
        // 滤除掉已经离开范围的订阅用户
        String rangeRoomId = RoomSession.getInstance().getRangeRoomId();
        // The count is taken before removals, so capacity reflects the state the out-of-range
        // players were occupying.
        int preCount = PositionGrid.getInstance().getSubscribedIds().size();
        applySubscription(outOfRangePlayers, rangeRoomId, false, true);
        // 有取消订阅的玩家，且原订阅已满员时重新计算
        return outOfRangePlayers.size() != 0
                && preCount
                >= EngineContextCache.getInstance().getServiceParams().getRangeVoiceMaxSubscriber();
    }

    /**
     * 对人员订阅结果进行排序
     *
     */
    private static int compareByDistance(Map.Entry<String, Integer> o1,
            Map.Entry<String, Integer> o2) {
        // Boxed Integer compareTo gives ascending order without the overflow that subtracting the
        // values could cause.
        return (o1.getValue()).compareTo(o2.getValue());
    }

    /**
     * 进行订阅声音设置
     *
     * @param changeUsers     待操作的用户列表
     * @param needRoomUpdate true:需要对房间进行订阅操作设置
     */
    private void applySubscription(Set<String> changeUsers, String rangeRoomId,
            boolean isSubscribe, boolean needRoomUpdate) {
        if (rangeRoomId == null) {
            PositionGrid.getInstance().getSubscribedIds().clear();
            return;
        }
        // An empty set does nothing, but a null room id above clears the local set first.
        if (changeUsers.size() == 0) {
            return;
        }

        for (String newUser : changeUsers) {
            int result = 0;
            // With needRoomUpdate false, only the local set changes and no RTC call is made.
            if (needRoomUpdate) {
                RtcRoom nowRoom = RoomSession.getInstance().getRooms().get(rangeRoomId);
                // With no RTC room nothing is subscribed, so the local set is emptied as muteAll does.
                if (nowRoom == null) {
                    LogUtil.e(TAG, "apply subscription failed by rtc room info is not exist");
                    PositionGrid.getInstance().getSubscribedIds().clear();
                    return;
                }
                // Subscribing means unmuting, so the mute flag is the inverse of isSubscribe.
                result = nowRoom.muteRemoteAudio(newUser, !isSubscribe);
            }
            // The local set is updated whatever result the RTC call returned; a non-zero result is
            // only logged.
            if (isSubscribe) {
                LogUtil.i(TAG, "do subscribe the " + newUser + ". the result is:" + result);
                PositionGrid.getInstance().getSubscribedIds().add(newUser);
            } else {
                LogUtil.i(TAG, "do unsubscribe the " + newUser + ". the result is:" + result);
                PositionGrid.getInstance().getSubscribedIds().remove(newUser);
            }
        }
    }

    /**
     * 判断是否处于听声范围内
     *
     */
    private boolean isWithinRange(GridPosition a, GridPosition b, int range) {
        // Each axis difference must be at most range; a difference equal to range still counts as
        // inside.
        if (Math.abs(a.getZ() - b.getZ()) > range) {
            return false;
        }
        if (Math.abs(a.getX() - b.getX()) > range) {
            return false;
        }
        return !(Math.abs(a.getY() - b.getY()) > range);
    }

    /**
     * 计算两点坐标之间的距离
     *
     */
    private int computeDistance(PositionSnapshot selfInfo, NamedPosition remoteInfo,
            int range) {
        // x
        long changeX = Math.abs(selfInfo.getGridPosition().getX()
                - remoteInfo.getGridPosition().getX());
        // Per-axis checks reject far players before the square root. Each difference is held as a
        // long, so the squares below are computed in long.
        if (changeX > range) {
            return -1;
        }
        // y
        long changeY = Math.abs(selfInfo.getGridPosition().getY()
                - remoteInfo.getGridPosition().getY());
        if (changeY > range) {
            return -1;
        }
        // z
        long changeZ = Math.abs(selfInfo.getGridPosition().getZ()
                - remoteInfo.getGridPosition().getZ());
        if (changeZ > range) {
            return -1;
        }
        // The Euclidean length is truncated toward zero. For example, with range 5, offsets
        // (3,4,0) give 5 and are kept, while (4,4,4) pass every axis check but give sqrt(48),
        // which truncates to 6 and returns -1.
        int distance = (int) Math.sqrt(changeX * changeX
                + changeY * changeY + changeZ * changeZ);
        if (distance > range) {
            return -1;
        }
        return distance;
    }
}
