/*
 * Translates error codes returned by the service into the SDK's own Rtn values. A static
 * initializer fills a shared HashMap through put, which pairs each server code with an SDK code
 * and a message that ends in the server code; getRtn then looks a code up and falls back to a
 * generic internal-error Rtn for codes not in the table. Many server codes collapse onto one SDK
 * code, so the Reason suffix is the only place the original code survives.
 */
package com.huawei.game.common.exception;

import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回码映射表
 */
public class GmmeServiceRtn {

    /**
     * Keyed by server error code and filled by the static block below, which the JVM runs during
     * class initialization before getRtn can be called, so lookups see the full table.
     */
    public static final Map<Integer, Rtn> GMME_SERVICE_RTN_MAP = new HashMap<>();

    /**
     * 错误码映射表定义
     * <p>
     * 入参：第一个错误码：服务端返回的errorCode
     * 第二个错误码：SDK定义的错误码
     * 入参: message
     * */
    static {
        // Each key appears once in this block, so the order of the put calls does not matter; a
        // repeated key would replace the earlier entry, since HashMap.put overwrites.
        put(-1, GmmeErrCode.INNER_ERR.getCode(), "inner error.");
        put(1, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "authorization failed");
        put(2, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "Authentication failed.");
        put(3001, GmmeErrCode.PARAM_INVALID.getCode(), "invalid parameters");
        // Server codes 3001, 1001, 500004, 600001, 700005 and 700006 all become PARAM_INVALID;
        // only the message and its Reason suffix tell them apart.
        put(1001, GmmeErrCode.PARAM_INVALID.getCode(), "Invalid parameter");
        put(1002, GmmeErrCode.INNER_ERR.getCode(), "db operate error");
        put(1003, GmmeErrCode.INNER_ERR.getCode(), "dcs operate error");
        put(1004, GmmeErrCode.INNER_ERR.getCode(), "inner error");
        put(1005, GmmeErrCode.INNER_ERR.getCode(), "fatal error");
        put(1011, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "sign authentication failed");
        put(4003, GmmeErrCode.INNER_ERR.getCode(), "request repeated");
        put(500004, GmmeErrCode.PARAM_INVALID.getCode(), "Invalid parameters");
        put(500001, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "Developer authentication failed.");
        put(500002, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "The user information is not queried");
        put(500007, GmmeErrCode.SERVICE_NOT_ENABLE.getCode(),
                "The project does not exist or the service is not enabled.");
        put(500008, GmmeErrCode.INNER_ERR.getCode(), "Failed to query the app information from the AGC.");
        put(500010, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "The app fails to verify the signature.");
        put(500011, GmmeErrCode.INNER_ERR.getCode(), "Failed to query the app key information");
        put(100113, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "The app does not belong to the current project.");
        put(100114, GmmeErrCode.GXE_AUTH_FAIL.getCode(), "Verifying the signature param is invalid");
        // Rate limiting gets its own SDK code, REQUEST_TOO_FREQUENT, distinct from the generic
        // internal error.
        put(103003, GmmeErrCode.REQUEST_TOO_FREQUENT.getCode(), "request too frequent trigger rate limiter");
        put(103005, GmmeErrCode.RTM_DISCONNECTION.getCode(), "rtm disconnection");
        put(600000, GmmeErrCode.INNER_ERR.getCode(), "Internal system error.");
        put(600001, GmmeErrCode.PARAM_INVALID.getCode(), "Invalid parameter.");
        put(600002, GmmeErrCode.INNER_ERR.getCode(), "mme service db failed.");
        put(600003, GmmeErrCode.PLAYER_ALREADY_OFFLINE.getCode(), "The player is offline.");
        put(600004, GmmeErrCode.PLAYER_IS_NOT_IN_THE_ROOM.getCode(), "Player is not in this room");
        put(600005, GmmeErrCode.ROOM_NOT_EXIST.getCode(), "This room does not exist");
        put(600006, GmmeErrCode.INNER_ERR.getCode(), "get lock error");
        put(600007, GmmeErrCode.INNER_ERR.getCode(), "get lock timeout");
        put(600008, GmmeErrCode.INNER_ERR.getCode(), "refresh sign failed");
        put(600009, GmmeErrCode.NOT_MULTI_ROOM_MODE_ONLY_IN_ONE_ROOM.getCode(),
                "In non-multi-room mode, only one room can be created or added.");
        put(600010, GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.getCode(),
                "The number of players entering the room exceeds the upper limit.");
        put(600011, GmmeErrCode.JOINER_COUNT_EXCEED_LIMIT.getCode(), "The number of joiner roles exceeds the upper " +
                "limit.");
        // 600012 shares PLAYER_IS_NOT_IN_THE_ROOM with 600004, and 600013 shares
        // JOINER_COUNT_EXCEED_LIMIT with 600011.
        put(600012, GmmeErrCode.PLAYER_IS_NOT_IN_THE_ROOM.getCode(), "The player has already not in room");
        put(600013, GmmeErrCode.JOINER_COUNT_EXCEED_LIMIT.getCode(), "There are joiners in other room.");
        put(600014, GmmeErrCode.PLAYER_ALREADY_IN_THE_ROOM.getCode(), "The player is already in room.");
        put(600015, GmmeErrCode.PLAYER_NOT_EXIST.getCode(), "The player does not exist.");
        put(600016, GmmeErrCode.JOINER_COUNT_IN_NATION_ROOM_ALREADY_MAXIMUM.getCode(),
                "The number of commanders in the national room exceeds the maximum.");
        put(600017, GmmeErrCode.PLAYER_COUNT_IN_NATION_ROOM_ALREADY_MAXIMUM.getCode(),
                "The number of audience in the national room exceeds the maximum.");
        put(600018, GmmeErrCode.NATION_ROOM_COUNT_ALREADY_MAXIMUM.getCode(),
                "The number of national rooms exceeds the maximum.");
        put(600019, GmmeErrCode.ROOM_TYPE_NOT_MATCH.getCode(), "The transferred roomType does not match the room.");
        put(600041, GmmeErrCode.INNER_ERR.getCode(), "Failed to generate jwt");
        put(600042, GmmeErrCode.INNER_ERR.getCode(), "DCS operation error.");
        put(600047, GmmeErrCode.APPLY_FILE_UPLOAD_FAILED.getCode(), "Apply file upload failed.");
        put(600048, GmmeErrCode.APPLY_FILE_DOWNLOAD_FAILED.getCode(), "Apply file download failed");
        put(600100, GmmeErrCode.INNER_ERR.getCode(), "Failed to authenticate the SNS");
        put(600101, GmmeErrCode.INNER_ERR.getCode(), "The SNS parameter in the request is incorrect");
        put(600102, GmmeErrCode.INNER_ERR.getCode(), "Failed to parse the SNS response body");
        // An expired file is reported under the same SDK code as a failed download request
        // (600048).
        put(600170, GmmeErrCode.APPLY_FILE_DOWNLOAD_FAILED.getCode(), "The file has expired");
        put(600190, GmmeErrCode.HAS_ALREADY_JOIN_RANGE_ROOM.getCode(), "Has joined one voice range");
        put(600191, GmmeErrCode.ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM.getCode(),
                "Only one range voice and national war room can exist at the same time");
        put(600192, GmmeErrCode.ONLY_ALLOWED_ONE_TEAM_BY_RANGE_ROOM.getCode(),
                "Only one team room is allowed in the range voice scenario");
        put(600193, GmmeErrCode.THE_API_NOT_SUPPORT.getCode(), "This interface does not support range voice usage");
        put(600194, GmmeErrCode.APP_RANGE_ROOM_COUNT_EXCEED.getCode(),
                "The number of range voices in the current app exceeds the maximum");
        put(600195, GmmeErrCode.CURRENT_ROOM_PLAYER_COUNT_EXCEED.getCode(),
                "The number of player in one range voices exceeds the maximum");
        put(700005, GmmeErrCode.PARAM_INVALID.getCode(), "client message code is incorrect");
        put(700006, GmmeErrCode.PARAM_INVALID.getCode(), "parse client msg failed");
        put(700007, GmmeErrCode.MAX_CHANNEL_COUNT_OVER_LIMIT.getCode(),
                "the number of channels subscribe has reached its maximum");
        put(700008, GmmeErrCode.MAX_PLAYER_COUNT_OVER_LIMIT.getCode(),
                "the number of players in channel has reached its maximum");
        put(700011, GmmeErrCode.RECEIVERS_NOT_EXIST_OR_OFFLINE.getCode(), "the receiver is offline");
        put(700014, GmmeErrCode.MESSAGE_CONTENT_ILLEGAL.getCode(), "content illegal");
        put(700015, GmmeErrCode.CHANNEL_NOT_EXIST.getCode(), "channel is not existed");
        put(700016, GmmeErrCode.PLAYER_NOT_SUBSCRIBE_CHANNEL.getCode(), "the player is not subscribed to the channel");
    }

    /**
     * For a known code this returns the single stored Rtn, the same instance on every call; for
     * any other code it builds a new Rtn with INNER_ERR's code and a message made from INNER_ERR's
     * string form. Example: getRtn(600005) gives the ROOM_NOT_EXIST code with "This room does not
     * exist Reason: 600005", while getRtn(123) gives the INNER_ERR code with INNER_ERR's string
     * form followed by ", srcCode: 123".
     */
    public static Rtn getRtn(int srcCode) {
        if (GMME_SERVICE_RTN_MAP.containsKey(srcCode)) {
            return GMME_SERVICE_RTN_MAP.get(srcCode);
        } else {
            // The fallback message uses ", srcCode: " while mapped entries use " Reason: ", so
            // anything parsing messages must handle both forms.
            return new Rtn(GmmeErrCode.INNER_ERR.getCode(), GmmeErrCode.INNER_ERR + ", srcCode: " + srcCode);
        }
    }

    /**
     * 将错误码添加到映射表中
     *
     * @param srcCode     原始错误码
     * @param rtnCode     sdk的错误码
     * @param description 描述信息
     */
    public static void put(int srcCode, int rtnCode, String description) {
        // Appends the server code so the message keeps it; for example, description "fatal error"
        // with srcCode 1005 becomes "fatal error Reason: 1005".
        String message = description + " Reason: " + srcCode;
        Rtn rtn = new Rtn(rtnCode, message);
        // HashMap.put replaces any existing entry for srcCode, so a later put for the same code
        // overrides the table.
        GMME_SERVICE_RTN_MAP.put(srcCode, rtn);
    }
}
