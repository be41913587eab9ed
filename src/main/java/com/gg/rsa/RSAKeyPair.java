/*
 * Immutable pair of key strings. The constructor is package-private, so only code in com.gg.rsa,
 * such as RSAUtils.getKeyPair, can create one.
 */
package com.gg.rsa;

/**
 * RSA 密钥对，两个密钥都以 Base64 编码的文本保存
 */
public final class RSAKeyPair {
    private final String publicKey;
    private final String privateKey;

    RSAKeyPair(String publicKey, String privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
