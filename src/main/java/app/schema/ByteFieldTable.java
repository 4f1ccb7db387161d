package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteFieldTable extends Table {
  public static ByteFieldTable getRootAsByteFieldTable(ByteBuffer _bb) { return getRootAsByteFieldTable(_bb, new ByteFieldTable()); }
  public static ByteFieldTable getRootAsByteFieldTable(ByteBuffer _bb, ByteFieldTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ByteFieldTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Every accessor returns 0 for an absent field, so a stored 0 and a missing field read the same.
   */
  public int key() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int count() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int total() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Index 3 maps to slot 10 (4 + 2 * 3). This field is read as a single byte.
   */
  public byte byteValue() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public int limit() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createByteFieldTable(FlatBufferBuilder builder,
      int key,
      int count,
      int total,
      byte byteValue,
      int limit) {
    // The four int fields go in first and the byte field last. This keeps the narrow value after
    // the wider ones.
    builder.startTable(5);
    ByteFieldTable.addField4(builder, limit);
    ByteFieldTable.addField2(builder, total);
    ByteFieldTable.addField1(builder, count);
    ByteFieldTable.addField0(builder, key);
    ByteFieldTable.addByteField(builder, byteValue);
    return ByteFieldTable.endByteFieldTable(builder);
  }

  public static void addField0(FlatBufferBuilder builder, int field0Offset) { builder.addInt(0, field0Offset, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1Offset) { builder.addInt(1, field1Offset, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2Offset) { builder.addInt(2, field2Offset, 0); }
  public static void addByteField(FlatBufferBuilder builder, byte byteFieldOffset) { builder.addByte(3, byteFieldOffset, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4Offset) { builder.addInt(4, field4Offset, 0); }
  public static int endByteFieldTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
