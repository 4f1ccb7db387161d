/*
 * Writes a two-slot FlatBuffers table whose start and end fields are offsets. createStartsVector
 * and createEndsVector build vectors of offsets, each element pointing at an object already in the
 * builder.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Offsets extends Table {
    public static int createOffsets(FlatBufferBuilder builder, int start, int end) {
        builder.startTable(2);
        addEnd(builder, end);
        addStart(builder, start);
        return endOffsets(builder);
    }

    public static void addEnd(FlatBufferBuilder builder, int end) {
        builder.addOffset(1, end, 0);
    }

    public static int createEndsVector(FlatBufferBuilder builder, int[] data) {
        // addOffset turns each stored offset into one relative to its own position, so every
        // object in data must be finished before the vector is started. Elements are added last
        // first so that data[0] ends up at index 0.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addStart(FlatBufferBuilder builder, int start) {
        builder.addOffset(0, start, 0);
    }

    public static int createStartsVector(FlatBufferBuilder builder, int[] data) {
        // Same layout as createEndsVector: 4-byte elements aligned to 4, with an empty array
        // giving a vector of length 0.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int endOffsets(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
