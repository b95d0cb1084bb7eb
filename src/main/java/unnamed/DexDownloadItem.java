/*
 * Holds a download URL and a display name, and splits the URL's last path segment on underscores
 * into library name, version, abi and numeric major and minor parts.
 */
package unnamed;

public class DexDownloadItem {

    public String extra;
    public String url;//下载的链接
    public String name;

    public String fileName;//文件名
    public String libName;
    public String abi;//abi类型
    public String version;
    public int major;
    public int minor;

    public DexDownloadItem(String downloadURL, String txtVersion,String extra) {
        this.url = downloadURL;
        this.name = txtVersion;
        try {
            String[] encodeNames = downloadURL.split("/");
            int length = encodeNames.length;
            // With no "/" in the URL, fileName and all parsed fields keep their defaults.
            if (length <= 1) {
                return;

            }
            fileName = encodeNames[length - 1];
            String[] fileNames = fileName.split("_");
            this.libName = fileNames[0];
            this.abi = fileNames[2];
            this.version = fileNames[1];
            // Segment order is name_version_abi_major_minor.ext; e.g. "libx_2_arm64_3_7.so" gives
            // major 3 and minor 7, the extension dropped by the split on dots. A missing part or
            // non-number lands in the catch, keeping the fields set so far.
            this.major = Integer.parseInt(fileNames[3]);
            String[] sps = fileNames[4].split("\\.");
            this.minor = Integer.parseInt(sps[0]);
        } catch (Throwable e) {
            ErrorLogger.log(e, "DexDownloadItem", "DexDownloadItem");
        }
    }

    /**
     * 获取下载的url
     */
    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取abi类型
     */
    public String getAbi() {
        return abi;
    }


}
