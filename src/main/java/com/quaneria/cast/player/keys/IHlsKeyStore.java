/*
 * Contract for fetching an HLS key by id into local storage and deleting it again.
 */
package com.quaneria.cast.player.keys;

public interface IHlsKeyStore {

    void retrieveKey(String keyId) throws Exception;
    void removeKey(String keyId) throws Exception;
}
