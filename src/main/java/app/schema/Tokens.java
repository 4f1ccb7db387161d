/*
 * Reads and writes an eight-slot FlatBuffers table. Slots 0 to 6 hold 64-bit values, read by
 * getHead and by getFirstKey through getSixthKey, and slot 7 holds an offset to the label string.
 * getRootAsTokens or initTokens locates the root table and wrapBuffer binds the object to it.
 * createTokens builds the table once the label string exists.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Tokens extends Table {
    public static Tokens getRootAsTokens(ByteBuffer buffer) {
        Tokens tokens = new Tokens();
        initTokens(buffer, tokens);
        return tokens;
    }

    /**
     * Offset 6 is slot 1, and each later key getter steps by 2, so getSixthKey at offset 16 reads
     * slot 6, the slot addSixthKey writes. A key that was 0 when written was not stored and reads
     * back as 0L.
     */
    public long getFirstKey() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getSecondKey() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getThirdKey() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getFourthKey() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getFifthKey() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getSixthKey() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public String getLabel() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }

    public static Tokens initTokens(ByteBuffer buffer, Tokens tokens) {
        // Sets the caller's buffer to little-endian, then treats the int at the current position
        // as the distance to the root table; a stored 16 at position 4 gives a table at byte 20.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        tokens.wrapBuffer(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return tokens;
    }

    public static void addFirstKey(FlatBufferBuilder builder, long firstKey) {
        builder.addLong(1, firstKey, 0L);
    }

    public static void addSecondKey(FlatBufferBuilder builder, long secondKey) {
        builder.addLong(2, secondKey, 0L);
    }

    public static void addThirdKey(FlatBufferBuilder builder, long thirdKey) {
        builder.addLong(3, thirdKey, 0L);
    }

    public static void addFourthKey(FlatBufferBuilder builder, long fourthKey) {
        builder.addLong(4, fourthKey, 0L);
    }

    public static void addFifthKey(FlatBufferBuilder builder, long fifthKey) {
        builder.addLong(5, fifthKey, 0L);
    }

    public static void addSixthKey(FlatBufferBuilder builder, long sixthKey) {
        builder.addLong(6, sixthKey, 0L);
    }

    public Tokens wrapBuffer(int tablePosition, ByteBuffer buffer) {
        // Rebinding an existing instance here lets callers read many buffers without allocating a
        // Tokens for each.
        __reset(tablePosition, buffer);
        return this;
    }

    public long getHead() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public static int createTokens(FlatBufferBuilder builder, long head, long firstKey, long secondKey, long thirdKey, long fourthKey, long fifthKey, long sixthKey, int label) {
        // The seven longs are added before the 4-byte label offset to keep padding small. The
        // label string must be finished before the table is started.
        builder.startTable(8);
        addSixthKey(builder, sixthKey);
        addFifthKey(builder, fifthKey);
        addFourthKey(builder, fourthKey);
        addThirdKey(builder, thirdKey);
        addSecondKey(builder, secondKey);
        addFirstKey(builder, firstKey);
        addHead(builder, head);
        addLabel(builder, label);
        return endTokens(builder);
    }

    public static void addHead(FlatBufferBuilder builder, long head) {
        builder.addLong(0, head, 0L);
    }

    public static void addLabel(FlatBufferBuilder builder, int label) {
        builder.addOffset(7, label, 0);
    }

    public static int endTokens(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
