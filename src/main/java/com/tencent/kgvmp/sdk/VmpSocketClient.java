/*
 * Connects to a local socket on a background thread, reads text chunks from it and parses each
 * chunk as a JSON object keyed by numeric strings. The parsed values update ReportInfo
 * (temperature, vendor level, strategy and scene support, unbearable temperature). They may also
 * trigger a level notification through whichever callback is set, and they are summarised into a
 * vendor-info report. The constructor picks the socket path from the type, connect() starts the
 * reader, and dispatchContent chooses the parser by type. frequencyLevel and socTemp persist
 * between messages, so repeated levels are suppressed and the last temperature is attached to
 * later reports.
 */
package com.tencent.kgvmp.sdk;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.tencent.kgvmp.VmpCallback;
import com.tencent.kgvmp.constants.FrequencyKey;
import com.tencent.kgvmp.constants.LogTags;
import com.tencent.kgvmp.constants.VendorKey;
import com.tencent.kgvmp.core.SdkState;
import com.tencent.kgvmp.game.NetConfig;
import com.tencent.kgvmp.report.ReportClient;
import com.tencent.kgvmp.report.ReportInfo;
import com.tencent.kgvmp.util.Logger;
import com.tencent.vmp.GCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

import org.json.JSONObject;

public class VmpSocketClient {
    private static final String TAG = LogTags.TAG;
    /**
     * Written only by the reader thread, after connecting and on exception; sendMessage checks it
     * before writing.
     */
    private boolean connected = false;
    private LocalSocket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private PrintWriter writer = null;
    private String socketPath;
    private int socketType;
    private Thread socketThread;
    private VmpCallback vmpCallback = null;
    private GCallback gCallback = null;
    /**
     * Last level actually handed to a callback; -1 means none yet, so the first non-zero level is
     * never treated as a repeat.
     */
    private int frequencyLevel = -1;
    /**
     * Number of parse failures sent to ReportClient.reportException; once it reaches five, later
     * failures are only logged and marked in the result field.
     */
    private int errorCount = 0;
    /**
     * Most recent temperature string from either parser, attached to every vendor report,
     * including reports for messages that carried no temperature; empty until one arrives.
     */
    private String socTemp = "";

    /**
     * Only stores the type and path; nothing connects until connect() is called.
     */
    public VmpSocketClient(int type) {
        socketType = type;

        // 0: vivo2 socket, 1: generic socket, 2: kog socket; other types leave the path unset
        if (socketType == 0) {
            socketPath = LogTags.VIVO2_SOCKET_NAME;

        } else if (socketType == 2 ||
                socketType == 1) {
            socketPath = LogTags.SOCKET_NAME;
        }
    }

    // Maps the vendor's level to the global level: 1 and 2 -> 1, 3 -> 2, anything else -> 0
    private int convertLevel(int sdkLevel) {
        int globalLevel = 0;
        switch (sdkLevel) {
            case 0:
                break;
            case 1:
                globalLevel = 1;
                break;
            case 2:
                globalLevel = 1;
                break;
            case 3:
                globalLevel = 2;
                break;
            default:
        }
        return globalLevel;
    }

    /**
     * Delivers a level unless notifications are off, the level equals frequencyLevel, or it is 0.
     * vmpCallback takes precedence and gets a JSON string holding the signal and the level as
     * strings; gCallback gets the bare level. frequencyLevel changes only when a callback received
     * the level. Example: levels 1, 0, 1 deliver only the first 1, because 0 returns before
     * frequencyLevel changes, so the second 1 matches it.
     */
    private void notifyFrequency(String signal, int level) {
        if (!ReportInfo.isNotifyEnabled()) {
            return;
        }

        if (frequencyLevel == level) {
            Logger.log(TAG, "vivo2_socket: frequecy level is same to last.");
            return;
        }

        if (level == 0) {
            Logger.log(TAG, "vivo2_socket: frequecy level is 0, do not need notify.");
            return;
        }

        if (vmpCallback != null) {
            frequencyLevel = level;
            String json = "";
            json += "{\"" + FrequencyKey.FREQUENCY_SIGNAL.key() + "\":\"" + signal + "\",";
            json += "\"" + FrequencyKey.FREQUENCY_LEVEL.key() + "\":\"" + level + "\"";
            json += "}";
            vmpCallback.notifySystemInfo(json);
        } else if (gCallback != null) {
            frequencyLevel = level;
            gCallback.changeSpecialEffects(level);
        }
    }

    /**
     * Each received chunk is parsed as one message; type 0 uses the key layout of
     * parseVivo2Content, every other type that of parseKogContent.
     */
    private void dispatchContent(String content) {
        if (socketType == 0) {
            parseVivo2Content(content);
        } else {
            parseKogContent(content);
        }
    }

    /**
     * msg starts with result 0 and the raw content, and any failure flips result to 1. Keys are
     * read one after another, so values applied before an exception stay applied. Key "2" is
     * parsed as an integer and converted. For example "3" becomes global level 2, which is
     * notified on signal "2" and reported alongside the raw value "3".
     */
    private void parseVivo2Content(String content) {
        Logger.log(TAG, "vivo2_socket: content: " + content);
        boolean isUpdated = false;
        HashMap<String, String> msg = new HashMap<>();
        msg.put("result", "0");
        msg.put("content", String.valueOf(content));
        try {
            JSONObject jsonContent = new JSONObject(content);
            String vendorDeviceTempKey = "1";
            if (jsonContent.has(vendorDeviceTempKey)) {
                String value = jsonContent.getString(vendorDeviceTempKey);
                socTemp = value;
                ReportInfo.putDeviceInfo(VendorKey.SOC_TEMP.key(), value);
            }

            String vendorLevelKey = "2";
            if (jsonContent.has(vendorLevelKey)) {
                String value = jsonContent.getString(vendorLevelKey);
                int sdkLevel = Integer.parseInt(value);
                int globalLevel = convertLevel(sdkLevel);
                ReportInfo.setVendorLevel(value);

                msg.put(VendorKey.VENDOR_LEVEL.key(), value);
                msg.put(FrequencyKey.FREQUENCY_SIGNAL.key(), "2");
                msg.put(FrequencyKey.FREQUENCY_LEVEL.key(), String.valueOf(globalLevel));

                notifyFrequency("2", globalLevel);
                isUpdated = true;
            }

            String vendorFunctionKey = "5";
            if (jsonContent.has(vendorFunctionKey)) {
                String value = jsonContent.getString(vendorFunctionKey);
                applyStrategy(value);
                msg.put(FrequencyKey.STRATEGY_SUPPORT.key(), value);

                // Key "6" is only looked at when key "5" is present.
                String vendorFunctionExtendKey = "6";
                if (jsonContent.has(vendorFunctionExtendKey)) {
                    value = jsonContent.getString(vendorFunctionExtendKey);
                    applySceneSupport(value);
                    msg.put(FrequencyKey.SCENE_SUPPORT.key(), value);
                }
                isUpdated = true;
            }

            String vendorUnbearableTempKey = "11";
            if (jsonContent.has(vendorUnbearableTempKey)) {
                String value = jsonContent.getString(vendorUnbearableTempKey);
                ReportInfo.setUnbearableTemp(value);
            }
        } catch (Exception e) {
            Logger.log(TAG, "vivo2_socket: parse json exception.");
            msg.put("result", "1");

            // Capped so that a stream of malformed messages produces at most five exception
            // reports per client.
            if (errorCount < 5) {
                errorCount++;
                try {
                    HashMap<String, String> errorMsg = new HashMap<>();
                    errorMsg.put("where", "callback");
                    errorMsg.put("msg", e.toString());
                    ReportClient.reportException(errorMsg);
                } catch (Exception reportError) {
                    Logger.log(TAG, "vivo2_socket: vmp callback exception report exception. ");
                }
            }
        }

        // A report is sent only if key "2" or "5" was handled. A message that fails before either
        // is never reported here, and result 1 reaches a report only when the failure comes after
        // one of them.
        if (isUpdated && ReportInfo.isReportEnabled()) {
            msg.put(FrequencyKey.DEVICE_TEMP.key(), socTemp);
            ReportClient.reportVendorInfo(msg);
        }
    }

    /**
     * Same structure as parseVivo2Content with a different layout: "2" is the temperature and "1"
     * names the signal. "4" is that signal's level, passed through without conversion. "7" and "8"
     * are copied into the report as command id and result. Example: {"1":"x","4":"3"} stores
     * vendor level "3" and notifies level 3 on signal "x".
     */
    private void parseKogContent(String content) {
        Logger.log(TAG, "kog_socket: content: " + content);
        boolean isUpdated = false;
        HashMap<String, String> msg = new HashMap<>();
        msg.put("result", "0");
        msg.put("content", String.valueOf(content));
        try {
            JSONObject jsonContent = new JSONObject(content);
            String vendorDeviceTempKey = "2";
            if (jsonContent.has(vendorDeviceTempKey)) {
                String value = jsonContent.getString(vendorDeviceTempKey);
                socTemp = value;
                ReportInfo.putDeviceInfo(VendorKey.SOC_TEMP.key(), value);
            }

            String vendorFrequencyKey = "1";
            if (jsonContent.has(vendorFrequencyKey)) {
                String vendorFrequencyName = jsonContent.getString(vendorFrequencyKey);
                msg.put(FrequencyKey.FREQUENCY_SIGNAL.key(), vendorFrequencyName);

                String vendorStep = "4";
                if (jsonContent.has(vendorStep)) {
                    String vendorLevelStr = jsonContent.getString(vendorStep);
                    ReportInfo.setVendorLevel(vendorLevelStr);
                    msg.put(FrequencyKey.FREQUENCY_LEVEL.key(), vendorLevelStr);
                    msg.put(VendorKey.VENDOR_LEVEL.key(), vendorLevelStr);
                    // A non-numeric step throws here, after the vendor level was already stored;
                    // the catch below sets result to 1.
                    notifyFrequency(vendorFrequencyName, Integer.parseInt(vendorLevelStr));
                } else {
                    // Without key "4" the signal is notified as level 2 and the report carries no
                    // level entries.
                    notifyLevelTwo(vendorFrequencyName);
                }
                isUpdated = true;
            }

            String vendorFunctionKey = "5";
            if (jsonContent.has(vendorFunctionKey)) {
                String value = jsonContent.getString(vendorFunctionKey);
                applyStrategy(value);
                msg.put(FrequencyKey.STRATEGY_SUPPORT.key(), value);

                String vendorFunctionExtendKey = "6";
                if (jsonContent.has(vendorFunctionExtendKey)) {
                    value = jsonContent.getString(vendorFunctionExtendKey);
                    applySceneSupport(value);
                    msg.put(FrequencyKey.SCENE_SUPPORT.key(), value);
                }
                isUpdated = true;
            }

            String vendorCommandIdKey = "7";
            if (jsonContent.has(vendorCommandIdKey)) {
                String value = jsonContent.getString(vendorCommandIdKey);
                msg.put(FrequencyKey.COMMOND_ID.key(), value);

                String vendorCommandResultKey = "8";
                if (jsonContent.has(vendorCommandResultKey)) {
                    value = jsonContent.getString(vendorCommandResultKey);
                    msg.put(FrequencyKey.COMMOND_RESULT.key(), value);
                }
                isUpdated = true;
            }

            String vendorUnbearableTempKey = "11";
            if (jsonContent.has(vendorUnbearableTempKey)) {
                String value = jsonContent.getString(vendorUnbearableTempKey);
                ReportInfo.setUnbearableTemp(value);
            }
        } catch (Exception e) {
            Logger.log(TAG, "VmpHandler:kog_socket: parse vendor info to json exception");
            msg.put("result", "1");
            if (errorCount < 5) {
                errorCount++;
                try {
                    HashMap<String, String> errorMsg = new HashMap<>();
                    errorMsg.put("where", "callback");
                    errorMsg.put("msg", e.toString());
                    ReportClient.reportException(errorMsg);
                } catch (Exception reportError) {
                    Logger.log(TAG, "kog_socket: vmp callback exception report exception. ");
                }
            }
        }

        if (isUpdated && ReportInfo.isReportEnabled()) {
            msg.put(FrequencyKey.DEVICE_TEMP.key(), socTemp);
            ReportClient.reportVendorInfo(msg);
        }
    }

    // Without an explicit step the signal is treated as level 2
    private void notifyLevelTwo(String signal) {
        if (!ReportInfo.isNotifyEnabled()) {
            return;
        }

        if (vmpCallback != null) {
            if (frequencyLevel != 2) {
                String json = "{\"1\":\"" + signal + "\"}";
                vmpCallback.notifySystemInfo(json);
            }
        } else if (gCallback != null) {
            if (frequencyLevel != 2) {
                gCallback.changeSpecialEffects(2);
            }
        } else {
            return;
        }

        frequencyLevel = 2;
    }

    /**
     * Splits a comma-separated list and marks each listed strategy 1 to 8 as supported. Other
     * tokens, including padded ones such as " 2", are ignored, and this method only sets flags, so
     * support accumulates across messages. Example: "1,3,9" sets strategies 1 and 3.
     */
    private void applyStrategy(String strategy) {
        String [] strArray = strategy.split(",");
        for (String value : strArray) {
            switch (value) {
                case "1":
                    ReportInfo.setStrategy1Support(1);
                    break;
                case "2":
                    ReportInfo.setStrategy2Support(1);
                    break;
                case "3":
                    ReportInfo.setStrategy3Support(1);
                    break;
                case "4":
                    ReportInfo.setStrategy4Support(1);
                    break;
                case "5":
                    ReportInfo.setStrategy5Support(1);
                    break;
                case "6":
                    ReportInfo.setStrategy6Support(1);
                    break;
                case "7":
                    ReportInfo.setStrategy7Support(1);
                    break;
                case "8":
                    ReportInfo.setStrategy8Support(1);
                    break;
                default:
            }
        }
    }

    /**
     * Every comma-separated token is added as given, without filtering or trimming.
     */
    private void applySceneSupport(String scene) {
        String [] sceneArray = scene.split(",");
        for (String value : sceneArray) {
            ReportInfo.addSceneSupport(value);
        }
    }

    /**
     * Each call creates a new thread and a new LocalSocket, overwriting the fields of any earlier
     * connection. The thread blocks reading until end of stream. Each read of up to 1024 bytes is
     * decoded as UTF-8 and dispatched as one complete message, so a message must arrive within a
     * single read. Any exception marks the socket disconnected in both this object and ReportInfo.
     */
    public void connect() {
        socketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                socket = new LocalSocket();
                try {
                    socket.connect(new LocalSocketAddress(socketPath));
                    connected = socket.isConnected();
                    ReportInfo.setSocketConnected(connected);
                    if (connected) {
                        // Type 2 maps to KOG_SOCKET, 1 to SOCKET, and anything else to VIVO2, and
                        // the same value is stored in SdkState and NetConfig.
                        SdkState.sdkType = NetConfig.connectionType = socketType == 2
                                ? ConnectionType.KOG_SOCKET
                                : socketType == 1 ? ConnectionType.SOCKET : ConnectionType.VIVO2;
                        Logger.log(TAG, "VmpSocketClient:Connect Socket: connect success. sdk_type: " + SdkState.sdkType.getTypeName());
                        // 50000 * 10 gives 500000-byte receive and send buffers.
                        socket.setReceiveBufferSize(50000 * 10);
                        socket.setSendBufferSize(50000 * 10);
                        outputStream = socket.getOutputStream();
                        inputStream = socket.getInputStream();
                        writer = new PrintWriter(outputStream, true);
                        final byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            String message = new String(buffer, 0, len, "UTF-8");
                            Logger.log(TAG, "VmpSocketClient:receive: " + message);
                            dispatchContent(message);
                        }
                    } else {
                        Logger.log(TAG, "VmpSocketClient:Connect Socket: connect failed.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    connected = false;
                    ReportInfo.setSocketConnected(connected);
                    Logger.log(TAG, "VmpSocketClient:ConnectService: exception, socket type: " + socketPath);
                }
            }
        });
        socketThread.start();
    }

    public void setVmpCallback(VmpCallback vmpCall) {
        vmpCallback = vmpCall;
    }

    public void setGCallback(GCallback gCall) {
        gCallback = gCall;
    }

    /**
     * Writes raw bytes straight to the output stream rather than through writer. It does nothing
     * until the reader thread has connected, and write failures are only printed.
     */
    public void sendMessage(String message) {
        if (!connected || outputStream == null) {
            return;
        }

        try {
            outputStream.write(message.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
