// Stand-in for Google Play services wearable (not the real library): a typed key/value map of a
// data item (strings, ints, longs, booleans, byte arrays), written to and read from the item's bytes.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Only strings, ints, longs, booleans and byte arrays are held; the real DataMap also holds
 * floats, doubles, arrays, lists, assets and nested maps.
 */
public class DataMap {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DataMap() {
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public void putByteArray(String key, byte[] value) {
        values.put(key, value);
    }

    public byte[] getByteArray(String key) {
        Object value = values.get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    /**
     * Writes its own layout (the entry count, then for each entry the key, a type tag and the
     * value), not the real DataMap's encoding, so neither side can read the other's bytes.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value == null) {
                    out.writeByte(0);
                } else if (value instanceof String) {
                    out.writeByte(1);
                    byte[] utf8 = ((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    out.writeInt(utf8.length);
                    out.write(utf8);
                } else if (value instanceof Integer) {
                    out.writeByte(2);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(3);
                    out.writeLong((Long) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(4);
                    out.writeBoolean((Boolean) value);
                } else {
                    byte[] array = (byte[]) value;
                    out.writeByte(5);
                    out.writeInt(array.length);
                    out.write(array);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap map = new DataMap();
        if (bytes == null || bytes.length == 0) return map;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            for (int i = in.readInt(); i > 0; i--) {
                String key = in.readUTF();
                int type = in.readByte();
                Object value = null;
                if (type == 1 || type == 5) {
                    byte[] array = new byte[in.readInt()];
                    in.readFully(array);
                    value = type == 1 ? new String(array, java.nio.charset.StandardCharsets.UTF_8) : array;
                } else if (type == 2) {
                    value = in.readInt();
                } else if (type == 3) {
                    value = in.readLong();
                } else if (type == 4) {
                    value = in.readBoolean();
                }
                map.values.put(key, value);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to convert data", e);
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
