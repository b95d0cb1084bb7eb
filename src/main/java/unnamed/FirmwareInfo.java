package unnamed;

/**
 * Update information from the server: where to download the new build and what it is (the
 * flight-controller firmware or the app).
 */
public class FirmwareInfo {

    public String downloadUrl;
    public String buildName;
    /**
     * Both a numeric code and a text version are kept; only the text version has a getter here.
     */
    public int buildVersionCode;
    public String buildVersion;
    /**
     * An int holds sizes up to 2147483647 bytes, about 2 GiB.
     */
    public int fileSize;
    public String description;
    /**
     * Only description and enDescription have getters; the zh and hk texts are read through the
     * public fields.
     */
    public String enDescription;
    public String zhDescription;
    public String hkDescription;
    public boolean forceUpdate;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setBuildVersionCode(int buildVersionCode) {
        this.buildVersionCode = buildVersionCode;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnDescription() {
        return enDescription;
    }

    public void setEnDescription(String enDescription) {
        this.enDescription = enDescription;
    }

    public void setZhDescription(String zhDescription) {
        this.zhDescription = zhDescription;
    }

    public void setHkDescription(String hkDescription) {
        this.hkDescription = hkDescription;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
