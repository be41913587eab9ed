package com.oppo.oiface;

/**
 * Stand-in for the vendor performance service's status callback (the phone's system service is
 * not part of this project).
 */
public interface CallBack {
    void systemCallBack(String json);
}
