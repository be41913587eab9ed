package com.gg.rsa;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * RSA 工具
 */
public final class RSAUtils {
    private RSAUtils() {
    }

    /**
     * Generates a new pair of the given key length in bits.
     */
    public static RSAKeyPair getKeyPair(int length) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(length);
        KeyPair keyPair = generator.generateKeyPair();
        return new RSAKeyPair(Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP),
                Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
    }
}
