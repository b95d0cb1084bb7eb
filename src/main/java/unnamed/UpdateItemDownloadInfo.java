/*
 * Row type for the update_item_download_info table, with a helper that builds an mAdcode equality
 * clause.
 */
package unnamed;

@DbTable(name = "update_item_download_info")
public class UpdateItemDownloadInfo {

    public static String buildAdcodeClause(String adcode) {
        return "mAdcode='" + adcode + "'";
    }


    public UpdateItemDownloadInfo() {}

    public UpdateItemDownloadInfo(String adcode, long updateTime, int downloadStatus, long downloadedSize, long totalSize) {}
}
