/*
 * Tests GUtils JSON and formatting: fromJson with a raw type plus a type argument reads generic
 * envelopes and lists, unknown fields are skipped, and text that is not JSON gives null instead of
 * an exception.
 */
package com.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gg.http.HttpResult;
import com.gg.sdk.AnalysisData;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class GUtilsTest {
    @Test
    public void readsGenericEnvelopeAndListsSkippingUnknownFields() {
        // The fields new and extra, which GParam and HttpResult lack, are ignored; value 10001
        // comes back as an int.
        HttpResult<GParam> result = GUtils.fromJson(
                "{\"ret\":0,\"data\":{\"key\":\"gameId\",\"value\":10001,\"new\":1},\"msg\":\"ok\",\"extra\":true}",
                HttpResult.class, GParam.class);
        assertTrue(result.isSuccessful());
        assertEquals("gameId", result.getData().getKey());
        assertEquals(10001, result.getData().getValue());

        String json = GUtils.toJson(Collections.singletonList(GParam.create("lang", "en")));
        assertEquals("[{\"key\":\"lang\",\"value\":\"en\"}]", json);
        List<GParam> params = GUtils.fromJson(json, List.class, GParam.class);
        assertEquals("en", params.get(0).getValue());

        assertNull(GUtils.fromJson("<html>", GParam.class));
    }

    @Test
    public void writesDtoByFieldsWhileItsGettersWouldThrow() {
        AnalysisData data = new AnalysisData("login");
        data.setZoneId(3);
        data.addWhaleExtra("openId", "o1");

        // A round trip keeps the key, the zone and the openId added as a whale extra.
        AnalysisData back = GUtils.fromJson(GUtils.toJson(data), AnalysisData.class);
        assertEquals("login", back.getKey());
        assertEquals(3, back.getZoneId());
        assertEquals("o1", back.getOpenId());
    }

    @Test
    public void formatKeepsNumbersUngrouped() {
        // 10001 stays 10001 and is not grouped as 10,001.
        assertEquals("/game/10001/notice?lang=en", GUtils.format("/game/{0}/notice?lang={1}", 10001, "en"));
    }
}
