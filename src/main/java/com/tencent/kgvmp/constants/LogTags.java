package com.tencent.kgvmp.constants;

/**
 * The log tag and the names of the local sockets the vendor daemons listen on.
 */
public class LogTags {
    public static final String TAG = "kgvmp";
    public static final String VIVO2_SOCKET_NAME = "kgvmp_vivo2";
    public static final String SOCKET_NAME = "kgvmp_socket";
}
