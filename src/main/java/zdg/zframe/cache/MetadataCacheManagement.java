/*
 * Holds all cached metadata in one static map keyed by type number and id, so SYS_OBJECT id 7
 * becomes "25_7"; adding an existing key replaces its entry.
 */
package zdg.zframe.cache;

import java.util.HashMap;
import java.util.Map;

public class MetadataCacheManagement {

    public static Map<String, MetdadataCacheStruct> MetadataCacheList = new HashMap<String, MetdadataCacheStruct>();
    public static void add(MetdadataCacheStruct value) {

        String Name = value.getType().getValue() + "_" + value.getId();
        MetadataCacheList.put(Name, value);
    }
    public static MetdadataCacheStruct getValue(MetdadataCacheStruct.MetadataCacheItem type, long Id) {
        String keyName = type.getValue() + "_" + Id;
        return MetadataCacheList.get(keyName);
    }
}
