/*
 * Reads and writes a two-slot table with a long at slot 0 and a string at slot 1. create adds the
 * long first and then the string offset, which must come from a string finished earlier in the
 * same builder. getRootAs attaches a reader at the root. The getters return 0L or null for absent
 * slots.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class NamedValue extends Table {
  public static NamedValue getRootAs(ByteBuffer buffer) {
        NamedValue object = new NamedValue();
        initRoot(buffer, object);
        return object;
    }

  /**
   * Offset 6 is slot 1, written by addIntSlot1 through addOffset. Returns null when the slot is absent.
   */
  public String getName() {
        int offset = __offset(6);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public static NamedValue initRoot(ByteBuffer buffer, NamedValue object) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        object.attach(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return object;
    }

  public NamedValue attach(int bb_pos, ByteBuffer bb) {
        __reset(bb_pos, bb);
        return this;
    }

  public long getValue() {
        int offset = __offset(4);
        // Offset 4 is slot 0; a longSlot0 of 0L was never stored, so the default returns it
        // unchanged.
        return offset != 0 ? super.bb.getLong(offset + super.bb_pos) : 0L;
    }

  public static int create(FlatBufferBuilder builder, long longSlot0, int intSlot1) {
        builder.startTable(2);
        addLongSlot0(builder, longSlot0);
        addIntSlot1(builder, intSlot1);
        return endTable(builder);
    }

  public static void addLongSlot0(FlatBufferBuilder builder, long longSlot0) {
        builder.addLong(0, longSlot0, 0L);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        builder.addOffset(1, intSlot1, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
