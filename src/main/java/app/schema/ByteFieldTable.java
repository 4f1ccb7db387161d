/*
 * Reads and writes a FlatBuffers table with four ints and one byte. Readers find the root with
 * getRootAsByteFieldTable. Each accessor then looks up its slot in the vtable and returns zero
 * when the slot is absent. Writers call createByteFieldTable, which runs startTable, the five add
 * calls and endTable on one builder.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteFieldTable extends Table {
  public static ByteFieldTable getRootAsByteFieldTable(ByteBuffer _bb) { return getRootAsByteFieldTable(_bb, new ByteFieldTable()); }
  /**
   * Switches the caller's buffer to little-endian as a side effect. It then adds the root offset
   * stored at the current position to that position, so a buffer whose position is not zero still
   * resolves.
   */
  public static ByteFieldTable getRootAsByteFieldTable(ByteBuffer _bb, ByteFieldTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ByteFieldTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public int key() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int count() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int total() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Field index 3 maps to vtable offset 4 + 2 * 3 = 10, which matches slot 3 in addByteValue.
   */
  public byte byteValue() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public int limit() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createByteFieldTable(FlatBufferBuilder builder,
      int key,
      int count,
      int total,
      byte byteValue,
      int limit) {
    // The four ints go in before the single byte, so the byte lands last and the wider values need
    // no padding between them.
    builder.startTable(5);
    ByteFieldTable.addLimit(builder, limit);
    ByteFieldTable.addTotal(builder, total);
    ByteFieldTable.addCount(builder, count);
    ByteFieldTable.addKey(builder, key);
    ByteFieldTable.addByteValue(builder, byteValue);
    return ByteFieldTable.endByteFieldTable(builder);
  }

  /**
   * A key of 0 equals the default and is not written, yet key() still returns 0 because an absent
   * slot reads as zero.
   */
  public static void addKey(FlatBufferBuilder builder, int key) { builder.addInt(0, key, 0); }
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(1, count, 0); }
  public static void addTotal(FlatBufferBuilder builder, int total) { builder.addInt(2, total, 0); }
  public static void addByteValue(FlatBufferBuilder builder, byte byteValue) { builder.addByte(3, byteValue, 0); }
  public static void addLimit(FlatBufferBuilder builder, int limit) { builder.addInt(4, limit, 0); }
  public static int endByteFieldTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
