/*
 * Writes a two-slot FlatBuffers table of 32-bit ints, minLevel in slot 0 and maxLevel in slot 1,
 * and returns its offset from endLevels.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Levels extends Table {
    public static int createLevels(FlatBufferBuilder builder, int minLevel, int maxLevel) {
        // When both arguments are 0, neither field is stored and the table holds only its vtable
        // reference.
        builder.startTable(2);
        addMaxLevel(builder, maxLevel);
        addMinLevel(builder, minLevel);
        return endLevels(builder);
    }

    public static void addMaxLevel(FlatBufferBuilder builder, int maxLevel) {
        builder.addInt(1, maxLevel, 0);
    }

    public static void addMinLevel(FlatBufferBuilder builder, int minLevel) {
        builder.addInt(0, minLevel, 0);
    }

    public static int endLevels(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
