/*
 * Groups fixed values shared across the SDK as implicitly public static final interface fields:
 * platform and service identifiers, the gateway API path, event type and player-status codes,
 * timing and log settings, result and id-type codes, error-reporting tags and the remote method
 * names sent to the service. Nested interfaces keep each group under its own prefix, and nothing
 * here holds state or runs logic.
 */
package com.huawei.game.common.constants;

/**
 * 公共常量
 */
public interface GmmeConstants {

    String SDK_TYPE = "android";
    String PLATFORM = "ANDROID";
    String DEFAULT_COUNTRY_CODE = "CN";
    String SERVICE_NAME = "GameMMEService";
    long DEFAULT_TIMEOUT_PERIOD = 10L;
    /**
     * Evaluates to 60,000; the L suffix makes the product a long.
     */
    long DEFAULT_HEART_LOG_PRINT_INTERVAL = 60 * 1000L;
    String MME_GATE_API = "/gamex-edge-service/v1/gameXClientApi";

    /**
     * 事件推送接口常量
     */
    interface EventType {
        /**
         * These are boxed Integer constants rather than int, so they are object references and
         * compare by value only through equals or unboxing; the values run 1 to 6, one per event
         * kind.
         */
        Integer JOIN_ROOM = 1;
        Integer LEAVE_ROOM = 2;
        Integer PLAYER_MUTE = 3;
        Integer LOGIN_HEARTBEAT = 4;
        Integer ROOM_HEARTBEAT = 5;
        Integer VOICE_TO_TEXT = 6;
    }

    /**
     * 事件推送中的玩家禁言状态
     */
    interface EventPlayerStatus {
        /**
         * Also boxed Integer; 0 and 1 are the only two states and must stay distinct.
         */
        Integer PLAYER_IS_NOT_FORBIDDEN = 0;
        Integer PLAYER_IS_FORBIDDEN = 1;
    }

    /**
     * 心跳相关周期（毫秒）
     */
    interface HeartbeatPeriod {
        long DEFAULT_HEARTBEAT_PERIOD = 1000L;

        long DEFAULT_RECEIVE_PERIOD = 1000L;

        /**
         * 定时任务间隔时间
         */
        long TASK_EXECUTE_PERIOD = 10 * 1000L;

        long SECOND_MILLISECOND_LEVEL = 1000L;
    }

    /**
     * 日志配置相关常量
     */
    interface LogConfig {
        String LOG_DIRECTORY = "/Log";
        String LOG_AEM_FILE_NAME = "aem-sdk.log";
        String LOG_AEM_PATH = "/AEM";

        String LOG_FILE_PREFIX = "mme-sdk";
        int DEFAULT_LOG_COUNT = 10;
        /**
         * Evaluates to 10,485,760.
         */
        int DEFAULT_LOG_FILE_SIZE = 1024 * 1024 * 10;
        int DEFAULT_LOG_LEVEL = 4;
    }

    /**
     * mmsdk 通用状态
     */
    interface MmsdkResult {
        // 操作成功
        int SUCCESS = 0;

        // 操作失败
        int ERROR = 1;
    }

    /**
     * 标识类型
     */
    interface IdType {
        /**
         * The two identifier kinds are told apart only by these values, so 1 and 2 must not
         * collide.
         */
        int PLAYER_ID = 1;
        int OPEN_ID = 2;
    }

    /**
     * ha error code config
     */
    interface HaErrorCodeConfig {
        /**
         * SDK_TYPE and PLATFORM here hide the outer fields of the same name inside this nested
         * interface; PLATFORM is "1" here but "ANDROID" outside, so code must say which one it
         * means.
         */
        String SDK_TYPE = "android";
        String SERVICE_TAG = "mmesdk";
        String PLATFORM = "1";
        String APP_ID = "com.huawei.gamecenter.mmesdk";
    }

    /**
     * rest接口定义
     */
    interface Method {
        /**
         * 用户登录
         */
        String METHOD_LOGIN = "client.gmme.player.login";

        /**
         * 用户登出
         */
        String METHOD_LOGOUT = "client.gmme.player.logout";

        /**
         * 修改用户禁言状态
         */
        String METHOD_PLAYER_MUTE = "client.gmme.player.mute";

        /**
         * 获取用户指令信息
         */
        String METHOD_CMD_GET = "client.gmme.player.cmd.get";

        /**
         * 加入房间接口
         */
        String METHOD_JOIN_ROOM = "client.gmme.room.join";

        /**
         * 退出房间接口
         */
        String METHOD_LEAVE_ROOM = "client.gmme.room.leave";

        /**
         * 获取玩家列表
         */
        String METHOD_GET_PLAYER_LIST = "client.gmme.player.list";

        /**
         * 获取房间信息
         */
        String METHOD_GET_ROOM = "client.gmme.room.get";

        /**
         * 修改房间信息
         */
        String METHOD_MODIFY_ROOM = "client.gmme.room.change";

        /**
         * 修改用户身份
         */
        String METHOD_MODIFY_PLAY_ROLE = "client.gmme.room.role.set";

        /**
         * 刷新房间签名
         */
        String METHOD_REFRESH_SIGNATURE = "client.gmme.room.signature.refresh";

        /**
         * 事件推送接口
         */
        String METHOD_EVENT_NOTIFY = "client.gmme.event.notify";

        /**
         * 创建RTM频道
         */
        String METHOD_RTM_CHANNEL_CREATE = "client.gmme.rtm.channel.create";
    }
}
