/*
 * Writes a two-slot FlatBuffers table holding a float in slot 0 and an offset in slot 1.
 * createShortsVector builds vectors of 16-bit shorts.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ScoreTable extends Table {
    public static int createScoreTable(FlatBufferBuilder builder, float bias, int values) {
        builder.startTable(2);
        addSize(builder, values);
        addBias(builder, bias);
        return endScoreTable(builder);
    }

    public static void addBias(FlatBufferBuilder builder, float bias) {
        // A bias of exactly 0.0 matches the default and is left out, so readers get 0.0 back.
        builder.addFloat(0, bias, 0.0);
    }

    public static void addSize(FlatBufferBuilder builder, int size) {
        builder.addOffset(1, size, 0);
    }

    public static int createShortsVector(FlatBufferBuilder builder, short[] data) {
        // Two-byte elements aligned to 2, added from last to first so that data[0] reads back as
        // element 0.
        builder.startVector(2, data.length, 2);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addShort(data[i]);
        }
        return builder.endVector();
    }

    public static int endScoreTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
