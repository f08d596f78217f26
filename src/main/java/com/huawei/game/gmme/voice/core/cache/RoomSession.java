/*
 * Holds shared per-room state for the voice engine as a single instance: a RoomState per room, the
 * RtcRoom objects, per-room forward and reverse mappings, all-muted flags, pending ids and owners,
 * and the host, active and current room ids. PositionGrid reads the range room id, its reverse map
 * and its all-muted flag from here. Role lookup falls back to server room info from RoomHelper and
 * stores the role it finds. clear() resets every field, while clearRoom drops only one room's
 * mappings and mute flag.
 */
package com.huawei.game.gmme.voice.core.cache;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.engine.core.model.RoomState;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.engine.room.RoomHelper;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide room state. A room's RoomState holds the local player's role and the room type.
 * Type 3 marks a range room and 1 a team room; a missing room counts as 1. Room mappings are
 * kept in pairs: forward maps guid to key, reverse maps key to guid.
 */
public class RoomSession {
    private volatile String hostId;
    private volatile String activeRoomId;
    private volatile String currentRoomId;
    /**
     * keysById and idsByKey form a pair written together by bindKeyToId and unbindKey. They are
     * separate from the per-room forward and reverse maps.
     */
    private Map<String, String> keysById = new HashMap<String, String>();
    private Map<String, String> idsByKey = new HashMap<String, String>();
    private volatile Map<String, RoomState> roomStates = new HashMap<String, RoomState>();
    private Map<String, RtcRoom> rooms = new HashMap<String, RtcRoom>();
    private Set<String> pendingIds = new HashSet<String>();
    /**
     * getPendingOwner returns an empty string, not null, for a guid with no owner.
     */
    private Map<String, String> pendingOwners = new HashMap<String, String>();
    private volatile boolean micEnabled = true;
    private volatile Map<String, Boolean> allMutedRooms = new HashMap<String, Boolean>();
    /**
     * The outer per-room maps are concurrent; the inner maps that addMapping creates are plain
     * HashMaps.
     */
    private volatile Map<String, Map<String, String>> forwardMaps =
            new ConcurrentHashMap<String, Map<String, String>>();
    private volatile Map<String, Map<String, String>> reverseMaps =
            new ConcurrentHashMap<String, Map<String, String>>();

    public static RoomSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * An existing state object is reused, so its spatial-sound flag survives the update.
     */
    public void setRoomState(String roomKey, int role, int roomType) {
        RoomState state = roomStates.get(roomKey);
        if (state == null) {
            state = new RoomState();
        }
        state.setRole(role);
        state.setRoomType(roomType);
        roomStates.put(roomKey, state);
    }

    public String getKeyById(String guid) {
        return keysById.get(guid) == null ? null : keysById.get(guid);
    }

    /**
     * A missing set is created before adding. getPendingIds hands out the live set, so callers see
     * later changes.
     */
    public void addPendingId(String guid) {
        if (pendingIds == null) {
            pendingIds = new HashSet<String>();
        }
        pendingIds.add(guid);
    }

    public boolean isCurrentRoomRange() {
        if (StringUtil.isEmpty(currentRoomId)) {
            return false;
        }
        return isRangeRoom(currentRoomId);
    }

    public String getIdByKey(String key) {
        return idsByKey.get(key) == null ? null : idsByKey.get(key);
    }

    public Set<String> getPendingIds() {
        return pendingIds;
    }

    /**
     * The id is looked up through idsByKey before that entry is removed, so the forward entry can
     * still be found. key must not be null because key.equals is called on it.
     */
    public void unbindKey(String key) {
        keysById.remove(idsByKey.get(key));
        idsByKey.remove(key);
        if (key.equals(activeRoomId)) {
            setActiveRoomId(null);
        }
        if (key.equals(hostId)) {
            setHostId(null);
        }
    }

    /**
     * Returns the stored role if there is one. Otherwise it scans the server room's players for
     * the local player id and stores a new RoomState holding that role. Returns 0 when neither
     * source has the player.
     */
    public int resolveRole(String guid) {
        RoomState state = roomStates.get(guid);
        if (state != null) {
            return state.getRole();
        }
        ServerRoomInfo serverInfo = RoomHelper.getServerRoomInfo(guid);
        if (serverInfo != null && !CollectionUtils.isEmpty(serverInfo.getPlayers())) {
            for (ServerPlayerInfo player : serverInfo.getPlayers()) {
                if (Objects.equals(player.getPlayerId(),
                        EngineContextCache.getInstance().getPlayerId())) {
                    if (state == null) {
                        state = new RoomState();
                    }
                    state.setRole(player.getPlayerRole());
                    roomStates.put(guid, state);
                    return player.getPlayerRole();
                }
            }
        }
        return 0;
    }

    public int getRoomType(String guid) {
        RoomState state = roomStates.get(guid);
        if (state != null) {
            return state.getRoomType();
        }
        return 1;
    }

    /**
     * Returns the first room of type 3. The map's order is undefined, so with several range rooms
     * any one may come back.
     */
    public String getRangeRoomId() {
        for (Map.Entry<String, RoomState> entry : roomStates.entrySet()) {
            if (entry.getValue().getRoomType() == 3) {
                return entry.getKey();
            }
        }
        return null;
    }

    public void removePendingOwner(String guid) {
        pendingOwners.remove(guid);
    }

    public boolean hasRangeRoom() {
        if (roomStates.size() == 0) {
            return false;
        }
        for (RoomState s : roomStates.values()) {
            if (s.getRoomType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Once any state exists, the given room must have its own entry, because the looked-up value
     * is dereferenced directly.
     */
    public boolean isSpatialSoundEnabled(String guid) {
        if (roomStates.size() == 0) {
            return false;
        }
        return roomStates.get(guid).isSpatialSoundEnabled();
    }

    public String getActiveRoomId() {
        return activeRoomId;
    }

    public void removePendingId(String guid) {
        if (CollectionUtils.isEmpty(pendingIds)) {
            return;
        }
        pendingIds.remove(guid);
    }

    public void setCurrentRoomId(String id) {
        currentRoomId = id;
    }

    public void setHostId(String id) {
        hostId = id;
    }

    public void setActiveRoomId(String id) {
        activeRoomId = id;
    }

    public void setAllMuted(String guid, boolean value) {
        allMutedRooms.put(guid, value);
    }

    /**
     * Writes both directions so that getKeyById and getIdByKey stay in step.
     */
    public void bindKeyToId(String key, String id) {
        idsByKey.put(key, id);
        keysById.put(id, key);
    }

    public boolean isAllMuted(String guid) {
        Boolean s = allMutedRooms.get(guid);
        if (s == null) {
            return false;
        }
        return s;
    }

    public String getPendingOwner(String guid) {
        return pendingOwners.get(guid) == null ? "" : pendingOwners.get(guid);
    }

    public void removeRoomState(String guid) {
        roomStates.remove(guid);
    }

    /**
     * Merges the reverse maps of all rooms into a new map. If two rooms share a key, the room
     * iterated last wins.
     */
    public Map<String, String> getAllReverseMappings() {
        if (reverseMaps.size() == 0) {
            return new HashMap<String, String>();
        }
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Map<String, String>> entry : reverseMaps.entrySet()) {
            Map<String, String> s = entry.getValue();
            if (s != null && s.size() > 0) {
                result.putAll(s);
            }
        }
        return result;
    }

    public Map<String, RtcRoom> getRooms() {
        return rooms;
    }

    public String getHostId() {
        return hostId;
    }

    public boolean isRangeRoom(String guid) {
        return getRoomType(guid) == 3;
    }

    public void clearRoom(String s) {
        forwardMaps.remove(s);
        reverseMaps.remove(s);
        allMutedRooms.remove(s);
    }

    /**
     * Example: with forward {a→k} and reverse {k→a}, removing "a" empties both. Because the
     * forward map is then empty, both room entries are dropped.
     */
    public void removeMapping(String roomGuid, String guid) {
        Map<String, String> fwd = forwardMaps.get(roomGuid);
        String key = null;
        if (fwd != null) {
            key = fwd.get(guid);
            fwd.remove(guid);
        }
        Map<String, String> rev = reverseMaps.get(roomGuid);
        if (rev != null && !StringUtil.isEmpty(key)) {
            rev.remove(key);
        }
        // The room is dropped once its forward map is empty, whatever is still left in its reverse
        // map.
        if (fwd != null && fwd.size() == 0) {
            forwardMaps.remove(roomGuid);
            reverseMaps.remove(roomGuid);
        }
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public Map<String, Map<String, String>> getReverseMaps() {
        return reverseMaps;
    }

    public boolean isTeamRoom(String guid) {
        return getRoomType(guid) == 1;
    }

    /**
     * Counts rooms of every type against actualSize.
     */
    public boolean isRoomLimitReached(int actualSize) {
        if (roomStates.size() == 0) {
            return false;
        }
        return roomStates.size() >= actualSize;
    }

    public void setMemberRole(String guid, int role) {
        RoomState member = roomStates.get(guid);
        if (member == null) {
            member = new RoomState();
        }
        member.setRole(role);
        roomStates.put(guid, member);
    }

    public String getReverseMapping(String roomGuid, String key) {
        if (roomGuid == null || key == null) {
            return null;
        }
        Map<String, String> s = reverseMaps.get(roomGuid);
        if (s == null || s.size() == 0) {
            return null;
        }
        return s.get(key);
    }

    public void setSpatialSoundEnabled(String guid, boolean status) {
        RoomState member = roomStates.get(guid);
        if (member == null) {
            member = new RoomState();
        }
        member.setSpatialSoundEnabled(status);
        roomStates.put(guid, member);
    }

    /**
     * Example: two type-3 rooms and expectedCount 2 give true. With no rooms at all the answer is
     * false, even for expectedCount 0.
     */
    public boolean isRoomLimitReached(int roomType, int expectedCount) {
        if (roomStates.size() == 0) {
            return false;
        }
        int count = 0;
        for (RoomState s : roomStates.values()) {
            if (s.getRoomType() == roomType) {
                count++;
            }
        }
        return count >= expectedCount;
    }

    public void putPendingOwner(String guid, String ownerId) {
        pendingOwners.put(guid, ownerId);
    }

    public String getCurrentRoomId() {
        return currentRoomId;
    }

    public void setMicEnabled(boolean enable) {
        micEnabled = enable;
    }

    /**
     * Example: addMapping("r", "a", "k") gives forward r:{a→k} and reverse r:{k→a}. If "a" was
     * mapped to "k0" before, the reverse map still keeps k0→a.
     */
    public void addMapping(String roomGuid, String guid, String key) {
        Map<String, String> fwd = forwardMaps.get(roomGuid);
        if (fwd == null) {
            fwd = new HashMap<String, String>();
        }
        fwd.put(guid, key);
        forwardMaps.put(roomGuid, fwd);
        Map<String, String> rev = reverseMaps.get(roomGuid);
        if (rev == null) {
            rev = new HashMap<String, String>();
        }
        rev.put(key, guid);
        reverseMaps.put(roomGuid, rev);
    }

    public String getForwardMapping(String roomGuid, String guid) {
        Map<String, String> s = forwardMaps.get(roomGuid);
        if (s == null) {
            return null;
        }
        return s.get(guid);
    }

    /**
     * A guid with no forward entry adds null to the result, and guids that share a key collapse
     * into one element.
     */
    public Set<String> getForwardMappings(String roomGuid, Set<String> guids) {
        if (CollectionUtils.isEmpty(guids)) {
            return new HashSet<String>();
        }
        Set<String> result = new HashSet<String>();
        Map<String, String> fwd = forwardMaps.get(roomGuid);
        if (fwd == null) {
            return result;
        }
        for (String guid : guids) {
            result.add(fwd.get(guid));
        }
        return result;
    }

    public void putRoom(String guid, RtcRoom room) {
        rooms.put(guid, room);
    }

    /**
     * micEnabled goes back to true, matching its initial value.
     */
    public void clear() {
        keysById.clear();
        idsByKey.clear();
        setHostId(null);
        setActiveRoomId(null);
        rooms.clear();
        roomStates.clear();
        pendingIds.clear();
        pendingOwners.clear();
        setMicEnabled(true);
        setCurrentRoomId(null);
        allMutedRooms.clear();
        reverseMaps.clear();
        forwardMaps.clear();
    }

    /**
     * A room with no state counts as a joiner here, whereas resolveRole returns 0 in that case.
     */
    public int getMemberRole(String uid) {
        RoomState u = roomStates.get(uid);
        if (u != null) {
            return u.getRole();
        }
        return RoomRole.ROOM_ROLE_JOINER.getValue();
    }

    private static class InstanceHolder {
        private static final RoomSession INSTANCE = new RoomSession();
    }
}
