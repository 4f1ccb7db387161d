/*
 * Writes a five-slot FlatBuffers table. base and up are 32-bit ints in slots 0 and 3, and left,
 * right and down in slots 1, 2 and 4 are offsets to objects that must already be finished in the
 * same builder.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Counters extends Table {
    public static int createCounters(FlatBufferBuilder builder, int base, int left, int right, int up, int down) {
        // The builder skips a zero int or offset unless it forces defaults, so a reader sees that
        // field as absent and falls back to 0.
        builder.startTable(5);
        addDown(builder, down);
        addUp(builder, up);
        addRight(builder, right);
        addLeft(builder, left);
        addBase(builder, base);
        return endCounters(builder);
    }

    public static void addLeft(FlatBufferBuilder builder, int left) {
        builder.addOffset(1, left, 0);
    }

    public static void addRight(FlatBufferBuilder builder, int right) {
        builder.addOffset(2, right, 0);
    }

    public static void addUp(FlatBufferBuilder builder, int up) {
        builder.addInt(3, up, 0);
    }

    public static void addDown(FlatBufferBuilder builder, int down) {
        builder.addOffset(4, down, 0);
    }

    public static void addBase(FlatBufferBuilder builder, int base) {
        builder.addInt(0, base, 0);
    }

    public static int endCounters(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
