/*
 * Writes and reads a three-slot table: slot 0 and slot 2 are bytes and slot 1 is a long. create
 * adds the long before the two bytes, then closes the table. getRootAs finds the root table in a
 * finished buffer. getFlag, getTimestamp and getKind read vtable offsets 4, 6 and 8, which are
 * slots 0, 1 and 2. Each getter returns 0 when its slot was not stored.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class EventStamp extends Table {
  public static EventStamp getRootAs(ByteBuffer buffer) {
        EventStamp object = new EventStamp();
        initRoot(buffer, object);
        return object;
    }

  public long getTimestamp() {
        int offset = __offset(6);
        return offset != 0 ? super.bb.getLong(offset + super.bb_pos) : 0L;
    }

  public byte getKind() {
        int offset = __offset(8);
        return offset != 0 ? super.bb.get(offset + super.bb_pos) : 0;
    }

  public static EventStamp initRoot(ByteBuffer buffer, EventStamp object) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the buffer's position is the root offset, relative to that position. For
        // example, position 0 holding 12 puts the table at byte 12.
        object.attach(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return object;
    }

  public EventStamp attach(int bb_pos, ByteBuffer bb) {
        __reset(bb_pos, bb);
        return this;
    }

  public byte getFlag() {
        int offset = __offset(4);
        return offset != 0 ? super.bb.get(offset + super.bb_pos) : 0;
    }

  public static int create(FlatBufferBuilder builder, byte byteSlot0, long longSlot1, byte byteSlot2) {
        builder.startTable(3);
        addLongSlot1(builder, longSlot1);
        addByteSlot2(builder, byteSlot2);
        addByteSlot0(builder, byteSlot0);
        return endTable(builder);
    }

  public static void addByteSlot0(FlatBufferBuilder builder, byte byteSlot0) {
        builder.addByte(0, byteSlot0, 0);
    }

  public static void addLongSlot1(FlatBufferBuilder builder, long longSlot1) {
        builder.addLong(1, longSlot1, 0L);
    }

  public static void addByteSlot2(FlatBufferBuilder builder, byte byteSlot2) {
        builder.addByte(2, byteSlot2, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
