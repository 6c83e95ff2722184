/*
 * Converts null, booleans, ints, longs, doubles, strings, lists and maps to bytes and back. Each
 * value is a type tag followed by its payload; lists and maps carry a size and then their
 * elements, written recursively, so decode must read in exactly the order encode wrote. Doubles
 * are aligned to eight bytes from the message start on both sides.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The standard message format: one type byte a value, little-endian.
public class StandardCodec {
    /**
     * These tag values are the wire format; changing one breaks decoding of bytes written with the
     * old value.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6;
    private static final byte STRING = 7, LIST = 12, MAP = 13;

    public byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, value);
        return out.toByteArray();
    }

    public Object decode(byte[] message) {
        if (message == null) {
            return null;
        }
        return read(ByteBuffer.wrap(message).order(ByteOrder.LITTLE_ENDIAN));
    }

    private void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            // Booleans need no payload: the tag itself carries the value.
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            out.write(INT);
            writeLittleEndian(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            writeLittleEndian(out, (Long) value, 8);
        } else if (value instanceof Double) {
            out.write(DOUBLE);
            // Padding counts from the start of this output, matching read's alignment from buffer
            // position 0. For example, a DOUBLE tag at offset 16 makes out.size() 17, so seven
            // zeros fill it to 24.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeLittleEndian(out, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            out.write(STRING);
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            // The size is the UTF-8 byte count, not the char count, so non-ASCII strings take more
            // bytes than they have chars.
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(LIST);
            writeSize(out, ((List<?>) value).size());
            for (Object element : (List<?>) value) {
                write(out, element);
            }
        } else if (value instanceof Map) {
            out.write(MAP);
            writeSize(out, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys and values alternate in the map's iteration order; decode rebuilds them in
                // that order.
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Any other type, such as Float or an array, fails the whole encode.
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        // Sizes below 254 take one byte; 254 marks a two-byte size and 255 a four-byte one. For
        // example, 300 becomes 254, 0x2C, 0x01.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xFFFF) {
            out.write(254);
            writeLittleEndian(out, size, 2);
        } else {
            out.write(255);
            writeLittleEndian(out, size, 4);
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Takes the low byte after shifting by 8*i, least significant first; write keeps only
            // the low 8 bits of the int.
            out.write((int) (value >>> (8 * i)));
        }
    }

    private Object read(ByteBuffer buffer) {
        byte type = buffer.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Rounds the position up to a multiple of 8: (17 + 7) & ~7 = 24.
                buffer.position((buffer.position() + 7) & ~7);
                return buffer.getDouble();
            case STRING:
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case LIST:
                int length = readSize(buffer);
                List<Object> list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    list.add(read(buffer));
                }
                return list;
            case MAP:
                int size = readSize(buffer);
                // LinkedHashMap keeps the encoded key order; a repeated key keeps the last value
                // read.
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(read(buffer), read(buffer));
                }
                return map;
            default:
                // Reached by any tag without a case, such as 5.
                throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }

    private static int readSize(ByteBuffer buffer) {
        // Masking makes the byte unsigned, so 254 and 255 compare as markers.
        int size = buffer.get() & 0xFF;
        if (size == 254) {
            return buffer.getShort() & 0xFFFF;
        }
        // A size read after 255 is a signed int.
        return size == 255 ? buffer.getInt() : size;
    }
}
