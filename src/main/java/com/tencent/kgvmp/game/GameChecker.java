/*
 * Classifies the running app by the package name that ReportInfo returns and, for one package
 * group, proposes which graphics setting to change. Every method is static and keeps no state of
 * its own; each reads shared static values kept elsewhere. getStateCode compares ReportInfo's
 * sceneId, frameRate, resolutionLevel, qualityLevel and effectSwitch with equals, so each field it
 * reaches must already be set and non-null. mapSocketLevel depends on NetConfig.connectionType,
 * and in socket mode it both returns the translated level and stores it through
 * ReportInfo.setSocketLevel.
 */
package com.tencent.kgvmp.game;

import com.tencent.kgvmp.common.Constants;
import com.tencent.kgvmp.sdk.ConnectionType;
import com.tencent.kgvmp.report.ReportInfo;

public class GameChecker {

    private static final String tag = Constants.TAG;


    // Returns a four-position code marking the setting to adjust for the given direction (1 or -1), or null.
    public static String getStateCode(int phase_delay){
        // Only the two package names accepted by isSgame lead anywhere; any other package returns
        // null without reading a setting.
        String packageName = ReportInfo.getPackageName();
        switch (packageName) {
            case "com.tencent.tmgp.sgame":
            case "com.tencent.tmgp.sgamece":
                // Codes are produced only while the scene id is "7".
                if (ReportInfo.sceneId.equals("7")) {
                    if (phase_delay == 1 || phase_delay == -1) {
                        if (phase_delay == 1) {
                            // Checks run in a fixed priority, and the first match wins. For
                            // example, with frameRate "60" and resolutionLevel "2", the frame rate
                            // test fails and "XX1X" comes back before quality or effects are
                            // looked at.
                            if (ReportInfo.frameRate.equals("30")) {
                                return "1XXX";
                            } else if (ReportInfo.resolutionLevel.equals("2")) {
                                return "XX1X";
                            } else if (ReportInfo.resolutionLevel.equals("1")) {
                                return "XX0X";
                            } else if (ReportInfo.qualityLevel.equals("2")) {
                                return "XXX1";
                            } else if (ReportInfo.qualityLevel.equals("1")) {
                                return "XXX0";
                            }else if (ReportInfo.effectSwitch.equals("0")) {
                                return  "X1XX";
                            } else {
                                return null;
                            }
                        }
                        // For -1 the effect switch is checked first, then resolution, then
                        // quality, and frame rate last. For example, effectSwitch "0" with
                        // resolutionLevel "0" gives "XX1X".
                        if (phase_delay == -1) {
                            if (ReportInfo.effectSwitch.equals("1")) {
                                return "X0XX";
                            } else if (ReportInfo.resolutionLevel.equals("0")) {
                                return "XX1X";
                            } else if (ReportInfo.resolutionLevel.equals("1")) {
                                return "XX2X";
                            } else if (ReportInfo.qualityLevel.equals("0")) {
                                return "XXX1";
                            } else if (ReportInfo.qualityLevel.equals("1")) {
                                return "XXX2";
                            }else if (ReportInfo.frameRate.equals("60")) {
                                return "0XXX";
                            } else {
                                return null;
                            }
                        }
                        return null;
                    }
                    // Any direction other than 1 or -1 produces no code.
                    return null;
                }
                return null;
            default:
                return null;
        }
    }

    // In socket mode, translates the level and hands it to the report.
    public static String mapSocketLevel(String level) {
        if(NetConfig.connectionType == ConnectionType.SOCKET) {
            // Levels "1", "2", "3", "5" and "6" all become "3", "4" becomes "0", "7" stays "7" and
            // "8" becomes "9". Any other string matches no case and passes through unchanged.
            switch (level) {
                case "1":
                case "5":
                case "6":
                case "2":
                case "3":
                    level = "3";
                    break;
                case "4":
                    level = "0";
                    break;
                case "7":
                    level = "7";
                    break;
                case "8":
                    level = "9";
                    break;
            }
            // The stored value is the translated level, not the caller's input.
            ReportInfo.setSocketLevel(level);
        }
        // Outside socket mode the level comes back as given and nothing is recorded.
        return level;
    }

    public static boolean isSgame() {
        switch (ReportInfo.getPackageName()) {
            case "com.tencent.tmgp.sgame":
            case "com.tencent.tmgp.sgamece":
                return true;
            default:
                return false;
        }
    }
    public static boolean isCfPackage(){
        switch (ReportInfo.getPackageName()) {
            case "com.tencent.tmgp.cfalpha":
            case "com.tencent.tmgp.cf":
                return true;
            default:
                return false;
        }
    }
    public static boolean isKgPackage() {
        String packageName = ReportInfo.getPackageName();
            switch (packageName) {
                case "com.garena.game.kgtw":
                case "com.garena.game.kgsam":
                case "com.garena.game.kgth":
                case "com.garena.game.kgvn":
                case "com.garena.game.kgvntest":
                case "com.garena.game.kgid":
                case "com.ngame.allstar.eu":
                case "com.ngame.allstar.in":
                case "com.netmarble.penta":
                    return true;
                default:
                    return false;
            }
        }
    public static boolean isTestPackage() {
        String packageName = ReportInfo.getPackageName();
        // The second name here is also listed in isSpeedPackage, so both methods return true for
        // that package.
        switch(packageName){
            case "com.tencent.kgvmptest":
            case "com.tencent.kgvmptest1":
                return true;
            default:
                return false;

        }
    }
    public static boolean isSpeedPackage(){
        String packageName =  ReportInfo.getPackageName();
        switch (packageName) {
            case "com.tencent.tmgp.speedmobile":
            case "com.tencent.tmgp.speedmobilece":
            case "com.tencent.tmgp.nssGame":
            case "com.tencent.kgvmptest1":
                return true;
            default:
                return false;
        }
    }
}
