/*
 * Stands in for an audio engine with overrides that only pass TAG and a message naming the called
 * method to LogUtil.w, ignore their arguments and return a fixed result. No field holds state, so
 * calls may come in any order or repeat with no effect beyond that logging call.
 */
package gmme.client.engine.internal.fallback.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.VoiceParam;

public class NullAudioEngine extends GameAudioEngine {
    public static final String TAG = "Hwat";

    @Override
    public boolean init(EngineCreateParams params, IGameMMEEventHandler handler){
        LogUtil.w(TAG, "init by null AudioEngine instance");
        // Returns false whatever params and handler hold; neither is stored, so nothing is set up
        // and no events reach the handler from this class.
        return false;
    }

    @Override
    public void destroy(){
        LogUtil.w(TAG, "destroy by null AudioEngine instance");
    }

    @Override
    public void startRecordAudioToText(VoiceParam voiceParam){
        LogUtil.w(TAG, "startRecordAudioToText by null AudioEngine instance");
    }

    @Override
    public void stopRecordAudioToText(){
        LogUtil.w(TAG, "stopRecordAudioToText by null AudioEngine instance");
    }
    @Override
    public void startRecordAudioMsg(String fileName){
        LogUtil.w(TAG, "startRecordAudioMsg by null AudioEngine instance");
    }

    @Override
    public void stopRecordAudioMsg(){
        LogUtil.w(TAG, "stopRecordAudioMsg by null AudioEngine instance");
    }

    @Override
    public void playAudioMsg(String fileName){
        LogUtil.w(TAG, "playAudioMsg by null AudioEngine instance");
    }

    @Override
    public void stopPlayAudioMsg(){
        LogUtil.w(TAG, "stopPlayAudioMsg by null AudioEngine instance");
    }
    @Override
    public AudioMsgFileInfo getAudioMsgFileInfo(String fuleName){
        LogUtil.w(TAG, "getAudioMsgFileInfo by null AudioEngine instance");
        // Builds a fresh AudioMsgFileInfo on each call instead of returning null, so callers get a
        // non-null object whose fields hold whatever its no-argument constructor sets.
        return new AudioMsgFileInfo();
    }
    @Override
    public void uploadAudioMsgFile(String fileName, int timeout){
        LogUtil.w(TAG, "uploadAudioMsgFile by null AudioEngine instance");
    }

    @Override
    public void downloadAudioMsgFile(String fileName, String fileToken, int timeout){
        LogUtil.w(TAG, "downloadAudioMsgFile by null AudioEngine instance");
    }
}
