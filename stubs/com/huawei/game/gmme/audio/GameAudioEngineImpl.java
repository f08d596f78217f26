// Stand-in for the media engine's audio-message module (a recorder and player with a file service),
// which is not had here: it records with Android's MediaRecorder, keeps message files in the edge
// server's file store through the tree's HttpsUtils (the file's SHA-256 is its id), plays them with
// MediaPlayer; voice-to-text, which it can't do, answers its failure code.
package com.huawei.game.gmme.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.https.request.BaseRequest;
import com.huawei.game.common.https.request.FileRequest;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.DigestUtils;
import com.huawei.game.common.utils.FileUtils;
import com.huawei.game.common.utils.HttpsUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.VoiceParam;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The audio-message module; loading the class registers INSTANCE with the media engine.
 */
public class GameAudioEngineImpl extends GameAudioEngine {
    private static final String TAG = "GameAudioEngineImpl";

    /** The recorder writes AMR-NB, so message files carry this suffix. */
    private static final String SUFFIX = "amr";

    private static final int PATH_MAX_LENGTH = 1024;

    /** The file store's path below the edge API's URL (the gmme.edge.url setting). */
    private static final String FILES = "/files/";

    private static final GameAudioEngineImpl INSTANCE = new GameAudioEngineImpl();

    static {
        GameMediaEngine.initAudioEngine(INSTANCE);
    }

    private Context context;

    private IGameMMEEventHandler handler;

    private MediaRecorder recorder;

    private String recordPath;

    private MediaPlayer player;

    private String playPath;

    private GameAudioEngineImpl() {
    }

    @Override
    public synchronized boolean init(EngineCreateParams param, IGameMMEEventHandler handler) {
        this.context = param.getContext();
        this.handler = handler;
        return true;
    }

    @Override
    public synchronized void destroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void startRecordAudioToText(VoiceParam param) {
        // Always fails here; the media engine's real module records speech and answers
        // onVoiceToText with the recognised text.
        handler.onVoiceToText("", GmmeErrCode.VOICE_TO_TEXT_FAILED.getCode(), "voice to text is not available");
    }

    @Override
    public void stopRecordAudioToText() {
        // Does nothing here; the real module stops the recording and starts turning it into text.
        LogUtil.i(TAG, "stopRecordAudioToText: nothing is being turned into text");
    }

    @Override
    public synchronized void startRecordAudioMsg(String filePath) {
        if (recorder != null) {
            handler.onRecordAudioMsg(filePath, GmmeErrCode.AUDIO_MSG_RECORDING_LAST_UNFINISHED.getCode(),
                "the last recording is unfinished");
            return;
        }
        if (!FileUtils.isValidFilePath(filePath, SUFFIX, PATH_MAX_LENGTH)) {
            handler.onRecordAudioMsg(filePath, GmmeErrCode.PARAM_INVALID.getCode(), "invalid file path");
            return;
        }
        MediaRecorder next = new MediaRecorder(context);
        try {
            next.setAudioSource(MediaRecorder.AudioSource.MIC);
            next.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            next.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            next.setOutputFile(filePath);
            next.prepare();
            next.start();
        } catch (IOException | RuntimeException e) {
            next.release();
            handler.onRecordAudioMsg(filePath, GmmeErrCode.INNER_ERR.getCode(), "record failed: " + e.getMessage());
            return;
        }
        recorder = next;
        recordPath = filePath;
    }

    @Override
    public synchronized void stopRecordAudioMsg() {
        if (recorder == null) {
            return;
        }
        GmmeErrCode code = GmmeErrCode.SUCCESS;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            code = GmmeErrCode.INNER_ERR;
        }
        recorder.release();
        recorder = null;
        handler.onRecordAudioMsg(recordPath, code.getCode(), code == GmmeErrCode.SUCCESS ? "recorded" : "nothing recorded");
    }

    @Override
    public void uploadAudioMsgFile(String path, int contentType) {
        SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor().execute(() -> upload(path));
    }

    private void upload(String path) {
        synchronized (this) {
            if (recorder != null && recordPath.equals(path)) {
                handler.onUploadAudioMsgFile(path, "", GmmeErrCode.AUDIO_MSG_RECORD_UNFINISHED.getCode(),
                    "the file is still being recorded");
                return;
            }
        }
        if (!FileUtils.isValidFilePath(path, SUFFIX, PATH_MAX_LENGTH) || !new File(path).isFile()) {
            handler.onUploadAudioMsgFile(path, "", GmmeErrCode.PARAM_INVALID.getCode(), "invalid file");
            return;
        }
        String fileId;
        try {
            fileId = DigestUtils.getHashSha256(new File(path), "SHA-256");
        } catch (IOException e) {
            handler.onUploadAudioMsgFile(path, "", GmmeErrCode.INNER_ERR.getCode(), "unreadable file");
            return;
        }
        FileRequest request = fileRequest(fileId, "PUT");
        request.setUploadLoadFile(new File(path));
        int code = code(HttpsUtils.getSyncUploadFileResponse(request, GmmeConstants.DEFAULT_TIMEOUT_PERIOD,
            TimeUnit.SECONDS), GmmeErrCode.APPLY_FILE_UPLOAD_FAILED);
        handler.onUploadAudioMsgFile(path, code == 0 ? fileId : "", code, code == 0 ? "uploaded" : "upload failed");
    }

    @Override
    public void downloadAudioMsgFile(String fileId, String path, int type) {
        SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor().execute(() -> {
            if (!FileUtils.isValid(fileId) || !FileUtils.isValidFilePath(path, SUFFIX, PATH_MAX_LENGTH)) {
                handler.onDownloadAudioMsgFile(path, fileId, GmmeErrCode.PARAM_INVALID.getCode(), "invalid file");
                return;
            }
            FileRequest request = fileRequest(fileId, "GET");
            request.setDownLoadFilePath(path);
            int code = code(HttpsUtils.getSyncDownloadFileResponse(request, GmmeConstants.DEFAULT_TIMEOUT_PERIOD,
                TimeUnit.SECONDS), GmmeErrCode.APPLY_FILE_DOWNLOAD_FAILED);
            handler.onDownloadAudioMsgFile(path, fileId, code, code == 0 ? "downloaded" : "download failed");
        });
    }

    /** A request to the file store for one file id, with the player's service headers. */
    private static FileRequest fileRequest(String fileId, String method) {
        BaseRequest base = new BaseRequest();
        FileRequest request = new FileRequest();
        request.setUrl(base.getUrl() + FILES + fileId);
        request.setMethod(method);
        request.setHeaders(HttpsUtils.buildHeader(base));
        return request;
    }

    private static int code(HttpBaseResponse<BaseResponse> answer, GmmeErrCode failure) {
        return answer.getResponse() == null ? failure.getCode() : answer.getResponse().getRtnCode();
    }

    @Override
    public AudioMsgFileInfo getAudioMsgFileInfo(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        AudioMsgFileInfo info = new AudioMsgFileInfo();
        info.setFilePath(filePath);
        info.setFileSize(new File(filePath).length());
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.setFileDuration(duration == null ? 0 : Integer.parseInt(duration));
        } catch (IOException | RuntimeException e) {
            LogUtil.w(TAG, "getAudioMsgFileInfo: no duration for " + filePath, e);
        }
        return info;
    }

    @Override
    public synchronized void playAudioMsg(String filePath) {
        if (player != null) {
            handler.onPlayAudioMsg(filePath, GmmeErrCode.AUDIO_MSG_PLAY_LAST_UNFINISHED.getCode(),
                "the last message is still playing");
            return;
        }
        MediaPlayer next = new MediaPlayer();
        try {
            next.setDataSource(filePath);
            next.setOnCompletionListener(done -> finishPlay(done, GmmeErrCode.SUCCESS, "played"));
            next.setOnErrorListener((failed, what, extra) -> finishPlay(failed, GmmeErrCode.INNER_ERR, "play failed"));
            next.prepare();
            next.start();
        } catch (IOException | RuntimeException e) {
            next.release();
            handler.onPlayAudioMsg(filePath, GmmeErrCode.INNER_ERR.getCode(), "play failed: " + e.getMessage());
            return;
        }
        player = next;
        playPath = filePath;
    }

    private synchronized boolean finishPlay(MediaPlayer done, GmmeErrCode code, String message) {
        if (player != done) {
            return false;
        }
        player.release();
        player = null;
        handler.onPlayAudioMsg(playPath, code.getCode(), message);
        return true;
    }

    @Override
    public synchronized void stopPlayAudioMsg() {
        if (player != null) {
            player.stop();
            finishPlay(player, GmmeErrCode.SUCCESS, "stopped");
        }
    }
}
