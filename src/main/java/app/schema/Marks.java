/*
 * Writes a three-slot FlatBuffers table: an offset to a name object in slot 0 and two 64-bit
 * values in slots 1 and 2. createStampsVector separately builds a vector of longs aligned to 8
 * bytes.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Marks extends Table {
    public static int createMarks(FlatBufferBuilder builder, int name, long method, long jobId) {
        // The two longs are added before the name offset so the 8-byte values are placed first and
        // need the least padding.
        builder.startTable(3);
        addJobId(builder, jobId);
        addMethod(builder, method);
        addName(builder, name);
        return endMarks(builder);
    }

    public static void addJobId(FlatBufferBuilder builder, long jobId) {
        builder.addLong(2, jobId, 0L);
    }

    public static void addName(FlatBufferBuilder builder, int name) {
        builder.addOffset(0, name, 0);
    }

    public static int createStampsVector(FlatBufferBuilder builder, long[] data) {
        // Element size and alignment are both 8 because each element is a long. The loop walks
        // backwards because the builder fills its buffer from the end.
        builder.startVector(8, data.length, 8);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addLong(data[i]);
        }
        return builder.endVector();
    }

    public static void addMethod(FlatBufferBuilder builder, long method) {
        builder.addLong(1, method, 0L);
    }

    public static int endMarks(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
