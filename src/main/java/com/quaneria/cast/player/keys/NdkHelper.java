/*
 * Static AES-128 helpers that encrypt or decrypt a byte array with a caller-supplied key through
 * one shared Digester.
 */
package com.quaneria.cast.player.keys;

import com.nominanuda.zen.codec.Digester;

public class NdkHelper {

    private static final Digester DIGESTER = new Digester();

    public static byte[] decrypt(byte[] key, byte[] src) throws Exception {
        return DIGESTER.withSecretKeySpec(key).decriptAes128(src);
    }

    public static byte[] encrypt(byte[] key, byte[] src) throws Exception {
        // The Digester result is unwrapped into plain bytes here, while decrypt gets bytes back
        // directly.
        return DIGESTER.withSecretKeySpec(key).encriptAes128(src).unwrap();
    }
}
