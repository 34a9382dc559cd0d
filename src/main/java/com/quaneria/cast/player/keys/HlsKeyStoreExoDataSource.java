/*
 * Keeps HLS decryption keys in a password-protected Java KeyStore file in app storage and serves
 * them to ExoPlayer as a DataSource. retrieveKey fetches a key through the retriever and stores
 * it. open looks the request URI up as an alias, falls back to the retriever if it is absent, and
 * runs the bytes through a decryption job; read then streams them. Each keystore change is written
 * back to the file at once, and one derived password protects both the file and each entry.
 */
package com.quaneria.cast.player.keys;

import android.content.Context;
import android.net.Uri;

import com.quaneria.cast.app.CastApplication;
import com.quaneria.mantra.security.AbsDeEncryptioner;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.nominanuda.zen.codec.Digester;
import com.nominanuda.zen.common.Check;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HlsKeyStoreExoDataSource implements IHlsKeyStore, DataSource {

    private static final Logger LOG = LoggerFactory.getLogger(HlsKeyStoreExoDataSource.class);
    private static final String KEYSTORE_FILENAME = "data";

    // for pwd creation
    private static final Digester DIGESTER = new Digester();
    private final String mAppID;

    // keys retrieval:
    private final AbsHlsKeyRetriever mHlsKeyRetriever;
    private final AbsDeEncryptioner mDeEncryptioner;

    private final KeyStore mKs;
    private final File mKsFile;
    /**
     * These are the bytes read serves, set by open; mReadPosition indexes into them.
     */
    private byte[] mCurrentKeyBytes;
    private int mReadPosition;
    private Uri mCurrentUri;

    public HlsKeyStoreExoDataSource(Context context, AbsHlsKeyRetriever hlsKeyRetriever,
                                    AbsDeEncryptioner deEncryptioner)
            throws KeyStoreException {
        mHlsKeyRetriever = hlsKeyRetriever;
        mDeEncryptioner = deEncryptioner;

        mAppID = CastApplication.getAppUUID();

        mKsFile = new File(context.getFilesDir(), KEYSTORE_FILENAME);
        mKs = KeyStore.getInstance(KeyStore.getDefaultType());

        try {
            InputStream is = null;
            try {
                try {
                    // A missing file throws here, so the empty-keystore branch below runs.
                    Check.illegalstate.assertTrue(mKsFile.exists());
                    is = context.openFileInput(KEYSTORE_FILENAME);
                    mKs.load(is, createPwd());
                }
                catch (Exception e) {
                    // missing or unreadable keystore: start with an empty one
                    LOG.debug("try resetting mKs");
                    // A file stored under a different password also lands here, and the persist
                    // below then overwrites it with the empty keystore, dropping the earlier keys.
                    mKs.load(null, createPwd());
                }
            }
            finally {
                if (is != null) {
                    is.close();
                }
            }
            // The keystore is written back even right after a load, so the file exists once
            // construction ends. A KeyStoreException from here is not caught and leaves the
            // constructor.
            persistKeystore();
        }
        catch (IOException | NoSuchAlgorithmException | CertificateException e) {
            // Load and write failures are only logged, and the instance is still returned,
            // possibly with nothing on disk.
            LOG.error("mKs initialization", e);
        }
    }

    // IHlsKeyStore:
    @Override
    public void retrieveKey(String keyId) throws Exception {
        Check.illegalstate.assertNotNull(mHlsKeyRetriever, "mHlsKeyRetriever not found");

        byte[] keyFound = mHlsKeyRetriever.getDeEncryptedKey(keyId,
                mDeEncryptioner.newDeEncryptionJob(keyId));
        if (keyFound != null) {
            // The alias is the full keyId, which open compares with the request URI string, so a
            // later open of that URI skips the retriever.
            mKs.setEntry(keyId, new KeyStore.SecretKeyEntry(new SecretKeySpec(keyFound, "HLS")),
                    new KeyStore.PasswordProtection(createPwd()));
            persistKeystore();
        }
    }

    @Override
    public void removeKey(String keyId) throws Exception {
        mKs.deleteEntry(keyId);
        // The file is rewritten after each removal.
        persistKeystore();
    }

    // DataSource:
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // err stays null when the key is only null or empty, so that IOException has no cause.
        Exception err = null;
        // Clearing first means a failed open leaves no earlier key behind for read.
        mCurrentKeyBytes = null;
        mReadPosition = 0;
        mCurrentUri = dataSpec.uri;
        String keyId = mCurrentUri.toString();
        try {
            if (mKs.containsAlias(keyId)) { // key retrieved before
                Key k = mKs.getKey(keyId, createPwd());
                mCurrentKeyBytes = k.getEncoded();
            }
            else { // first time key retrieval:
                mCurrentKeyBytes = mHlsKeyRetriever.getDeEncryptedKey(keyId,
                        mDeEncryptioner.newDeEncryptionJob(keyId));
            }
            // Null and zero-length keys both fall through to the IOException. Stored keys and
            // freshly fetched keys alike pass through the decryption job before being served.
            if (Check.ifNull(mCurrentKeyBytes, new byte[0]).length > 0) {
                mCurrentKeyBytes = mDeEncryptioner.newDecryptionJob(keyId).apply(
                        mCurrentKeyBytes);
                // The returned length tells ExoPlayer how many bytes read will deliver.
                return mCurrentKeyBytes.length;
            }
        }
        catch (Exception e) {
            err = e;
            LOG.error("open", e);
        }
        throw new IOException("unable to retrieve key", err);
    }

    @Override
    public int read(byte[] buf, int offset, int readLength) throws IOException {
        // With a 16-byte key, offset 0 and readLength 4096, 16 bytes are copied.
        // Once the read position reaches the key length, the result is -1.
        int len = mCurrentKeyBytes.length - mReadPosition;
        if (len > 0) {
            len = Math.min(readLength, len);
            // Bytes are copied into buf starting at offset. open must have succeeded first, since
            // mCurrentKeyBytes is null otherwise.
            System.arraycopy(mCurrentKeyBytes, mReadPosition, buf, offset, len);
            mReadPosition += len;
        }
        else {
            len = -1;
        }
        return len;
    }

    @Override
    public Uri getUri() {
        // This stays the last opened URI, even after close.
        return mCurrentUri;
    }

    @Override
    public void close() throws IOException {
        // nothing
    }

    // privs:
    private void persistKeystore()
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException {
        // FileOutputStream truncates the file, so the whole keystore is rewritten each time.
        FileOutputStream os = new FileOutputStream(mKsFile);
        try {
            mKs.store(os, createPwd());
        }
        finally {
            os.close();
        }
    }

    private char[] createPwd() {
        // The same password guards the file and every entry, so it must stay stable across runs
        // for the existing file to load. It is the hex MD5 of the app UUID plus a fixed suffix.
        String s = mAppID + "18skh73h2k";
        return DIGESTER.md5(s).toHex().toCharArray();
    }
}
