/*
 * Writes a three-slot FlatBuffers table with the builder. Slot 0 holds an offset to an object
 * built earlier, slot 1 holds a 32-bit int and slot 2 holds a byte. createIntsVector builds an int
 * vector whose offset can be passed as left.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Codes extends Table {
    /**
     * Fields are added largest first so the builder needs less alignment padding. left must be
     * finished before this call, because the builder cannot build another object while a table is
     * open.
     */
    public static int createCodes(FlatBufferBuilder builder, int left, int right, byte kind) {
        builder.startTable(3);
        addRight(builder, right);
        addLeft(builder, left);
        addKind(builder, kind);
        return endCodes(builder);
    }

    public static void addRight(FlatBufferBuilder builder, int right) {
        builder.addInt(1, right, 0);
    }

    public static void addLeft(FlatBufferBuilder builder, int left) {
        builder.addOffset(0, left, 0);
    }

    public static int createIntsVector(FlatBufferBuilder builder, int[] data) {
        // The builder fills its buffer from the end, so the loop adds the last element first and
        // data[0] ends up at index 0; for {7, 8, 9} the adds run 9, 8, 7.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void addKind(FlatBufferBuilder builder, byte kind) {
        builder.addByte(2, kind, 0);
    }

    public static int endCodes(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
