/*
 * Describes a stored file as a row of the table named by @DbTable, with each field mapped to a
 * column by @DbColumn, and builds lookup strings for that table. The static to...Query helpers put
 * column names and values into a HashMap and pass it to QueryBuilder.build, so their keys must
 * match the column names in the annotations. Instances come either from the empty constructor or
 * from FileInfoBuilder, which holds the values first and defaults the status to "copy".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

//给类加注解(表名）
@DbTable(name = "file")
public class FileInfo {
    @DbColumn(name = "sname", type = 6)
    public String saveName;
    @DbColumn(name = "md", type = 6)
    public String md5;
    @DbColumn(name = "version", type = 6)
    public String version;//文件地图版本
    @DbColumn(name = "dversion", type = 6)
    public String deltaVersion;//文件差分包对应版本
    @DbColumn(name = "status", type = 6)
    public String status;
    @DbColumn(name = "fname", type = 6)//基本属性的加注解
    public String fileName;
    /**
     * Queries on the sname column alone; toSaveNameQuery("a.bin") passes the map {sname=a.bin}.
     */
    public static String toSaveNameQuery(String saveName) {
        Map<String, String> map = new HashMap<>();
        map.put("sname", saveName);
        return QueryBuilder.build(map);
    }

    public static String toStatusQuery(String saveName, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("sname", saveName);
        map.put("status", status);
        return QueryBuilder.build(map);
    }

    public static String toDeltaQuery(String saveName,String deltaVersion) {
        Map<String, String> map = new HashMap<>();
        map.put("sname", saveName);
        map.put("dversion", deltaVersion);
        return QueryBuilder.build(map);
    }

    /**
     * Matches on four columns, leaving md5 and status out of the query; the HashMap keeps no
     * insertion order of these keys.
     */
    public static String toFullQuery(String fileName, String saveName, String version, String deltaVersion) {
        Map<String, String> map = new HashMap<>();
        map.put("fname", fileName);
        map.put("sname", saveName);
        map.put("dversion", deltaVersion);
        map.put("version", version);
        return QueryBuilder.build(map);
    }

    public static String toFileQuery(String fileName) {
        Map<String, String> map = new HashMap<>();
        map.put("fname", fileName);
        return QueryBuilder.build(map);
    }

    public FileInfo() {
    }

    /**
     * Copies every builder value, and the builder's mode becomes the status column value.
     */
    public FileInfo(FileInfoBuilder builder) {
        fileName = FileInfoBuilder.getFileName(builder);
        md5 = FileInfoBuilder.getMd5(builder);
        saveName = FileInfoBuilder.getSaveName(builder);
        version = FileInfoBuilder.getVersion(builder);
        deltaVersion = FileInfoBuilder.getDeltaVersion(builder);
        status = FileInfoBuilder.getMode(builder);
    }

    public String getVersion() {
        return version;
    }

    public String getDeltaVersion() {
        return deltaVersion;
    }

    public String getStatus() {
        return status;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }
    /**
     * This is the only setter; the other fields are set through the builder or directly, because
     * they are public.
     */
    public void setStatus(String status){
        this.status = status;
    }

    /**
     * Collects the five constructor values and an optional mode, and build() turns them into a
     * FileInfo. The mode stays "copy" unless setMode is called before build().
     */
    public static class FileInfoBuilder{
        public String mode = "copy";
        public String fileName;
        public String md5;
        public String saveName;
        public String version;
        public String deltaVersion;
        public FileInfoBuilder(String fileName, String md5, String saveName, String version, String deltaVersion) {
            this.fileName = fileName;
            this.md5 = md5;
            this.saveName = saveName;
            this.version = version;
            this.deltaVersion = deltaVersion;
        }

        /**
         * Returns this so the call can be chained, as in new
         * FileInfoBuilder(...).setMode(m).build().
         */
        public FileInfoBuilder setMode(String mode){
            this.mode = mode;
            return this;
        }

        /**
         * These static accessors read the builder's fields for the FileInfo constructor.
         */
        public static String getFileName(FileInfoBuilder builder) {
            return builder.fileName;
        }

        public static String getMd5(FileInfoBuilder builder) {
            return builder.md5;
        }

        public static String getSaveName(FileInfoBuilder builder) {
            return builder.saveName;
        }

        public static String getVersion(FileInfoBuilder builder) {
            return builder.version;
        }

        public static String getDeltaVersion(FileInfoBuilder builder) {
            return builder.deltaVersion;
        }

        public static String getMode(FileInfoBuilder builder) {
            return builder.mode;
        }

        public FileInfo build(){
            return new FileInfo(this);
        }
    }
}
