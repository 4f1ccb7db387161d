/*
 * Writes a seven-slot FlatBuffers table: offsets in slots 0 to 2, a short in slot 3, two ints in
 * slots 4 and 5 and a byte in slot 6. createFlags opens the table, adds every field, closes it and
 * returns the table's offset.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Flags extends Table {
    public static int createFlags(FlatBufferBuilder builder, int flag, int left, int right, short start, int end, int flags, byte count) {
        // Four-byte fields go in before the short and the byte so the wider values keep their
        // alignment with less padding. The three offset arguments must point at objects finished
        // before this call.
        builder.startTable(7);
        addFlags(builder, flags);
        addEnd(builder, end);
        addRight(builder, right);
        addLeft(builder, left);
        addFlag(builder, flag);
        addStart(builder, start);
        addCount(builder, count);
        return endFlags(builder);
    }

    public static void addLeft(FlatBufferBuilder builder, int left) {
        builder.addOffset(1, left, 0);
    }

    public static void addRight(FlatBufferBuilder builder, int right) {
        builder.addOffset(2, right, 0);
    }

    public static void addEnd(FlatBufferBuilder builder, int end) {
        builder.addInt(4, end, 0);
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addInt(5, flags, 0);
    }

    public static void addFlag(FlatBufferBuilder builder, int flag) {
        builder.addOffset(0, flag, 0);
    }

    public static void addStart(FlatBufferBuilder builder, short start) {
        builder.addShort(3, start, 0);
    }

    public static void addCount(FlatBufferBuilder builder, byte count) {
        builder.addByte(6, count, 0);
    }

    public static int endFlags(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
