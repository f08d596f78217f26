/*
 * Keeps the local position grid in step with incoming position updates and tells
 * RangeVoiceSubscriber what to recompute. Range and self-position changes update the self cell key
 * and nearby cells, then queue a full recompute with updatePending(true, ...). Remote updates move
 * each changed player between cells and queue only those openIds for a partial recompute. While
 * the cell size is 0, positions are still stored but no cell key is computed and nothing is
 * queued, so setRange is needed before grid work starts. This class has no fields; all shared
 * state lives in the PositionGrid, RoomSession and RangeVoiceSubscriber singletons.
 */
package com.huawei.game.gmme.voice.core.control;

import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.SelfPosition;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.core.model.GridPosition;
import com.huawei.game.gmme.voice.engine.core.model.NamedPosition;
import com.huawei.game.gmme.voice.engine.core.model.PositionSnapshot;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 根据范围内玩家，订阅取消订阅的管理器
 *
 */
public class RangeVoiceManager {
    public static RangeVoiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单例静态内部类对象
     */
    private static class InstanceHolder {
        private static final RangeVoiceManager INSTANCE = new RangeVoiceManager();
    }

    /**
     * 设置听声范围
     *
     */
    public void setRange(int range) {
        // The range doubles as the grid cell size, so the cell index is rebuilt before the self
        // key is recomputed against the new size.
        PositionGrid.getInstance().setCellSize(range);
        PositionGrid.getInstance().rebuildCellIndex();
        PositionSnapshot selfInfo = PositionGrid.getInstance().getSelfPosition();
        if (selfInfo != null) {
            selfInfo.getGridPosition().updateKey(range);
            PositionGrid.getInstance().updateNearbyCells(selfInfo.getGridPosition());
            // Any range change can add or drop listeners anywhere, so a full recompute is queued
            // instead of a per-player one.
            RangeVoiceSubscriber.getInstance().updatePending(true, new HashSet<>());
        }
        if (VoiceEngineContext.getInstance().getSoundPlug() != null) {
            VoiceEngineContext.getInstance().getSoundPlug().setRange(range);
        }
    }

    /**
     * 更新自身声源位置
     *
     */
    public void updateSelfPosition(SelfPosition selfPosition) {
        PositionSnapshot nowInfo = new PositionSnapshot(selfPosition);
        // The comparison uses grid coordinates only, so a first update, or any move on x, y or z,
        // takes the first branch.
        if (PositionGrid.getInstance().getSelfPosition() == null
                || isPositionChanged(PositionGrid.getInstance().getSelfPosition().getGridPosition(),
                        nowInfo.getGridPosition())) {
            // 同步自身位置信息
            int cellSize = PositionGrid.getInstance().getCellSize();
            // With no range set yet, the snapshot is stored without a cell key and no recompute is
            // queued.
            if (cellSize != 0) {
                nowInfo.getGridPosition().updateKey(cellSize);
                PositionGrid.getInstance().updateNearbyCells(nowInfo.getGridPosition());
                RangeVoiceSubscriber.getInstance().updatePending(true, new HashSet<>());
            }
            PositionGrid.getInstance().setSelfPosition(nowInfo);
        } else {
            // Position is unchanged, so only the axis is copied onto the stored snapshot and no
            // subscription work is triggered.
            PositionGrid.getInstance().getSelfPosition().setAxis(nowInfo.getAxis());
        }
    }

    /**
     * 更新订阅信息
     *
     */
    public void updateRemotePositions(List<RemotePlayerPosition> positions) {
        Set<String> activeOpenIds = new HashSet<>();
        for (RemotePlayerPosition openIdInfo : positions) {
            if (openIdInfo == null || StringUtil.isEmpty(openIdInfo.getOpenId())
                    || openIdInfo.getPosition() == null) {
                continue;
            }

            // 1. 更新本地玩家位置信息
            NamedPosition before = PositionGrid.getInstance()
                    .getEntry(openIdInfo.getOpenId());
            NamedPosition nowInfo = new NamedPosition(openIdInfo.getOpenId(),
                    openIdInfo.getPosition().getRight(), openIdInfo.getPosition().getUp(),
                    openIdInfo.getPosition().getForward());
            // Unchanged players are skipped before the cache write, so they are never added to
            // activeOpenIds.
            boolean isUpdateIndex = before == null
                    || isPositionChanged(before.getGridPosition(), nowInfo.getGridPosition());
            if (!isUpdateIndex) {
                continue;
            }
            // 更新cache
            PositionGrid.getInstance().putEntry(openIdInfo.getOpenId(), nowInfo);
            int cellSize = PositionGrid.getInstance().getCellSize();
            if (cellSize == 0) {
                continue;
            }

            // 2. 更新分格信息
            nowInfo.getGridPosition().updateKey(cellSize);
            String key = nowInfo.getGridPosition().getKey();
            // For a first-seen player beforeKey is null, so the keys always differ and
            // removeFromCell receives a null key.
            String beforeKey = before == null ? null : before.getGridPosition().getKey();
            isUpdateIndex = !key.equals(beforeKey);
            if (isUpdateIndex) {
                // 如果发生了变化更新格子位置
                PositionGrid.getInstance().removeFromCell(beforeKey, openIdInfo.getOpenId());
                PositionGrid.getInstance().addToCell(key, openIdInfo.getOpenId());
            }
            // A player whose position changed but stayed in the same cell is still queued, because
            // their distance may cross the range.
            activeOpenIds.add(openIdInfo.getOpenId());
        }

        // Nothing is queued when every entry was invalid, unchanged or arrived while the cell size
        // was 0.
        if (!activeOpenIds.isEmpty()) {
            // 更新订阅缓存，下次批量订阅
            RangeVoiceSubscriber.getInstance().updatePending(false, activeOpenIds);
        }
    }

    /**
     * Drops every cached remote position and then mutes the whole range room, which also empties
     * the local subscribed set.
     */
    public void resetSubscriptions() {
        PositionGrid.getInstance().clearEntries();
        RangeVoiceSubscriber.getInstance().muteAll();
    }

    public void removePlayer(String openId) {
        if (PositionGrid.getInstance().getEntry(openId) == null) {
            return;
        }
        String key = PositionGrid.getInstance()
                .getEntry(openId).getGridPosition().getKey();
        PositionGrid.getInstance().removeFromCell(key, openId);

        // 删除准备订阅缓存
        PositionGrid.getInstance().removeEntry(openId);
        // Subscriptions are tracked by the room's mapped player id, not the openId, so the openId
        // is translated through the range room's reverse mapping first.
        String playerId = RoomSession.getInstance()
                .getReverseMapping(RoomSession.getInstance().getRangeRoomId(), openId);
        if (StringUtil.isEmpty(playerId)) {
            return;
        }
        // Unsubscribes the player in the RTC room; changeSubscription returns early when that id
        // was not subscribed.
        RangeVoiceSubscriber.getInstance().changeSubscription(playerId, true);
    }

    /**
     * 坐标点有没有发生变化
     *
     */
    private boolean isPositionChanged(GridPosition before, GridPosition nowInfo) {
        // A null on either side counts as changed, so missing grid data always forces a refresh.
        return before == null || nowInfo == null
                || before.getX() != nowInfo.getX()
                || before.getY() != nowInfo.getY()
                || before.getZ()  != nowInfo.getZ();
    }
}
