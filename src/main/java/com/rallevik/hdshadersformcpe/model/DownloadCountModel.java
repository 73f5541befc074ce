/*
 * Getter and setter holder for download and subtract counters with their limits, plus two time
 * values kept as strings.
 */
package com.rallevik.hdshadersformcpe.model;

public class DownloadCountModel {

    private int downloadCount;
    private int downloadCountLimit;
    /**
     * Capitalized field names; field-based serialization would use SubtractCount,
     * SubtractCountLimit and SubtractTime as keys.
     */
    private int SubtractCount;
    private int SubtractCountLimit;
    /**
     * Times are plain strings, so no format is enforced here.
     */
    private String SubtractTime;
    private String uploadDateTime;

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getDownloadCountLimit() {
        return downloadCountLimit;
    }

    public int getSubtractCount() {
        return SubtractCount;
    }

    public int getSubtractCountLimit() {
        return SubtractCountLimit;
    }

    public String getSubtractTime() {
        return SubtractTime;
    }

    public String getUploadDateTime() {
        return uploadDateTime;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadCountLimit(int downloadCountLimit) {
        this.downloadCountLimit = downloadCountLimit;
    }

    public void setSubtractCount(int subtractCount) {
        SubtractCount = subtractCount;
    }

    public void setSubtractCountLimit(int subtractCountLimit) {
        SubtractCountLimit = subtractCountLimit;
    }

    public void setSubtractTime(String subtractTime) {
        SubtractTime = subtractTime;
    }

    public void setUploadDateTime(String uploadDateTime) {
        this.uploadDateTime = uploadDateTime;
    }
}
