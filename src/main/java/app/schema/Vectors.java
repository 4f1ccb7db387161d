/*
 * Reads and writes a six-slot FlatBuffers table with four float vectors in slot 0 and slots 1 to
 * 3, a 64-bit id in slot 4 and an offset in slot 5. Each vector is built first with its own
 * create...Vector method, then createVectors takes their offsets. When reading, getValueAt,
 * getXAt, getYAt and getZAt index into the vectors, and the length getters give their sizes.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Vectors extends Table {
    public static Vectors getRootAsVectors(ByteBuffer buffer) {
        Vectors vectors = new Vectors();
        initVectors(buffer, vectors);
        return vectors;
    }

    /**
     * __vector(o) follows the stored offset to the first element, and each float takes 4 bytes, so
     * element 2 is read 8 bytes past the start. i is not checked against getXLength, so keep 0 <=
     * i < getXLength().
     */
    public float getXAt(int i) { int o = __offset(6); return o != 0 ? bb.getFloat(__vector(o) + i * 4) : 0.0f; }

    public float getYAt(int i) { int o = __offset(8); return o != 0 ? bb.getFloat(__vector(o) + i * 4) : 0.0f; }

    public float getZAt(int i) { int o = __offset(10); return o != 0 ? bb.getFloat(__vector(o) + i * 4) : 0.0f; }

    /**
     * Offset 12 is slot 4, written by addId.
     */
    public long getId() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    /**
     * Offset 14 is slot 5, the slot addTag writes, read here as a string.
     */
    public String getKey() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }

    public static Vectors initVectors(ByteBuffer buffer, Vectors vectors) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        vectors.wrapBuffer(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return vectors;
    }

    public static void addTag(FlatBufferBuilder builder, int tag) {
        builder.addOffset(5, tag, 0);
    }

    /**
     * An absent vector gives a length of 0, so a loop up to this length reads nothing.
     */
    public int getXLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

    public int getYLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

    public int getZLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

    public static void addX(FlatBufferBuilder builder, int x) {
        builder.addOffset(1, x, 0);
    }

    public static void addY(FlatBufferBuilder builder, int y) {
        builder.addOffset(2, y, 0);
    }

    public static void addZ(FlatBufferBuilder builder, int z) {
        builder.addOffset(3, z, 0);
    }

    public Vectors wrapBuffer(int tablePosition, ByteBuffer buffer) {
        __reset(tablePosition, buffer);
        return this;
    }

    public static int createXVector(FlatBufferBuilder builder, float[] data) {
        // Four-byte floats aligned to 4, added from the last element back so data[0] lands at
        // index 0. An empty array yields a vector of length 0.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }

    public static int createYVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }

    public static int createZVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }

    /**
     * When the vector is absent, this returns 0.0f for any i, which cannot be told apart from a
     * stored 0.0f.
     */
    public float getValueAt(int i) { int o = __offset(4); return o != 0 ? bb.getFloat(__vector(o) + i * 4) : 0.0f; }

    public int getValueLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

    public static int createVectors(FlatBufferBuilder builder, int value, int x, int y, int z, long id, int tag) {
        // id is the only 8-byte field, so it goes in first. The four vector offsets and the tag
        // offset must come from objects already finished in this builder.
        builder.startTable(6);
        addId(builder, id);
        addTag(builder, tag);
        addZ(builder, z);
        addY(builder, y);
        addX(builder, x);
        addValues(builder, value);
        return endVectors(builder);
    }

    public static void addValues(FlatBufferBuilder builder, int value) {
        builder.addOffset(0, value, 0);
    }

    public static int createValuesVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }

    public static void addId(FlatBufferBuilder builder, long id) {
        builder.addLong(4, id, 0L);
    }

    public static int endVectors(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
