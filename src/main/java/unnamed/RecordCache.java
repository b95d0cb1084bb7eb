/*
 * Keeps one TrackedItem per packed coordinate key and tracks in m since when its e() value has
 * stayed the same. touch stores a single record and returns its age in seconds. refresh rebuilds
 * the whole map from a list at most once a minute and carries m over when e() is unchanged. Only
 * records with o set take part, and k chooses which coordinates form the key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecordCache {

    public HashMap<Long, TrackedItem> entries = new HashMap<>();
    public long lastUpdateTime = 0;

    public static long packKey(int cx, int cy) {
        // Keeps only the low 16 bits of each coordinate: cy in bits 0–15, cx in bits 32–47. For
        // example cx=1, cy=2 gives 4294967298.
        return (cy & 0xFFFFL) | ((cx & 0xFFFFL) << 32);
    }

    public final long touch(TrackedItem record) {
        if (record == null || !record.o) {
            return 0;
        }

        // For kinds other than 1–4 the key stays 0.
        long key = 0;
        switch (record.k) {
            case 1: key = packKey(record.a(), record.b()); break;
            case 2: key = packKey(record.c(), record.d()); break;
            case 3:
            case 4: key = packKey(record.a(), record.b()); break;
        }

        TrackedItem existing = entries.get(key);
        
        // A new key starts its clock now and reports 0.
        if (existing == null) {
            record.m = ConfigLoader.currentTime();
            entries.put(key, record);
            return 0;
        }

        if (existing.e() != record.e()) {
            record.m = ConfigLoader.currentTime();
            entries.put(key, record);
            return 0;
        }

        // Same e() as before: the start time carries over and the age is given in whole seconds,
        // so 5500 ms gives 5.
        record.m = existing.m;
        entries.put(key, record);
        
        return (ConfigLoader.currentTime() - existing.m) / 1000;
    }

    public final void clear() {
        entries.clear();
        // Also resets the throttle, so the next refresh runs at once.
        lastUpdateTime = 0;
    }
    
    public final void refresh(ArrayList<? extends TrackedItem> records) {
        if (records == null) {
            return;
        }
        
        long now = ConfigLoader.currentTime();
        // A call within 60000 ms of the last rebuild leaves the map untouched; the first call
        // always runs.
        if (lastUpdateTime > 0) {
            long elapsed = now - lastUpdateTime;
            if (elapsed < 60000) {
                return;
            }
        }

        HashMap<Long, TrackedItem> map = this.entries;
        
        // The key is shared by both passes and keeps its last value for unknown kinds
        long key = 0;
        int size = records.size();
        for (int i = 0; i < size; i++) {
            TrackedItem record = records.get(i);
            if (!record.o) {
                continue;
            }
            
            switch (record.k) {
                case 1: key = packKey(record.c, record.d); break;
                case 2: key = packKey(record.h, record.i); break;
                case 3:
                case 4: key = packKey(record.c, record.d); break;
            }
            
            TrackedItem existing = map.get(key);
            if (existing != null) {
                if (existing.e() == record.e()) {
                    record.m = existing.m;
                } else {
                    record.m = now;
                }
            }
        }

        // Cleared so that keys absent from the new list are dropped.
        map.clear();
        
        size = records.size();
        for (int i = 0; i < size; i++) {
            TrackedItem record = records.get(i);
            if (!record.o) {
                continue;
            }
            
            switch (record.k) {
                case 1: key = packKey(record.a(), record.b()); break;
                case 2: key = packKey(record.c(), record.d()); break;
                case 3:
                case 4: key = packKey(record.a(), record.b()); break;
            }
            
            // When two records share a key, the later one wins.
            map.put(key, record);
        }
        
        lastUpdateTime = now;
    }
}
