/*
 * Stores encrypted byte entries in a disk cache and later uploads them in batches. saveEntry
 * writes one entry per key and skips keys whose ".0" file already exists. uploadCache checks the
 * upload state, gathers entries through readPendingData up to the upload limit and sends them
 * through LogUploader. When the JSON reply has code 1, it removes the sent entries, or deletes the
 * whole cache when the limit is Integer.MAX_VALUE. Each method opens and closes its own DiskCache,
 * and failures are logged rather than rethrown, except in saveEntry.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public final class CacheSync {

    public static boolean hasEntry(String folder, String key)
    {
        try {
            // An entry counts as present when its ".0" file exists in the folder; the cache itself
            // is not opened.
            File keyFile=new File(folder,key+".0");
            return keyFile.exists();
        } catch (Throwable e) {
            ErrorLogger.log(e,"leg","fet");
        }
        return false;
    }

    public static void removeEntries(DiskCache cache, List<String> keys)
    {
        if(cache!=null){
            try {
                // The cache is closed after the loop, so callers must not use it afterwards. A
                // failure on one key skips the remaining keys and the close.
                for (String key:keys) {
                    cache.remove(key);
                }
                cache.close();
            } catch (Throwable e) {
                ErrorLogger.log(e,"ofm","dlo");
            }
        }
    }

    public static void saveEntry(String key,byte[] data,CacheConfig config)
        throws CertificateException, NoSuchAlgorithmException, IOException,
        IllegalBlockSizeException, BadPaddingException,
        NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException
    {
        OutputStream out=null;
        DiskCache diskCache=null;
        try
        {
            // An existing entry is kept as it is, so saving the same key twice leaves the first
            // data.
            if(hasEntry(config.cacheDir,key))
                return;
            File path= new File(config.cacheDir);
            if(!path.exists())
                path.mkdirs();
            diskCache =DiskCache.open(path,config.cacheVersion);
            diskCache.setMaxSize(config.maxSize);
            // Only the encrypted bytes reach disk. Exceptions from encryption or writing propagate
            // to the caller after the finally block closes the stream and the cache.
            byte[] tmpData=config.encryptor.encrypt(data);
            DiskCache.DiskCacheEditor editor=diskCache.edit(key);
            out=editor.newOutputStream();
            out.write(tmpData);
            editor.commit();
            diskCache.flush();
        }
        finally {
            if(out!=null)
            {
                try {
                    out.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if(diskCache!=null)
            {
                try {
                    diskCache.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gathers entry bytes into config.buffer (emptied first) until the upload limit would be
     * passed and records each gathered key in keys.
     */
    public static byte[] readPendingData(DiskCache cache,CacheConfig config,List<String> keys)
    {
        try{
            File dir=cache.getDirectory();
            if(dir==null||!dir.exists())
                return new byte[0];
            int count=0;
            config.buffer.reset();
            String[] fileNames=dir.list();
            for(String file:fileNames)
            {
                // Only files whose names contain ".0" are read, and the key is the name up to the
                // first dot, which matches the file that hasEntry checks.
                if(!file.contains(".0"))
                    continue;
                String key=file.split("\\.")[0];
                byte[] data= CacheReader.read(cache,key);
                count+=data.length;
                // Example: with a limit of 100 and entries of 60 and 50 bytes, only the first 60
                // bytes are returned and only the first key is listed.
                if(count>config.uploadState.getUploadLimit())
                    break;
                keys.add(key);
                config.buffer.append(data);
            }
            return config.buffer.toByteArray();
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e,"leg","gCo");
        }
        return new byte[0];
    }

    public static void uploadCache(CacheConfig config)
    {
        DiskCache cache=null;
        try{
            // Nothing is sent while the upload state refuses. Otherwise the state is marked as
            // uploading before the cache is read.
            if(!config.uploadState.canUpload())
            {
                return;
            }
            config.uploadState.setUploading(true);
            cache=DiskCache.open(new File(config.cacheDir),config.cacheVersion);
            byte[] bodyData=null;
            List<String> keys=new ArrayList<>();
            bodyData=readPendingData(cache,config,keys);
            // An empty batch ends here with the entries untouched and the cache closed in finally.
            if(bodyData==null||bodyData.length==0)
                return;
            KeyedBytes biz=new KeyedBytes(bodyData,config.requestKey);
            LogUploader.getInstance();
            byte[] enc= LogUploader.request(biz);
            JSONObject result=new JSONObject(new String(enc));
            // Only a reply with code 1 counts as success. Any other reply keeps every entry for a
            // later upload.
            if(result.has("code")&& result.getInt("code")==1)
            {
                if(config.uploadState!=null&&bodyData!=null)
                    config.uploadState.addUploadedBytes(bodyData.length);
                // With the limit at Integer.MAX_VALUE, the int count in readPendingData can never
                // exceed it, so every entry was sent and the whole cache is deleted. Otherwise
                // only the listed keys are removed.
                if(config.uploadState.getUploadLimit()<Integer.MAX_VALUE)
                {
                    removeEntries(cache,keys);
                    // removeEntries already closed the cache
                    cache=null;
                }
                else
                {
                    if(cache!=null)
                    {
                        try {
                            cache.delete();
                        } catch (Throwable e) {
                            ErrorLogger.log(e,"ofm","dlo");
                        }
                    }
                    // the deleted cache is not closed again
                    cache=null;
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e,"leg","uts");
        }
        finally {
            if(cache!=null)
            {
                try {
                    cache.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
