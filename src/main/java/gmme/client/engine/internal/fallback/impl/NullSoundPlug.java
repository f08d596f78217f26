/*
 * Stands in for a sound plug-in: each override passes TAG and a message naming the method to
 * LogUtil.w and ignores its arguments; every method except doDestroy returns 0. No field holds
 * state, so calls can come in any order.
 */
package gmme.client.engine.internal.fallback.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.model.EngineCreateParams;

public class NullSoundPlug extends GameSoundPlug {
    public static final String TAG = "Hwde";

    @Override
    public void doDestroy() {
        LogUtil.w(TAG, "doDestroy by null GameSoundPlug instance");
    }

    @Override
    public int init(int mode, boolean enable, int firstOption, int secondOption) {
        LogUtil.w(TAG, "init by null GameSoundPlug instance");
        // Returns 0 whatever mode, enable and both options hold.
        return 0;
    }

    @Override
    public int process(long id, byte[] data) {
        LogUtil.w(TAG, "process by null GameSoundPlug instance");
        return 0;
    }

    @Override
    public int updateUsersPosition(long[] userIds, int[] xs, int[] ys, int[] zs) {
        LogUtil.w(TAG, "updateUsersPosition by null GameSoundPlug instance");
        // The arrays are never read, so null arrays or arrays of unequal length cause no error
        // here and still give 0.
        return 0;
    }

    @Override
    public int updateSelfPosition(int[] position, float[] axisX, float[] axisY, float[] axisZ) {
        LogUtil.w(TAG, "updateSelfPosition by null GameSoundPlug instance");
        return 0;
    }

    @Override
    public int setLogConfig(EngineCreateParams engineCreateParams) {
        LogUtil.w(TAG, "setLogConfig by null GameSoundPlug instance");
        return 0;
    }

    @Override
    public int setSelfId(long selfId) {
        LogUtil.w(TAG, "setSelfId by null GameSoundPlug instance");
        return 0;
    }


    @Override
    public int setRange(int range) {
        LogUtil.w(TAG, "setRange by null GameSoundPlug instance");
        return 0;
    }
}
