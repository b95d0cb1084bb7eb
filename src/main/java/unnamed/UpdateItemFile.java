/*
 * Database row for the update_item_file table holding one file string; formatAdcode builds a
 * condition text for mAdcode.
 */
package unnamed;

@DbTable(name = "update_item_file")
public class UpdateItemFile {
    @DbColumn(name = "file", type = 6)
    public String file;

    public String getFile() {
        return file;
    }

    public UpdateItemFile(String adcode, String file) {
        super();
        this.file = file;
    }

    public static String formatAdcode(String adcode) {
        return "mAdcode='" + adcode + "'";
    }

    public UpdateItemFile() {
        this.file = "";
    }
}
