/*
 * Pins down how JsonDecodeUtils reads JSON into response and parameter models, and how
 * JsonEncodeUtils writes them. The tests cover JSON nested inside a string field, nested objects
 * and arrays, serialized names that differ from field names, and numbers read into string fields.
 * They also check that defaults survive for absent fields and that bad input gives null or an
 * empty map instead of an exception.
 */
package com.huawei.game.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.game.common.https.response.AgcOauthResponse;
import com.huawei.game.common.https.response.LoginResponse;
import com.huawei.game.gmme.model.ServiceParams;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.game.gmme.voice.internal.https.model.response.RoomResponse;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class JsonDecodeUtilsTest {
    @Test
    public void loginResponseAndItsServiceParams() {
        // The params value is a string whose content is escaped JSON. It is therefore decoded in a
        // second getObject call on login.getParams().
        String body = "{\"rtnCode\":0,\"msg\":\"ok\",\"requestId\":\"r1\",\"serviceToken\":\"tok\","
                + "\"playerId\":\"p1\",\"params\":\"{\\\"collectURL\\\":\\\"https://c\\\",\\\"heartbeatPeriod\\\":"
                + "5000,\\\"rtmPropertyMaxCount\\\":8,\\\"voiceToTextParams\\\":{\\\"enable\\\":1,"
                + "\\\"mlAsrHost\\\":\\\"asr\\\"}}\"}";

        LoginResponse login = JsonDecodeUtils.getObject(body, LoginResponse.class);
        assertTrue(login.isSuccess());
        assertEquals("ok", login.getMsg());
        assertEquals("r1", login.getRequestId());
        assertEquals("tok", login.getServiceToken());
        assertEquals("p1", login.getPlayerId());

        ServiceParams params = JsonDecodeUtils.getObject(login.getParams(), ServiceParams.class);
        assertEquals("https://c", params.getCollectUrl());
        assertEquals(Long.valueOf(5000), params.getHeartbeatPeriod());
        assertEquals(Integer.valueOf(8), params.getRtmPropertyMaxCount());
        // rangeVoiceMaxSubscriber is not in the body yet reads 14, so the model's default is kept
        // when a field is absent.
        assertEquals(Integer.valueOf(14), params.getRangeVoiceMaxSubscriber());
        assertEquals(Integer.valueOf(1), params.voiceToTextParams.getEnable());
        assertEquals("asr", params.voiceToTextParams.getMlAsrHost());
    }

    @Test
    public void roomResponseWithSignatureAndPlayers() {
        String body = "{\"rtnCode\":0,\"roomInfo\":{\"roomId\":\"room1\",\"ownerId\":\"p1\",\"roomType\":2,"
                + "\"signatureInfo\":{\"ctime\":1700000000000,\"signature\":\"sig\"},"
                + "\"players\":[{\"playerId\":\"p1\",\"isForbidden\":1,\"initPlayerRole\":2},{\"playerId\":\"p2\"}]}}";

        ServerRoomInfo room = JsonDecodeUtils.getObject(body, RoomResponse.class).getRoomInfo();
        assertEquals("room1", room.getRoomId());
        assertEquals(2, room.getRoomType());
        assertEquals("sig", room.getSignatureInfo().getSignature());
        // ctime is beyond int range, so it is read into a Long.
        assertEquals(Long.valueOf(1700000000000L), room.getSignatureInfo().getCtime());
        assertEquals(2, room.getPlayers().size());
        assertEquals("p1", room.getPlayers().get(0).getPlayerId());
        assertEquals(1, room.getPlayers().get(0).getIsForbidden());
        assertEquals(2, room.getPlayers().get(0).getInitPlayerRole());
        assertEquals("p2", room.getPlayers().get(1).getPlayerId());
    }

    @Test
    public void namesComeFromResultAndNumbersFillStringFields() {
        AgcOauthResponse oauth = JsonDecodeUtils.getObject(
                "{\"access_token\":\"at\",\"expires_in\":3600,\"accessToken\":\"ignored\"}", AgcOauthResponse.class);
        assertEquals("at", oauth.getAccessToken());
        assertEquals("3600", oauth.getExpiresIn());
    }

    @Test
    public void badOrEmptyInputGivesNull() {
        // Null, empty, truncated and top-level array input all give null rather than throwing.
        assertNull(JsonDecodeUtils.getObject(null, LoginResponse.class));
        assertNull(JsonDecodeUtils.getObject("", LoginResponse.class));
        assertNull(JsonDecodeUtils.getObject("{\"rtnCode\":", LoginResponse.class));
        assertNull(JsonDecodeUtils.getObject("[1,2]", LoginResponse.class));
        // A non-numeric string in the numeric rtnCode field also gives null, not a partly filled
        // object.
        assertNull(JsonDecodeUtils.getObject("{\"rtnCode\":\"abc\"}", LoginResponse.class));
    }

    @Test
    public void mapValuesAsTextAndEmptyForBadInput() {
        // Every value is turned into text: a string as it is, the number 3 as "3", and a nested
        // object as its compact JSON.
        Map<String, String> map = JsonDecodeUtils.getMap("{\"cmdName\":\"mute\",\"count\":3,\"arg\":{\"a\":[1]}}");
        assertEquals("mute", map.get("cmdName"));
        assertEquals("3", map.get("count"));
        assertEquals("{\"a\":[1]}", map.get("arg"));
        // Unparsable, null and non-object input each give an empty map, never null.
        assertTrue(JsonDecodeUtils.getMap("not json {").isEmpty());
        assertTrue(JsonDecodeUtils.getMap(null).isEmpty());
        assertTrue(JsonDecodeUtils.getMap("[1]").isEmpty());
    }

    @Test
    public void encodingUsesFieldNamesAndWritesMapsAndLists() {
        ServiceParams params = new ServiceParams();
        params.collectUrl = "https://c";
        // The field collectUrl is written under its serialized name collectURL. The unset
        // rangeVoiceMaxSubscriber is written with its default of 14.
        JsonObject json = JsonParser.parseString(JsonEncodeUtils.toJson(params)).getAsJsonObject();
        assertEquals("https://c", json.get("collectURL").getAsString());
        assertFalse(json.has("collectUrl"));
        assertEquals(14, json.get("rangeVoiceMaxSubscriber").getAsInt());

        // A map of lists encodes as an object of arrays; "a=b" is expected to stay as written,
        // with no escaping of '='.
        assertEquals("{\"p1\":[\"a=b\",\"c\"]}", JsonEncodeUtils.toJson(Map.of("p1", List.of("a=b", "c"))));
    }
}
