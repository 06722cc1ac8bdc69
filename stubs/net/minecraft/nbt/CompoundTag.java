// Stand-in for Minecraft's CompoundTag: named tags in a map; booleans are stored as byte tags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private static final byte BYTE = 1;
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    /** Host part: the tag under a key, or null. */
    public Tag get(String key) {
        // A boolean entry gives null here; Minecraft returns its byte tag.
        return values.get(key) instanceof Tag tag ? tag : null;
    }

    public boolean m_128425_(String key, int typeId) {
        Object value = values.get(key);
        return value instanceof Tag tag ? tag.getId() == typeId : value != null && typeId == BYTE;
    }

    public ListTag m_128437_(String key, int elementTypeId) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementTypeId)) {
            return list;
        }
        return new ListTag();
    }
}
