// Stand-in for DownloadInfo (com.benyanyi.okhttp): state of one download (bytes so far of total).
package com.benyanyi.okhttp.download;

import java.io.File;

public class DownloadInfo {
    private final String url;
    private String downloadStatus;
    private File file;
    private long progress;
    private long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
