/*
 * On each run, pushes the latest positions to the sound plug: the local player's own position
 * first, then the positions of other users. PositionGrid entries are matched by key against
 * RoomSession reverse mappings, whose values are numeric user ids. filterActiveKeys keeps only the
 * keys that have both a position and a positive id. pushPositions then packs those keys into
 * parallel arrays for a single updateUsersPosition call. Any exception is caught in run and
 * logged, so a failure never escapes the task.
 */
package com.huawei.game.gmme.voice.engine.task;

import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.task.manger.ITaskExcutor;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.core.model.GridPosition;
import com.huawei.game.gmme.voice.engine.core.model.PositionSnapshot;
import com.huawei.game.gmme.voice.engine.core.model.NamedPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PositionUpdateTask implements ITaskExcutor {

    private static final String TAG = "Hwfr";

    private void updateOtherPositions() {
        Map<String, NamedPosition> positionMap = PositionGrid.getInstance().getEntries();
        // With no positions or no id mappings there is nothing to match, so the update is skipped.
        if (positionMap.size() == 0) {
            return;
        }

        Map<String, String> reverseMap = RoomSession.getInstance().getAllReverseMappings();
        if (reverseMap.size() == 0) {
            return;
        }

        List<String> positionKeyList = filterActiveKeys(positionMap, reverseMap);
        pushPositions(positionKeyList, reverseMap, positionMap);
    }

    private void updateSelfPosition() {
        PositionSnapshot selfPosition = PositionGrid.getInstance().getSelfPosition();
        // Position and axis are both required; if either is missing, the self update is skipped
        // for this run.
        if (selfPosition != null && selfPosition.getGridPosition() != null
                && selfPosition.getAxis() != null) {
            // Grid coordinates are packed into an [x, y, z] array for the sound plug.
            int[] position = { selfPosition.getGridPosition().getX(),
                    selfPosition.getGridPosition().getY(), selfPosition.getGridPosition().getZ() };
            VoiceEngineContext.getInstance().getSoundPlug()
                    .updateSelfPosition(position, selfPosition.getAxis().getForward(),
                            selfPosition.getAxis().getRight(), selfPosition.getAxis().getUp());
        }
    }

    @Override
    public void run() {
        // Without a sound plug there is no target for positions, so the whole run is a no-op.
        if (VoiceEngineContext.getInstance().getSoundPlug() == null) {
            return;
        }
        // Self comes first; an exception there also skips the other-user update for this run.
        try {
            updateSelfPosition();
            updateOtherPositions();
        } catch (Exception e) {
            LogUtil.e(TAG, "updatePosition exception by " + e.getMessage());
        }
    }

    private void pushPositions(List<String> positionKeyList, Map<String, String> reverseMap, Map<String, NamedPosition> positionMap) {
        if (CollectionUtils.isEmpty(positionKeyList)) {
            return;
        }

        // All four arrays share one index, so slot i in each describes the same user; they are
        // sized for the case where every key is kept.
        long[] userIds = new long[positionKeyList.size()];
        int[] axisXs = new int[positionKeyList.size()];
        int[] axisYs = new int[positionKeyList.size()];
        int[] axisZs = new int[positionKeyList.size()];
        int index = 0;
        for (String key : positionKeyList) {
            // Each key is checked again, and one that fails is skipped without advancing index.
            // Example: keys [a, b, c] where b has no grid position gives index 2, so arrays of
            // length 2 are sent.
            long userId = parseValue(reverseMap.get(key));
            if (userId <= 0L)
                continue;

            NamedPosition userPosition = positionMap.get(key);
            if (userPosition == null)
                continue;
            GridPosition position = userPosition.getGridPosition();
            if (position == null)
                continue;
            userIds[index] = userId;
            axisXs[index] = position.getX();
            axisYs[index] = position.getY();
            axisZs[index] = position.getZ();
            ++index;
        }
        if (index > 0) {
            // Only the first index entries were filled: skipped users leave no zero entries behind.
            VoiceEngineContext.getInstance().getSoundPlug().updateUsersPosition(Arrays.copyOf(userIds, index),
                    Arrays.copyOf(axisXs, index), Arrays.copyOf(axisYs, index), Arrays.copyOf(axisZs, index));
        }
    }

    /**
     * Returns the parsed id, or 0 when parsing fails; Long.parseLong also throws
     * NumberFormatException on null, so a missing mapping yields 0 as well.
     */
    private long parseValue(String value) {
            long userId = 0L;
        try{
            userId = Long.parseLong(value);
        } catch (NumberFormatException e) {
            // non-numeric ids are treated as invalid (0)
        }
        return userId;
    }

    /**
     * Walks the reverse mappings in their iteration order and keeps a key only if it has a
     * position entry and an id above zero. For example, ids "42" are kept, while "0", "-5" and
     * "abc" are dropped.
     */
    private List<String> filterActiveKeys(Map<String, NamedPosition> positionMap, Map<String, String> reverseMap) {
        List<String> positionKeyList = new ArrayList<>();
        for (Map.Entry<String, String> entry : reverseMap.entrySet()) {
            String key = entry.getKey();
            NamedPosition userPosition = positionMap.get(key);
            if (userPosition == null)
                continue;

            String value = entry.getValue();
            long userId = 0L;
            try{
                userId = Long.parseLong(value);
            } catch (NumberFormatException e) {
                // non-numeric ids are treated as invalid (0)
            }
            if (userId <= 0L)
                continue;

            positionKeyList.add(key);
        }
        return positionKeyList;
    }
}
