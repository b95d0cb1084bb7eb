/*
 * Keeps one shared registry of download tasks, one per layer key, and passes them to a
 * DownloadEngine. getInstance creates the single instance or adds an engine to it, and addLayer
 * creates a task once per key and queues it with the engine. clearLayer, removeLayer and removeAll
 * tear tasks down, and release also destroys the engine and drops the instance.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapLayerManager {
    /**
     * Keeps insertion order; the writes in addLayer and in the remove methods go through
     * synchronized(layers).
     */
    public LinkedHashMap<String, AbstractDownloadTask> layers = new LinkedHashMap<String, AbstractDownloadTask>();

    public DownloadEngine engine;
    public static MapLayerManager instance;

    /**
     * Any failure while getting the engine is printed and swallowed, which leaves engine null.
     */
    public MapLayerManager(boolean withEngine, int version){
        try {
            if (withEngine)
                engine = DownloadEngine.getInstance(version);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static MapLayerManager getInstance(int version)
    {
        return MapLayerManager.getInstance(true, version);
    }

    /**
     * An existing instance is reused, and withEngine matters only while it still has no engine.
     * Example: getInstance(false, v) followed by getInstance(true, v) gives one instance whose
     * engine is set by the second call.
     */
    public static MapLayerManager getInstance(boolean withEngine, int version)
    {
        try {
            synchronized (MapLayerManager.class) {
                if (instance == null)
                    instance = new MapLayerManager(withEngine, version);
                else {
                    if (withEngine && instance.engine == null)
                        instance.engine = DownloadEngine.getInstance(version);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return instance;
    }

    public static void clearInstance(){
        instance = null;
    }

    public void addLayer(LabelProvider layer, Context context, AMap map) throws MapSdkException {
        // A key seen before reuses its task, but that task is still passed to engine.addTask on
        // every call.
        if(!layers.containsKey(layer.getKey()))
        {
            MapDownloadTask task = new MapDownloadTask((UrlProvider) layer, context.getApplicationContext(), map);
            synchronized(layers) {
                layers.put(layer.getKey(), task);
            }
        }
        engine.addTask(layers.get(layer.getKey()));

    }

    public void clearLayer(LabelProvider layer)
    {
        synchronized(layers) {
            MapDownloadTask task = (MapDownloadTask) layers.get(layer.getKey());
            if (task == null)
                return;
            // clearLayer cancels the download, while removeLayer below calls releaseBundle
            // instead; both drop the key from layers.
            task.cancelDownload();
            layers.remove(layer.getKey());
        }
    }

    public void removeLayer(LabelProvider layer)
    {
        MapDownloadTask task = (MapDownloadTask) layers.get(layer.getKey());
        if(task != null) {
            synchronized(layers) {
                task.releaseBundle();
                layers.remove(layer.getKey());
            }
        }
    }

    public void removeAll()
    {
        synchronized(layers) {
            if(layers.size() < 1)
                return;
            Iterator<Map.Entry<String, AbstractDownloadTask>>it = layers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, AbstractDownloadTask> entry = it.next();
                String key = entry.getKey();
                MapDownloadTask task = (MapDownloadTask) layers.get(key);
                task.cancelDownload();
            }
            layers.clear();
        }
    }

    /**
     * Tasks are cancelled before the engine is destroyed, and clearing the instance makes the next
     * getInstance build a new manager.
     */
    public void release(){
        removeAll();
        DownloadEngine.destroy();
        engine = null;
        clearInstance();
    }

}
