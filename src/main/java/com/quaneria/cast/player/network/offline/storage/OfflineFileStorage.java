/*
 * Maps URLs onto files under one root directory and reports the space used under that root and the
 * space free on its filesystem. path2file turns a URL into nested folders from its slash-separated
 * parts, creating folders as needed, so subclasses can store and find a URL's file from the URL
 * alone.
 */
package com.quaneria.cast.player.network.offline.storage;

import android.os.Build;
import android.os.StatFs;

import com.nominanuda.zen.codec.Digester;
import com.nominanuda.zen.oio.OioUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfflineFileStorage {

    public static final String ERROR__LOW_DISK_SPACE = "errorLowDiskSpace";
    protected static final Logger LOG = LoggerFactory.getLogger(OfflineFileStorage.class);
    private static final Pattern TS_RANGE_PATTERN = Pattern.compile("bytes=([0-9]+)-([0-9]*)");
    private static final Digester DIGESTER = new Digester();

    private final File mStoragePath;

    public OfflineFileStorage(File dir) {
        mStoragePath = dir;
        // Computing the occupied size walks the whole tree on every construction.
        LOG.debug("occupied: {}", getOccupiedStorage());
        LOG.debug("available: {}", getAvailableStorage());
    }

    public long getOccupiedStorage() {
        return OioUtils.IO.computeSizeRecursive(mStoragePath);
    }

    @SuppressWarnings("deprecation")
    public long getAvailableStorage() {
        StatFs statFs = new StatFs(mStoragePath.getPath());
        // Before API 18 StatFs offers only int getters, so the block count is widened to long
        // before multiplying to keep the product from overflowing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        } else {
            return statFs.getAvailableBytes();
        }
    }

    public void clearStorage() {
        try {
            OioUtils.IO.deleteRecursiveContent(mStoragePath);
        } catch (IOException e) {
            // The failure is only logged; callers cannot tell whether the content was partly
            // deleted.
            LOG.error("clearStorage", e);
        }
    }

    /**
     * Crea las carpetas y retorna el archivo necesario para guardar la url
     */
    protected File path2file(String url) {
        File file = mStoragePath;
        String[] parts = url.split("/");
        int last = parts.length -1;
        for (int i = 0; i < last; i++) {
            file = new File(file, parts[i]);
            // mkdir creates a single level and its result is ignored; this works because the
            // previous iteration already made the parent.
            if( !file.exists() ) file.mkdir();
        }
        file = new File(file, parts[last]);
        return file;
    }
}
