/*
 * Checks SDKLoginResult.fromJson: a complete login restores its SDK type and auth params and still
 * accepts game params, while text that is not a complete login gives null instead of a partial
 * object.
 */
package com.gg.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gg.sdk.SDKType;

import org.junit.Test;

public class SDKLoginResultTest {
    @Test
    public void restoredResultKeepsItsAuthAndTakesGameParams() {
        SDKLoginResult result = SDKLoginResult.fromJson(
                "{\"sdkType\":\"galtetec\",\"authParams\":[{\"key\":\"openId\",\"value\":\"p-1\"}]}");
        assertEquals(SDKType.GALTETEC, result.getSdkType());
        assertEquals("p-1", result.getAuthParams().get(0).getValue());

        result.addGameParam("appsflyerId", "af-1");
        assertEquals("af-1", result.getGameParams().get(0).getValue());
    }

    @Test
    public void textWithoutAWholeLoginGivesNoResult() {
        assertNull(SDKLoginResult.fromJson(""));
        assertNull(SDKLoginResult.fromJson("openId=p-1"));
        // Valid JSON, but the auth params are bare strings rather than key/value objects, which is
        // still not a login.
        assertNull(SDKLoginResult.fromJson("{\"sdkType\":\"galtetec\",\"authParams\":[\"p-1\"]}"));
    }
}
