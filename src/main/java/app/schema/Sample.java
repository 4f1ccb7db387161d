/*
 * Reads and writes a seven-slot FlatBuffers table holding a title string, three 64-bit values and
 * three ints. getRootAsSample or initSample finds the root table, and wrapBuffer binds the object
 * to it. Each getter falls back to null or 0 when its field is absent. createSample writes every
 * field in one call once the title string is built.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Sample extends Table {
    public static Sample getRootAsSample(ByteBuffer buffer) {
        Sample sample = new Sample();
        initSample(buffer, sample);
        return sample;
    }

    /**
     * The vtable offset is 4 + 2 * slot, so offset 8 is slot 2. When the lookup returns 0 the
     * field is absent and the default is returned.
     */
    public long getStartTime() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getEndTime() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    /**
     * Offset 6 is slot 1, where addDuration stores the value.
     */
    public long getDuration() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    /**
     * Offset 12 is slot 4 (addCount), and offset 16 below is slot 6 (addLimit). addWidth writes
     * width into slot 5.
     */
    public int getCount() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

    public int getLimit() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

    public String getLabel() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }

    public static Sample initSample(ByteBuffer buffer, Sample sample) {
        // Forces little-endian order on the caller's buffer. It then adds the 4-byte root offset
        // found at the current position to that position to get the start of the table.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        sample.wrapBuffer(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return sample;
    }

    public static void addStartTime(FlatBufferBuilder builder, long time) {
        builder.addLong(2, time, 0L);
    }

    public static void addEndTime(FlatBufferBuilder builder, long time) {
        builder.addLong(3, time, 0L);
    }

    public static void addLimit(FlatBufferBuilder builder, int limit) {
        builder.addInt(6, limit, 0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.addInt(4, count, 0);
    }

    public static void addWidth(FlatBufferBuilder builder, int width) {
        builder.addInt(5, width, 0);
    }

    public Sample wrapBuffer(int tablePosition, ByteBuffer buffer) {
        __reset(tablePosition, buffer);
        return this;
    }

    public String getTitle() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

    public static int createSample(FlatBufferBuilder builder, int title, long duration, long startTime, long endTime, int count, int width, int limit) {
        // The three longs are added first, then the three ints and the title offset, so the 8-byte
        // fields stay aligned with little padding. A field equal to its default of 0 is not
        // stored.
        builder.startTable(7);
        addEndTime(builder, endTime);
        addStartTime(builder, startTime);
        addDuration(builder, duration);
        addLimit(builder, limit);
        addWidth(builder, width);
        addCount(builder, count);
        addTitle(builder, title);
        return endSample(builder);
    }

    public static void addTitle(FlatBufferBuilder builder, int title) {
        builder.addOffset(0, title, 0);
    }

    public static void addDuration(FlatBufferBuilder builder, long duration) {
        builder.addLong(1, duration, 0L);
    }

    public static int endSample(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
