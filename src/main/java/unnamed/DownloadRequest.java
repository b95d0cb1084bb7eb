package unnamed;

/**
 * What a {@link DownloadTask} fetches: the file at url, saved as saveDir + fileName.
 */
public class DownloadRequest {
    /**
     * saveDir and fileName must not be null: DownloadTask passes both to File, which throws
     * NullPointerException on null.
     */
    public String url;
    public String saveDir;
    public String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
