/*
 * Translates raw HRTC SDK and service error codes into Rtn results through a table built once in
 * the static initializer. register turns each source code, a GMME code and a label into an Rtn
 * whose message carries the label and the source code, and stores it under the source code. toRtn
 * looks a code up and returns the stored Rtn, or builds a fallback Rtn for codes outside the
 * table. After class initialization the table is only read.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps HRTC SDK and service error codes to GMME results.
 */
public class RtcErrorMapper {

    /**
     * Filled only by the static block through register. Nothing in this class writes to it after
     * class initialization, so toRtn only reads it. Keys are the raw SDK or service codes as
     * received, not GMME codes.
     */
    private static final Map<Integer, Rtn> CODE_MAP = new HashMap<>();

    static {
        // Every entry here and below maps to RTC_INNER_ERR, so this table changes only the message
        // text, never the numeric code a caller sees. SDK codes run without gaps from 90000001 to
        // 90000070. Many share the label HRTC_ERR_CODE_INNER_ERROR and can be told apart only by
        // their appended reason.
        register(90000001, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SDK_INTERNAL_ERROR");
        // Each call builds its message once; this one stores "HRTC_ERR_CODE_MSG_TOOLARGE Reason:
        // 90000002" under key 90000002.
        register(90000002, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_MSG_TOOLARGE");
        register(90000003, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_MEM_NOT_ENOUGH");
        register(90000004, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SYNSEND_MSG_ERR");
        // A parameter error surfaces with the same numeric code as 90000003 just above; only the
        // label separates them.
        register(90000005, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_PARAM_ERROR");
        register(90000006, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_API_CALLED_IN_WRONG_ORDER");
        register(90000007, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SETUP_LOCAL_VIEW_FAIL");
        register(90000008, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_START_REMOTE_STREAM_VIEW_FAIL");
        register(90000009, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_DEVICE_FAIL");
        // 90000010 and 90000011 carry labels for initializing and uninitializing, yet callers that
        // branch on the code cannot tell them apart.
        register(90000010, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INITIALIZING");
        register(90000011, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_UN_INITIALIZING");
        register(90000012, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_LOG_UPLOADING");
        register(90000013, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_MEDIA_PORT_ERROR");
        register(90000014, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_WATCH_VIEW_TOO_MUCH");
        register(90000015, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_MEDIA_CMP_ERR");
        register(90000016, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SERVER_NO_RESPONSE");
        register(90000017, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_USER_ROLE_CHANGE_FAIL");
        // 90000018 to 90000025 all carry JOIN_ROOM labels; after a failed join, RoomPolicy
        // receives RTC_INNER_ERR with, for example, "HRTC_ERR_CODE_JOIN_ROOM_AUTH_FAIL Reason:
        // 90000022" as the message.
        register(90000018, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_FAIL");
        register(90000019, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_STATUS_BUSY");
        register(90000020, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_SERVER_ERROR");
        register(90000021, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_SERVICE_UNREACHABLE");
        register(90000022, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_AUTH_FAIL");
        // 90000022 to 90000024 all carry JOIN_ROOM_AUTH labels, so three authentication outcomes
        // share one code.
        register(90000023, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_AUTH_RETRY");
        register(90000024, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_AUTH_CLOCK_SYNC");
        register(90000025, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_JOIN_ROOM_URL_NOT_RIGHT");
        // Being kicked off, removed (90000043) or seeing the room dismissed (90000044) are three
        // separate keys with one shared numeric result.
        register(90000026, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_KICKED_OFF");
        register(90000027, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SCREEN_SHARE_FAIL");
        register(90000028, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_EXT_MEDIA_OUTPUT");
        // A failed reconnect, 90000029, and a server breakdown, 90000030, are adjacent keys with
        // the same result code.
        register(90000029, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_RECONNECT_FAILED");
        register(90000030, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SERVER_BREAK_DOWN");
        // An expired signature also maps to RTC_INNER_ERR, so only the message text shows it.
        register(90000031, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SIGNATURE_EXPIRED");
        register(90000032, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_REMOTE_RENDER_MODE_FAIL");
        register(90000033, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_REMOTE_AUDIO_MUTE_FAIL");
        register(90000034, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_CONNECT_OTHER_ROOM_FAIL");
        register(90000035, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_DISCONNECT_OTHER_ROOM_FAIL");
        register(90000036, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_USEROLE_NOT_ALLOWED");
        register(90000037, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_EXT_MEDIA_CAPTURE_INPUT");
        register(90000038, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_EXTAUDIO_CAPTURE_FAIL");
        register(90000039, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_EXTVIDEO_CAPTURE_FAIL");
        register(90000040, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_SHARE_COMPUTER_SOUND_FAIL");
        register(90000041, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_LOCAL_AUDIO_MUTE_FAIL");
        register(90000042, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SET_LOCAL_VIDEO_MUTE_FAIL");
        register(90000043, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_USER_REMOVED");
        register(90000044, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_ROOM_DISMISSED");
        register(90000045, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_SETUP_REMOTE_VIEW_FAIL");
        // 90000046 and 90000047 share a label; their messages end in "Reason: 90000046" and
        // "Reason: 90000047".
        register(90000046, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000047, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        // 90000048 interrupts the run of shared labels with its own; 90000049 through 90000057
        // share the generic label again.
        register(90000048, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_REGION_NOT_COVERED");
        register(90000049, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000050, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000051, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000052, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000053, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000054, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000055, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000056, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000057, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        // 90000058 and 90000059 carry distinct labels between two runs of the generic one.
        register(90000058, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_NOT_INCLUDE_MLSDK");
        register(90000059, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_ENABLE_BACKGROUND_FAIL");
        // 90000060 to 90000070 all store the generic label, so eleven entries differ only in their
        // Reason suffix.
        register(90000060, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000061, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000062, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000063, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000064, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000065, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000066, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000067, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000068, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        register(90000069, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");
        // 90000070 is the last SDK key; 90000071 misses the table and gets the fallback ending ",
        // srcCode: 90000071".
        register(90000070, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_ERR_CODE_INNER_ERROR");

        // Service codes sit in the 100xxx and 200xxx ranges with gaps, such as 100005 to 100007. A
        // code in a gap falls through to the fallback message in toRtn. The order of these lines
        // has no effect while every key stays distinct; a repeated key would silently replace the
        // earlier entry.
        register(100001, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // Every service entry uses HRTC_SERVICE_ERR_CODE_INNER_ERROR, so within this group the
        // Reason suffix is the whole difference.
        register(100002, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(100003, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(100004, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // After the gap, the 100xxx keys resume at 100008 and run to 100010; 100011 would get the
        // fallback.
        register(100008, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(100009, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(100010, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 100999 and 200999 sit here, out of numeric order, before the 200xxx run; HashMap lookups
        // do not depend on insertion order.
        register(100999, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200999, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // The 200xxx run starts at 200001 and skips 200005 and 200006.
        register(200001, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200002, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200003, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200004, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200007, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200008, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200009, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200010, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200011, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200012, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200013, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200014, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 200015 and 200016 are not registered; 200017 to 200019 are.
        register(200017, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200018, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200019, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 200020 and 200021 are skipped; 200022 to 200027 follow without gaps.
        register(200022, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200023, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200024, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200025, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200026, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200027, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 200028 and 200030 are absent, so those two codes reach the fallback.
        register(200029, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200031, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200032, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200033, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200034, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200035, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200036, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200037, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200038, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200039, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200040, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200041, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 200042 is the only code missing between 200031 and 200048.
        register(200043, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200044, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200045, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200046, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200047, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200048, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 200049 and 200051 through 200057 are absent.
        register(200050, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200058, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200059, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200060, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200061, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200062, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200063, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200064, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        register(200065, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
        // 200066 ends the unbroken run that starts at 200058; 200067 is not registered and falls
        // back.
        register(200066, GmmeErrCode.RTC_INNER_ERR.getCode(), "HRTC_SERVICE_ERR_CODE_INNER_ERROR");
    }

    /**
     * Translates a raw HRTC SDK or service code into a GMME result. It accepts any int, including
     * zero or negative values, and never returns null. Unknown codes get the fallback built below.
     */
    public static Rtn toRtn(int srcCode) {
        // register always stores a new non-null Rtn, so get never returns null for a key that is
        // present. Every lookup of a known code returns the one Rtn built during class
        // initialization, the same instance each time.
        if (CODE_MAP.containsKey(srcCode)) {
            // The static initializer finishes before any toRtn call can run, so every thread sees
            // the full table. srcCode is boxed to Integer for both the containsKey lookup and the
            // get lookup.
            return CODE_MAP.get(srcCode);
        } else {
            // Codes not in the table still get RTC_INNER_ERR, so callers see the same numeric code
            // as for a registered entry. Only the message differs. It is the string form of
            // GmmeErrCode.RTC_INNER_ERR followed by ", srcCode: " and the raw code, not the "
            // Reason: " suffix that register adds. A new Rtn is built on every such call.
            return new Rtn(GmmeErrCode.RTC_INNER_ERR.getCode(),GmmeErrCode.RTC_INNER_ERR + ", srcCode: " + srcCode);
        }
    }

    /**
     * Builds the stored message from the label, " Reason: " and the source code, then keys it by
     * srcCode. The code argument is stored unchanged.
     */
    private static void register(int srcCode, int code, String msg) {
        // The raw code is appended so entries that share a label stay distinguishable in logs. For
        // example, 90000047 yields "HRTC_ERR_CODE_INNER_ERROR Reason: 90000047".
        msg += " Reason: " + srcCode;
        // code is the GMME code the caller passes, not srcCode; in this table it is always
        // RTC_INNER_ERR's code.
        Rtn rtn = new Rtn(code, msg);
        // put replaces any existing value, so if the same source code is registered twice, the
        // later registration wins and the earlier message is lost.
        CODE_MAP.put(srcCode, rtn);
    }
}
