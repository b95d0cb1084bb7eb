/*
 * Verifies a finished download and publishes it. execute checks the temp file's MD5 against the
 * expected value, then uses copyFile to copy the temp file to the target path without its first 32
 * bytes and deletes the temp copy. startIfNeeded decides whether the download is started at all.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public final class CacheCopyTask extends DownloadThread {

    public CacheCopyTask(Context context, String url, String md5, String targetPath) {

        super(context, url, md5, targetPath);
    }

    // Copies the source file into the target, skipping its first 32 bytes, then deletes the source
    public static void copyFile(File source, File target) {
        FileInputStream inputStream = null;
        RandomAccessFile outputFile = null;
        try {
            inputStream = new FileInputStream(source);
            inputStream.read(new byte[32]);
            outputFile = new RandomAccessFile(target, "rw");
            byte[] buffer = new byte[0x400];
            int offset = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                // A short final read goes into a chunk of exactly read bytes, so bytes left in
                // buffer from the previous pass are not written past the end. Example: a
                // 2,500-byte body after the header gives writes of 1024, 1024 and 452 bytes at
                // offsets 0, 1024 and 2048.
                if (read != 1024)
                {
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    outputFile.seek(offset);
                    outputFile.write(chunk);
                } else {
                    outputFile.seek(offset);
                    outputFile.write(buffer);
                }
                offset += read;
            }
            inputStream.close();
            outputFile.close();
            // The source is deleted only here, after both streams are closed; on the failure path
            // it stays in place.
            source.delete();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            try {
                if (outputFile != null) {
                    outputFile.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable ignored) {
            }
            // A partial target must not pass execute()'s exists() check on a later run.
            target.delete();
            return;
        }
    }

    @Override
    public final void execute() {
        try {
            // Closed first so the file at tempPath is not still held open while it is hashed and
            // copied.
            if (fileStream != null) {
                fileStream.close();
            }
            String fileMd5 = Md5Utils.getFileMd5(tempPath);
            // A null hash or a mismatch, compared ignoring case, ends the task without creating or
            // touching the target.
            if (fileMd5 == null || !fileMd5.equalsIgnoreCase(md5)) {
                finish();
                return;
            }
            File targetFile = new File(targetPath);
            // An existing target counts as done, so a completed copy is not redone.
            if (targetFile.exists()) {
                finish();
                return;
            }
            File tempFile = new File(tempPath);
            if (!tempFile.exists()) {
                return;
            }
            copyFile(tempFile, targetFile);
            finish();
            return;
        } catch (Throwable throwable) {
            // finish runs before the cleanup here, and the target is removed so that only a fully
            // copied file remains at targetPath.
            finish();
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            ErrorLogger.log(throwable, "sdl", "ofs");
        }

    }

    /**
     * Starts only when the item URL is non-empty, ends in "png", contains the hex-encoded key, and
     * no file exists at targetPath yet; otherwise nothing happens.
     */
    public final void startIfNeeded() {
        if (item != null && !TextUtils.isEmpty(item.getUrl()) && item.getUrl().endsWith("png")) {
            if (item.getUrl().contains(HexCodec.encode(key))) {
                File file = new File(targetPath);
                if (!file.exists()) {
                    start();
                    return;
                }
            }
        }
    }
}
