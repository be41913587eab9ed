package com.tencent.kgvmp.sdk;

/**
 * The local socket the SDK talks to the vendor daemon through.
 */
public enum ConnectionType {
    VIVO2("vivo2"),
    SOCKET("socket"),
    KOG_SOCKET("kog_socket");

    private final String typeName;

    ConnectionType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
