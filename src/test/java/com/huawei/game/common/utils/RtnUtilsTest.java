/*
 * Checks how RtnUtils.getRtn turns an HTTP answer into an Rtn code and message. The answer helper
 * sets a status code and a body decoded by JsonDecodeUtils, so a null or non-JSON body leaves the
 * parsed response null. Transport failures, error statuses and unparsable bodies all map to
 * NET_ERROR. A parsed server rtnCode is mapped through a service table to a GmmeErrCode, with
 * INNER_ERR for codes the table lacks.
 */
package com.huawei.game.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;

import org.junit.Test;

import java.io.IOException;

public class RtnUtilsTest {
    private static HttpBaseResponse<BaseResponse> answer(int httpCode, String body) {
        HttpBaseResponse<BaseResponse> response = new HttpBaseResponse<>();
        response.setHttpCode(httpCode);
        response.setResponse(JsonDecodeUtils.getObject(body, BaseResponse.class));
        return response;
    }

    @Test
    public void transportFailuresMapToNetError() {
        assertEquals(GmmeErrCode.NET_ERROR.getCode(), RtnUtils.getRtn(null).getCode());

        HttpBaseResponse<BaseResponse> failed = new HttpBaseResponse<>();
        failed.setException(new IOException("reset"));
        Rtn exception = RtnUtils.getRtn(failed);
        assertEquals(GmmeErrCode.NET_ERROR.getCode(), exception.getCode());
        // An exception carries no status code, so the message ends with Reason -1.
        assertEquals("http exception error Reason: -1", exception.getMsg());

        Rtn notFound = RtnUtils.getRtn(answer(404, null));
        assertEquals(GmmeErrCode.NET_ERROR.getCode(), notFound.getCode());
        assertEquals("request resource not exist Reason: 404", notFound.getMsg());
        // Unlike 404, status 503 gets no message of its own; only the srcCode suffix is checked.
        assertTrue(RtnUtils.getRtn(answer(503, null)).getMsg().endsWith(", srcCode: 503"));

        // The status is 200 but the body does not parse, so the null response still gives
        // NET_ERROR.
        Rtn unparsed = RtnUtils.getRtn(answer(200, "<html>busy</html>"));
        assertEquals(GmmeErrCode.NET_ERROR.getCode(), unparsed.getCode());
    }

    @Test
    public void serverCodesMapThroughTheServiceTable() {
        // 600005 maps to ROOM_NOT_EXIST. The message comes from the table plus the server code,
        // not from the server's "no room" text.
        Rtn mapped = RtnUtils.getRtn(answer(200, "{\"rtnCode\":600005,\"msg\":\"no room\"}"));
        assertEquals(GmmeErrCode.ROOM_NOT_EXIST.getCode(), mapped.getCode());
        assertEquals("This room does not exist Reason: 600005", mapped.getMsg());

        // 42 is not in the table, so the result is INNER_ERR with the server code appended as
        // srcCode.
        Rtn unmapped = RtnUtils.getRtn(answer(200, "{\"rtnCode\":42}"));
        assertEquals(GmmeErrCode.INNER_ERR.getCode(), unmapped.getCode());
        assertTrue(unmapped.getMsg().endsWith(", srcCode: 42"));
    }
}
