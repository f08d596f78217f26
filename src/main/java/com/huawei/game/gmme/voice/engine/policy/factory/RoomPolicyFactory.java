/*
 * Maps a numeric room kind to the shared singleton policy for that kind, so callers never
 * construct a policy themselves.
 */
package com.huawei.game.gmme.voice.engine.policy.factory;

import com.huawei.game.gmme.voice.engine.base.RoomPolicy;
import com.huawei.game.gmme.voice.engine.policy.impl.DefaultRoomPolicy;
import com.huawei.game.gmme.voice.engine.policy.impl.NationalRoomPolicy;
import com.huawei.game.gmme.voice.engine.policy.impl.RangeRoomPolicy;
import com.huawei.game.gmme.voice.engine.policy.impl.TeamRoomPolicy;

public class RoomPolicyFactory {
    public static RoomPolicy getPolicy(int kindValue) {
        switch (kindValue) {
            case 1: // 小队
                return TeamRoomPolicy.getInstance();
            case 2: // 全国
                return NationalRoomPolicy.getInstance();
            case 3: // 分区
                return RangeRoomPolicy.getInstance();
            // Any unlisted kind, including 0 or a negative value, gets the default policy instead
            // of an exception.
            default:
                return DefaultRoomPolicy.getInstance();
        }
    }
}
