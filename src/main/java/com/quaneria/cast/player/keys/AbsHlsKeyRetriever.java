package com.quaneria.cast.player.keys;

import com.quaneria.mantra.security.AbsDeEncryptioner;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsHlsKeyRetriever {

    private static final Logger LOG = LoggerFactory.getLogger(AbsHlsKeyRetriever.class);
    private static final String CUSTOM_SCHEME_PREFIX = "key://";

    /**
     * This is the scheme name of CUSTOM_SCHEME_PREFIX without the "://".
     */
    public static final String HLS_KEY_CUSTOM_SCHEME = "key";

    @Nullable
    byte[] getDeEncryptedKey(String keyUri, AbsDeEncryptioner.IDeEncryptionJob encryptionJob) {
        if (keyUri.startsWith(CUSTOM_SCHEME_PREFIX)) {
            try {
                return retrieveKey(keyUri.substring(CUSTOM_SCHEME_PREFIX.length()), encryptionJob);
            }
            catch (Exception e) {
                // Any subclass failure is logged and turned into null, so callers only need a null
                // check.
                LOG.error("getDeEncryptedKey", e);
                return null;
            }
        }
        return null;
    }

    @Nullable
    protected abstract byte[] retrieveKey(String keyId, AbsDeEncryptioner.IDeEncryptionJob encryptionJob)
            throws Exception;
}
