package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ScalarTable extends Table {
  public static ScalarTable getRootAsScalarTable(ByteBuffer _bb) { return getRootAsScalarTable(_bb, new ScalarTable()); }
  /**
   * Sets little-endian order and resolves the root offset relative to the current position,
   * without moving it.
   */
  public static ScalarTable getRootAsScalarTable(ByteBuffer _bb, ScalarTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ScalarTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Absent numeric fields read back as zero, and an absent label reads as null.
   */
  public float primaryFloat() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float floatValue() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public double doubleValue() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public int smallInt() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int midInt() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int bigInt() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int signedInt() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Index 7 gives slot 18 (4 + 2 * 7), which matches addLongField.
   */
  public long longValue() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String label() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * labelOffset must refer to a string built before this call. The float, double and int values
   * are written inline.
   */
  public static int createScalarTable(FlatBufferBuilder builder,
      float primaryFloat,
      float floatValue,
      double doubleValue,
      int smallInt,
      int midInt,
      int bigInt,
      int signedInt,
      long longValue,
      int labelOffset) {
    // Order follows width: the 8-byte long and double first, then the 4-byte values. Wider fields
    // stay on their natural alignment with less padding.
    builder.startTable(9);
    ScalarTable.addLongField(builder, longValue);
    ScalarTable.addDoubleField(builder, doubleValue);
    ScalarTable.addField8(builder, labelOffset);
    ScalarTable.addField6(builder, signedInt);
    ScalarTable.addField5(builder, bigInt);
    ScalarTable.addField4(builder, midInt);
    ScalarTable.addField3(builder, smallInt);
    ScalarTable.addFloatField1(builder, floatValue);
    ScalarTable.addFloatField0(builder, primaryFloat);
    return ScalarTable.endScalarTable(builder);
  }

  public static void addFloatField0(FlatBufferBuilder builder, float field0Offset) { builder.addFloat(0, field0Offset, 0.0); }
  public static void addFloatField1(FlatBufferBuilder builder, float floatFieldOffset) { builder.addFloat(1, floatFieldOffset, 0.0); }
  public static void addDoubleField(FlatBufferBuilder builder, double doubleFieldOffset) { builder.addDouble(2, doubleFieldOffset, 0.0); }
  public static void addField3(FlatBufferBuilder builder, int field3Offset) { builder.addInt(3, field3Offset, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4Offset) { builder.addInt(4, field4Offset, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5Offset) { builder.addInt(5, field5Offset, 0); }
  public static void addField6(FlatBufferBuilder builder, int field6Offset) { builder.addInt(6, field6Offset, 0); }
  public static void addLongField(FlatBufferBuilder builder, long longFieldOffset) { builder.addLong(7, longFieldOffset, 0L); }
  public static void addField8(FlatBufferBuilder builder, int field8Offset) { builder.addOffset(8, field8Offset, 0); }
  public static int endScalarTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
