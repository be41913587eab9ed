package com.oppo.oiface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor performance service of the phone (a device service, not part of this
 * project). setCpuLevel is the device's side: it sends {"cpuLevel":level} to every registered
 * status callback.
 */
public class OifaceManager {
    private static final OifaceManager instance = new OifaceManager();
    private final List<CallBack> callBacks = new CopyOnWriteArrayList<>();
    /** The game info last handed to the service. */
    public String gameInfo;

    public static OifaceManager getInstance() {
        return instance;
    }

    public String getOifaceversion() {
        return "1.0";
    }

    public void systemStatus(CallBack callBack) {
        callBacks.add(callBack);
    }

    public void updateGameInfo(String json) {
        gameInfo = json;
    }

    public void setCpuLevel(int level) throws JSONException {
        String status = new JSONObject().put("cpuLevel", level).toString();
        for (CallBack callBack : callBacks) {
            callBack.systemCallBack(status);
        }
    }
}
