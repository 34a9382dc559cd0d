/*
 * Plain record of one download job as stored by MediaDownloadManager: id, URL, status, attempt
 * count, bytes on disk and next due uptime. The URL-only constructor derives the id from the URL's
 * digest, so one URL maps to one id.
 */
package com.quaneria.cast.player.network.offline.download;

import com.nominanuda.zen.codec.Digester;

public class MediaDownloadTask {

    private final static Digester DIGESTER = new Digester();

    /**
     * Key names in the stored JSON; renaming one leaves stored tasks unreadable by fromJson.
     */
    public final static String FIELD_URL = "url";
    public final static String FIELD_NEXTRUN = "nextRun";
    public final static String FIELD_STATUS = "status";
    public final static String FIELD_ATTEMPTNUM = "attemptNum";
    public final static String FIELD_SIZEONDISK = "sizeOnDisk";

    /**
     * These numbers are stored as they are, so changing them would misread saved tasks; RESETTING
     * is 2 though declared last.
     */
    public static final int STATUS_QUEUED = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_COMPLETED_OK = 3;
    public static final int STATUS_COMPLETED_KO = 4;
    public static final int STATUS_RESETTING = 2;

    Integer status;
    String id;
    String url;
    Integer attemptNum;
    Long sizeOnDisk;
    Long nextRun;

    /**
     * Used by fromJson, which sets every field itself.
     */
    MediaDownloadTask() {
    }

    public MediaDownloadTask(String id, String url) {
        this.id = id;
        this.url = url;
        this.attemptNum = 0;
        this.sizeOnDisk = 0L;
        this.nextRun = 0L;

        setStatus(STATUS_QUEUED);
    }

    public MediaDownloadTask(String url) {
        this(DIGESTER.md5(url).toHex(), url);
    }

    @Override
    public boolean equals(Object obj) {
        // A task also equals a plain String holding its id.
        if (obj instanceof MediaDownloadTask) {
            return id.equals(((MediaDownloadTask)obj).id);
        } else if (obj instanceof String) {
            return id.equals(obj);
        }

        return false;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getAttemptNum() {
        return attemptNum;
    }

    public void increaseAttemptNum() {
        attemptNum++;
    }

    public long getMediaStorage() {
        return sizeOnDisk;
    }

    public void setSizeOnDisk(long sizeOnDisk) {
        this.sizeOnDisk = sizeOnDisk;
    }

    public long getNextRun() {
        return nextRun;
    }

    public void setNextRun(long nextRun) {
        this.nextRun = nextRun;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isNotComplete() {
        // RESETTING counts as not complete, so deleteMedia cancels its transfer too.
        return status != STATUS_COMPLETED_OK && status != STATUS_COMPLETED_KO;
    }
}
