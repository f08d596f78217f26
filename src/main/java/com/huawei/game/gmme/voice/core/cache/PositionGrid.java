/*
 * Keeps a single shared 3D grid of named positions so that nearby members of the range room can be
 * found. Callers store entries, set a cell size, then keep the cell index current with addToCell
 * or rebuildCellIndex. updateNearbyCells centers the nearby-cell set on a grid position.
 * findAvailableKeys matches the members of those cells against RoomSession's reverse map for the
 * range room and against the audio-enabled set, and filterEnabledKeys applies the same checks to a
 * request's member list. setCellSize must come before updateNearbyCells, because a zero size there
 * is an integer division by zero and throws ArithmeticException.
 */
package com.huawei.game.gmme.voice.core.cache;

import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.voice.engine.core.model.GridPosition;
import com.huawei.game.gmme.voice.engine.core.model.NamedPosition;
import com.huawei.game.gmme.voice.engine.core.model.PositionSnapshot;
import com.huawei.game.gmme.voice.engine.core.model.SubscribeRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide spatial index of positions. entries maps position keys to entries, cellIndex maps
 * cell keys to the position keys inside that cell, and nearbyCells holds the cells around the last
 * center. reset() keeps entries, self position, cell size and nearby cells; clearAll() drops
 * them all.
 */
public class PositionGrid {
    /**
     * Stays null until setSelfPosition is called, and needsRefresh returns false while it is null.
     */
    private PositionSnapshot selfPosition;

    private volatile Map<String, NamedPosition> entries = new HashMap<String, NamedPosition>();

    private Map<String, Set<String>> cellIndex = new HashMap<String, Set<String>>();

    private Set<String> nearbyCells = new HashSet<String>();

    private Set<String> subscribedIds = new HashSet<String>();

    /**
     * Latch that needsRefresh sets on an initial request; non-initial requests are refused until
     * it is set.
     */
    private boolean triggered = false;

    /**
     * Zero means unset: rebuildCellIndex does nothing and needsRefresh returns false.
     */
    private int cellSize = 0;

    /**
     * findAvailableKeys and filterEnabledKeys test this set with the values of the range room's
     * reverse map, not with the cell members themselves.
     */
    private volatile Set<String> audioEnabledIds = new HashSet<String>();

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * the JVM's class initialization makes that creation happen once.
     */
    public static PositionGrid getInstance() {
        return PositionGrid.Holder.INSTANCE;
    }

    public NamedPosition getEntry(String positionKey) {
        return this.entries.get(positionKey);
    }

    /**
     * Empty keys are ignored, and a cell set that becomes empty stays in cellIndex.
     */
    public void removeFromCell(String cellKey, String posKey) {
        if (StringUtil.isEmpty(cellKey) || StringUtil.isEmpty(posKey)) {
            return;
        }
        if (this.cellIndex.get(cellKey) != null) {
            this.cellIndex.get(cellKey).remove(posKey);
        }
    }

    public NamedPosition removeEntry(String positionKey) {
        return this.entries.remove(positionKey);
    }

    public PositionSnapshot getSelfPosition() {
        return this.selfPosition;
    }

    public void clearSubscribedIds() {
        this.subscribedIds.clear();
    }

    /**
     * Returns members of the nearby cells that are keys of the range room's reverse map and whose
     * mapped value is enabled. It is empty when there is no range room or it has no mappings.
     */
    public Set<String> findAvailableKeys() {
        Set<String> result = new HashSet<String>();
        String rangeRoomId = RoomSession.getInstance().getRangeRoomId();
        if (StringUtil.isEmpty(rangeRoomId)) {
            return result;
        }
        Map<String, String> reverseMap = RoomSession.getInstance().getReverseMaps().get(rangeRoomId);
        if (reverseMap == null || reverseMap.size() == 0) {
            return result;
        }
        // This is a live key view of the reverse map, so mappings changed during the loop show up
        // here.
        Set<String> mappedGuids = reverseMap.keySet();
        for (String cellKey : this.nearbyCells) {
            Set<String> cellMembers = this.cellIndex.get(cellKey);
            if (CollectionUtils.isEmpty(cellMembers)) {
                continue;
            }
            for (String guid : cellMembers) {
                // For example, member "a" with reverse entry a→k is added only if audioEnabledIds
                // holds "k"; a member with no reverse entry is skipped.
                if (mappedGuids.contains(guid) && this.audioEnabledIds.contains(reverseMap.get(guid))) {
                    result.add(guid);
                }
            }
        }
        return result;
    }

    public Set<String> getSubscribedIds() {
        return this.subscribedIds;
    }

    /**
     * Clears only the initial-request latch, the subscribed ids and the audio-enabled ids.
     */
    public void reset() {
        clearSubscribedIds();
        this.triggered = false;
        this.audioEnabledIds.clear();
    }

    public Map<String, NamedPosition> getEntries() {
        return this.entries;
    }

    public int getCellSize() {
        return this.cellSize;
    }

    /**
     * Returns the previous entry for the key, or null. cellIndex is left untouched, so the caller
     * must also call addToCell or rebuildCellIndex.
     */
    public NamedPosition putEntry(String posKey, NamedPosition dto) {
        return this.entries.put(posKey, dto);
    }

    public void clearAll() {
        clearEntries();
        clearSubscribedIds();
        this.nearbyCells.clear();
        this.selfPosition = null;
        this.cellSize = 0;
        this.triggered = false;
        this.audioEnabledIds.clear();
    }

    public void addToCell(String cellIndexStr, String positionKey) {
        if (StringUtil.isEmpty(cellIndexStr) || StringUtil.isEmpty(positionKey)) {
            return;
        }
        // Each cell's set is created on first use.
        if (this.cellIndex.get(cellIndexStr) == null) {
            this.cellIndex.put(cellIndexStr, new HashSet<String>());
        }
        this.cellIndex.get(cellIndexStr).add(positionKey);
    }

    /**
     * Once an initial request is seen, triggered stays set until reset() or clearAll(). Later
     * requests then still pass this check. A refresh also needs a self position, a nonzero cell
     * size and a range room that is not all muted.
     */
    public boolean needsRefresh(SubscribeRequest snap) {
        if (!RoomSession.getInstance().hasRangeRoom()) {
            return false;
        }
        // The latch is set before the later checks, so an initial request that arrives before a
        // self position or cell size exists still lets later requests through once those are set.
        if (snap.isInitial()) {
            this.triggered = true;
        } else if (!this.triggered) {
            return false;
        }
        if (this.selfPosition == null) {
            return false;
        }
        if (this.cellSize == 0) {
            return false;
        }
        String rangeRoomId = RoomSession.getInstance().getRangeRoomId();
        return !RoomSession.getInstance().isAllMuted(rangeRoomId);
    }

    /**
     * Recomputes each entry's grid key with the current cell size and rebuilds the whole index;
     * entries with a null value are skipped.
     */
    public void rebuildCellIndex() {
        if (this.cellSize == 0) {
            return;
        }
        // Clearing first drops cells built under an old cell size, which would otherwise keep
        // stale members.
        this.cellIndex.clear();
        for (Map.Entry<String, NamedPosition> posDto : this.entries.entrySet()) {
            if (posDto.getValue() == null) {
                continue;
            }
            GridPosition gridPos = posDto.getValue().getGridPosition();
            gridPos.updateKey(this.cellSize);
            if (this.cellIndex.get(gridPos.getKey()) == null) {
                this.cellIndex.put(gridPos.getKey(), new HashSet<String>());
            }
            this.cellIndex.get(gridPos.getKey()).add(posDto.getKey());
        }
    }

    public void setCellSize(int size) {
        this.cellSize = size;
    }

    /**
     * Maps each request member to its reverse-map value, but only when that value is
     * audio-enabled. Any missing member list, range room or mapping gives an empty map.
     */
    public Map<String, String> filterEnabledKeys(SubscribeRequest snap) {
        Map<String, String> guidKeyMap = new HashMap<String, String>();
        if (CollectionUtils.isEmpty(snap.getMembers())) {
            return guidKeyMap;
        }
        String rangeRoomId = RoomSession.getInstance().getRangeRoomId();
        if (rangeRoomId == null) {
            return guidKeyMap;
        }
        Map<String, String> reverseMap = RoomSession.getInstance().getReverseMaps().get(rangeRoomId);
        if (reverseMap == null || reverseMap.size() == 0) {
            return guidKeyMap;
        }
        for (String guid : snap.getMembers()) {
            if (reverseMap.containsKey(guid)) {
                String key = reverseMap.get(guid);
                if (this.audioEnabledIds.contains(key)) {
                    guidKeyMap.put(guid, key);
                }
            }
        }
        return guidKeyMap;
    }

    public boolean isAudioEnabled(String guid) {
        return this.audioEnabledIds.contains(guid);
    }

    /**
     * cellIndex is cleared as well because it only holds keys of entries.
     */
    public void clearEntries() {
        this.entries.clear();
        this.cellIndex.clear();
    }

    public void setSelfPosition(PositionSnapshot position) {
        this.selfPosition = position;
    }

    /**
     * Example: cellSize 10 and center (25, -5, 0) give cx 2, cy 0 (Java division truncates toward
     * zero) and cz 0. The loops then produce 27 keys over x 1..3, y -1..1 and z -1..1.
     */
    public void updateNearbyCells(GridPosition center) {
        Set<String> result = new HashSet<String>();
        int cx = center.getX() / this.cellSize;
        int cy = center.getY() / this.cellSize;
        int cz = center.getZ() / this.cellSize;
        for (int dx = 0 - 1; dx < 1 + 1; ++dx) {
            for (int dy = 0 - 1; dy < 1 + 1; ++dy) {
                for (int dz = 0 - 1; dz < 1 + 1; ++dz) {
                    result.add(buildCellKey(cx + dx, cy + dy, cz + dz));
                }
            }
        }
        // A new set replaces the old one instead of changing it in place.
        this.nearbyCells = result;
    }

    /**
     * Gives keys such as "2_0_-1". Nearby cells only find cellIndex entries whose keys use this
     * same format.
     */
    public String buildCellKey(int cx, int cy, int cz) {
        return cx + "_" + cy + "_" + cz;
    }

    public void setAudioEnabled(String guid, boolean enabled) {
        if (enabled) {
            this.audioEnabledIds.add(guid);
        } else {
            this.audioEnabledIds.remove(guid);
        }
    }

    private static class Holder {
        private static final PositionGrid INSTANCE = new PositionGrid();
    }
}
