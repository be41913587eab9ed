/*
 * Checks that VmpConfig.loadFromJson fills each public field from the key of the same name and
 * rejects JSON with a key missing. It also checks that GameChecker's package tests and state codes
 * follow the static ReportInfo fields. Those fields are set directly and stay set after the test.
 */
package com.tencent.kgvmp.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kgvmp.config.FilterConfig;
import com.tencent.kgvmp.config.VmpConfig;
import com.tencent.kgvmp.report.ReportInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndCheckerTest {

    @Test
    public void loadFromJsonFillsEveryFlagAndList() throws Exception {
        // Every key is named as its field.
        JSONObject json = new JSONObject();
        // Booleans are set to true. Every other field receives an object whose manufacturer list
        // holds the field's own name, so a list filled from the wrong key would fail the check.
        // Every non-boolean public field must be a FilterConfig, because of the cast below.
        for (Field field : VmpConfig.class.getFields()) {
            json.put(field.getName(), field.getType() == boolean.class ? true : new JSONObject()
                    .put("manufacturer", new JSONArray().put(field.getName()))
                    .put("mobile", new JSONArray()).put("qimei", new JSONArray().put("q")));
        }
        VmpConfig config = new VmpConfig();
        assertTrue(config.loadFromJson(json));
        for (Field field : VmpConfig.class.getFields()) {
            if (field.getType() == boolean.class) {
                assertTrue(field.getName(), field.getBoolean(config));
            } else {
                FilterConfig filter = (FilterConfig) field.get(config);
                assertArrayEquals(new String[]{field.getName()}, filter.manufacturers);
                assertArrayEquals(new String[]{"q"}, filter.qimeis);
            }
        }

        // Removing a single key is enough to make loadFromJson return false.
        json.remove("uniqueIdReportConfigBlack");
        assertFalse(new VmpConfig().loadFromJson(json));
    }

    @Test
    public void checksAndStateCodesFollowTheGame() {
        // A test package name counts as test and speed but as none of the named games, and it has
        // no state code.
        ReportInfo.packageName = "com.tencent.kgvmptest1";
        assertTrue(GameChecker.isTestPackage() && GameChecker.isSpeedPackage());
        assertFalse(GameChecker.isSgame() || GameChecker.isKgPackage() || GameChecker.isCfPackage());
        assertNull(GameChecker.getStateCode(1));

        ReportInfo.packageName = "com.tencent.tmgp.sgame";
        ReportInfo.sceneId = "7";
        ReportInfo.frameRate = "60";
        ReportInfo.effectSwitch = "1";
        ReportInfo.resolutionLevel = "1";
        ReportInfo.qualityLevel = "2";
        // With sceneId 7 and these settings, sgame yields "XX0X" for 1, "X0XX" for -1 and null for
        // 0. Changing sceneId to 3 makes 1 yield null as well.
        assertEquals("XX0X", GameChecker.getStateCode(1));
        assertEquals("X0XX", GameChecker.getStateCode(-1));
        assertNull(GameChecker.getStateCode(0));
        ReportInfo.sceneId = "3";
        assertNull(GameChecker.getStateCode(1));
    }
}
