/*
 * Pre-generates a pool of RSA key pairs, then hands one out at random or finds the pair that owns
 * a given key. The constructor fills the list and the map together. Each pair is stored in the map
 * twice, under its private key and under its public key, so either half finds the whole pair.
 */
package com.gg.rsa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public final class RSAKeyContainer{
    private List<RSAKeyPair> keyPairs = new ArrayList<>();
    private Map<Object, RSAKeyPair> keyPairsMap = new HashMap<>();

    /**
     * Generates all size pairs at construction, each lenght bits long. With size 0 the list stays
     * empty and getKeyPair() throws, because nextInt(0) rejects a bound that is not positive.
     */
    public RSAKeyContainer(int size, int lenght) throws Exception {
        for (int i = 0 ; i < size ; i++){
            RSAKeyPair rsaKeyPair = RSAUtils.getKeyPair(lenght);
            keyPairs.add(rsaKeyPair);
            keyPairsMap.put(rsaKeyPair.getPrivateKey(), rsaKeyPair);
            keyPairsMap.put(rsaKeyPair.getPublicKey(), rsaKeyPair);
        }
    }

    public RSAKeyContainer(int size) throws Exception {
        this(size, 2048);
    }

    public RSAKeyPair getKeyPair(){
        int index = ThreadLocalRandom.current().nextInt(keyPairs.size());
        return keyPairs.get(index);
    }

    /**
     * The lookup uses the key object's equals and hashCode, and returns null for a key that no
     * pair in this container holds.
     */
    public RSAKeyPair getKeyPair(Object key){
        return keyPairsMap.get(key);
    }
}
