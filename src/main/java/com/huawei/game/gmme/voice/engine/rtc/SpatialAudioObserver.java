/*
 * Runs spatial sound processing in place on each rendered remote player's audio frame.
 * onRenderSpatialAudioFrame validates the frame and requires spatial sound for the room and a
 * position entry for the mapped open id. It copies the PCM bytes out, passes them to the sound
 * plug with the player id as a long, and writes the result back into the same buffer. Only the
 * render-spatial hook is requested; every other callback is empty.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import android.text.TextUtils;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.rtc.IHRTCAudioFrameObserver;
import com.huawei.rtc.models.HRTCAudioFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SpatialAudioObserver implements IHRTCAudioFrameObserver {
    private static final String TAG = "Hwde";

    /**
     * Also rejects a playerId that is not a decimal long, such as "abc" or a value past
     * Long.MAX_VALUE, because processing later parses it with Long.parseLong.
     */
    private boolean isValidFrame(String playerId, String roomId, HRTCAudioFrame audioFrame) {
        if (TextUtils.isEmpty(playerId) || TextUtils.isEmpty(roomId)) {
            LogUtil.e(TAG, "playerId or roomId is empty");
            return false;
        }

        if (audioFrame == null || audioFrame.getByteBuffer() == null) {
            LogUtil.e(TAG, "rtc AudioFrame is empty");
            return false;
        }

        try {
            Long.parseLong(playerId);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "playerId is invalid");
            return false;
        }
        return true;
    }

    @Override
    public void onRenderSpatialAudioFrame(String playerId, String roomId, HRTCAudioFrame audioFrame) {
        if (!isValidFrame(playerId, roomId, audioFrame)) {
            return;
        }

        // Frames for a room without spatial sound enabled pass through untouched.
        if (!RoomSession.getInstance().isSpatialSoundEnabled(roomId)) {
            return;
        }

        // The frame is skipped unless the player id maps, within this room, to an open id for
        // which PositionGrid holds an entry.
        String openId = RoomSession.getInstance().getForwardMapping(roomId, playerId);
        if (StringUtil.isEmpty(openId) || PositionGrid.getInstance().getEntry(openId) == null) {
            return;
        }
        try {
            ByteBuffer buffer = audioFrame.getByteBuffer();
            ((Buffer) buffer).position(0);
            int size = buffer.remaining();
            // A frame of any other length passes through unprocessed rather than being truncated
            // or padded.
            if (size != VoiceEngineContext.getInstance().getFrameSize()) {
                return;
            }
            byte[] pcmArray = new byte[size];
            buffer.get(pcmArray);

            int code = VoiceEngineContext.getInstance().getSoundPlug().process(Long.parseLong(playerId), pcmArray);
            // On a nonzero code the buffer has not been written yet, so the engine keeps the
            // original frame.
            if (code != 0) {
                LogUtil.e(TAG, "aem process audio is failed, aemCode = " + code + ", roomId = "
                        + RoomSession.getInstance().getIdByKey(roomId) + ", openId = " + openId);
                return;
            }

            // The frame size is read again, as it may have changed while the frame was processed
            if (size != VoiceEngineContext.getInstance().getFrameSize()) {
                return;
            }
            ((Buffer) buffer).clear();
            buffer.put(pcmArray);
            ((Buffer) buffer).position(0);
        } catch (Exception e) {
            LogUtil.e(TAG, "AEM process audio is exception, msg = " + e.getMessage());
        }
    }

    @Override
    public boolean requireRenderSpatialAudioFrame() {
        return true;
    }

    @Override
    public boolean requireRecordAudioFrame() {
        return false;
    }

    @Override
    public void onAudioFrameRecord(HRTCAudioFrame audioFrame) {

    }

    @Override
    public boolean requireRecordAudioFramePre3A() {
        return false;
    }

    @Override
    public void onAudioFrameRecordPre3A(HRTCAudioFrame audioFrame) {
    }

    @Override
    public boolean requirePlaybackAudioFrame() {
        return false;
    }

    @Override
    public void onAudioFramePlayback(HRTCAudioFrame audioFrame) {

    }

    @Override
    public boolean requireMixedAudioFrame() {
        return false;
    }

    @Override
    public void onAudioFrameMixed(HRTCAudioFrame audioFrame) {

    }

    @Override
    public boolean requireAudioUpFramePreMixed() {
        return false;
    }

    @Override
    public void onAudioUpFramePreMixed(HRTCAudioFrame audioFrame) {

    }

    @Override
    public boolean requireAudioFileUpFramePreMixed() {
        return false;
    }

    @Override
    public void onAudioFileUpFramePreMixed(HRTCAudioFrame audioFrame) {

    }
}
