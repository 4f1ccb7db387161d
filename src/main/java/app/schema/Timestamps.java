/*
 * Writes a five-slot FlatBuffers table of four 64-bit values in slots 0, 2, 3 and 4 and a 16-bit
 * id in slot 1. endTimestamps returns the table offset.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Timestamps extends Table {
    public static int createTimestamps(FlatBufferBuilder builder, long start, short id, long middle, long options, long close) {
        // The four longs are added before the short so they keep 8-byte alignment with little
        // padding. The slot numbers, not the order of these calls, decide where each field is
        // found when read.
        builder.startTable(5);
        addClose(builder, close);
        addOptions(builder, options);
        addMiddle(builder, middle);
        addStart(builder, start);
        addId(builder, id);
        return endTimestamps(builder);
    }

    public static void addMiddle(FlatBufferBuilder builder, long middle) {
        builder.addLong(2, middle, 0L);
    }

    public static void addOptions(FlatBufferBuilder builder, long options) {
        builder.addLong(3, options, 0L);
    }

    public static void addClose(FlatBufferBuilder builder, long close) {
        builder.addLong(4, close, 0L);
    }

    public static void addStart(FlatBufferBuilder builder, long start) {
        builder.addLong(0, start, 0L);
    }

    public static void addId(FlatBufferBuilder builder, short id) {
        builder.addShort(1, id, 0);
    }

    public static int endTimestamps(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
