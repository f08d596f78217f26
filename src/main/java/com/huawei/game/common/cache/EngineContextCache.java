/*
 * Process-wide store for engine session state: player id, service token, heartbeat period, and
 * engine and service parameters. It also keeps a two-way cache between player ids and open ids. On
 * a cache miss, a lookup asks PlayerServiceHelper.getPlayerData for one id, passing type 1 for a
 * player id or 2 for an open id, and caches only the first result. clear resets all of it, for
 * example between sessions.
 */
package com.huawei.game.common.cache;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.helper.PlayerServiceHelper;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.model.ServiceParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineContextCache {

    public static final String VERSION = "1.12.1.300";

    public String playerId;

    public String serviceToken;

    public Long heartBeatPeriod;

    public EngineCreateParams engineCreateParams;

    public ServiceParams serviceParams;

    public Map<String, String> openIdPlayerIdMap = new HashMap<>();

    public Map<String, String> playerIdOpenIdMap = new HashMap<>();

    /**
     * The instance is built once by JVM class initialization when the Singleton holder is first
     * touched.
     */
    public static EngineContextCache getInstance() {
        return Singleton.INSTANCE;
    }

    public void clear() {
        // 0L rather than null, so after clear getHeartBeatPeriod returns 0 instead of the default
        // period.
        heartBeatPeriod = 0L;
        serviceToken = null;
        playerId = null;
        serviceParams = null;
        engineCreateParams = null;
        openIdPlayerIdMap.clear();
        playerIdOpenIdMap.clear();
    }

    public EngineCreateParams getEngineCreateParams() {
        return engineCreateParams;
    }

    /**
     * Stored in seconds and returned in milliseconds, so 30 becomes 30000, and null yields the
     * TASK_EXECUTE_PERIOD constant unscaled.
     */
    public long getHeartBeatPeriod() {
        return heartBeatPeriod == null ? GmmeConstants.HeartbeatPeriod.TASK_EXECUTE_PERIOD : heartBeatPeriod * 1000;
    }

    /**
     * Returns "" for empty input or an empty query result, and a cached entry is returned even if
     * its value is null.
     */
    public String getOpenId(String playerId) {
        if (TextUtils.isEmpty(playerId)) {
            return "";
        }
        if (playerIdOpenIdMap.containsKey(playerId)) {
            return playerIdOpenIdMap.get(playerId);
        }
        List<ServerPlayerInfo> playerDataList = PlayerServiceHelper.getPlayerData(Collections.singletonList(playerId),
                1);
        if (CollectionUtils.isEmpty(playerDataList)) {
            return "";
        }
        // Cached under the player id the service returned, not the argument, so a differing id
        // misses again next time.
        playerIdOpenIdMap.put(playerDataList.get(0).getPlayerId(), playerDataList.get(0).getOpenId());
        return playerDataList.get(0).getOpenId();
    }

    public String getPlayerId() {
        return playerId;
    }

    /**
     * Mirror of getOpenId, querying with type 2 and caching under the returned open id.
     */
    public String getPlayerId(String openId) {
        if (TextUtils.isEmpty(openId)) {
            return "";
        }
        if (openIdPlayerIdMap.containsKey(openId)) {
            return openIdPlayerIdMap.get(openId);
        }

        List<ServerPlayerInfo> playerDataList = PlayerServiceHelper.getPlayerData(Collections.singletonList(openId),
                2);
        if (CollectionUtils.isEmpty(playerDataList)) {
            return "";
        }
        openIdPlayerIdMap.put(playerDataList.get(0).getOpenId(), playerDataList.get(0).getPlayerId());
        return playerDataList.get(0).getPlayerId();
    }

    /**
     * Unresolvable open ids are dropped, so the result can be shorter than the input and positions
     * need not line up, and a null list throws.
     */
    public List<String> getPlayerIds(List<String> openIds) {
        List<String> playerIds = new ArrayList<>();
        for (String openId : openIds) {
            String playerId = getPlayerId(openId);
            if (StringUtil.isEmpty(playerId)) {
                continue;
            }
            playerIds.add(playerId);
        }
        return playerIds;
    }

    public ServiceParams getServiceParams() {
        // A new empty ServiceParams is returned when none is set, and it is not stored, so changes
        // to it are lost.
        return serviceParams == null ? new ServiceParams() : serviceParams;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getVersion() {
        return VERSION;
    }

    /**
     * Fills both directions at once, so either lookup then hits the cache without a service query.
     */
    public void putPlayerIdAndOpenIdMap(String playerId, String openId) {
        playerIdOpenIdMap.put(playerId, openId);
        openIdPlayerIdMap.put(openId, playerId);
    }

    public void setEngineCreateParams(EngineCreateParams engineCreateParams) {
        this.engineCreateParams = engineCreateParams;
    }

    public void setHeartBeatPeriod(Long heartBeatPeriod) {
        this.heartBeatPeriod = heartBeatPeriod;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setServiceParams(ServiceParams serviceParams) {
        this.serviceParams = serviceParams;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public static class Singleton {
        public static final EngineContextCache INSTANCE = new EngineContextCache();
    }
}
