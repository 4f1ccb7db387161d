/*
 * Reads and writes a table of two floats, a double, four ints, a long and a string label.
 * createScalarTable adds the 8-byte values first, then the label offset, the ints and the floats,
 * so wider values stay aligned with the least padding. The label string must already be built.
 * Readers use getRootAsScalarTable and get 0 for any absent number and null for an absent label.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ScalarTable extends Table {
  public static ScalarTable getRootAsScalarTable(ByteBuffer _bb) { return getRootAsScalarTable(_bb, new ScalarTable()); }
  /**
   * Sets the caller's buffer to little-endian and resolves the root from its current position, so
   * it also works on a buffer advanced past a prefix.
   */
  public static ScalarTable getRootAsScalarTable(ByteBuffer _bb, ScalarTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ScalarTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public float primaryFloat() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float floatValue() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  /**
   * doubleValue sits at index 2, so its vtable entry is 4 + 2 * 2 = 8.
   */
  public double doubleValue() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public int smallInt() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int midInt() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int bigInt() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int signedInt() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * Index 7 gives slot 18 (4 + 2 * 7), which matches addLongValue.
   */
  public long longValue() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  /**
   * Returns null when slot 8 was never written.
   */
  public String label() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }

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
    // 9 reserves vtable entries for slots 0 to 8, one for each add method below.
    builder.startTable(9);
    ScalarTable.addLongValue(builder, longValue);
    ScalarTable.addDoubleValue(builder, doubleValue);
    ScalarTable.addLabel(builder, labelOffset);
    ScalarTable.addSignedInt(builder, signedInt);
    ScalarTable.addBigInt(builder, bigInt);
    ScalarTable.addMidInt(builder, midInt);
    ScalarTable.addSmallInt(builder, smallInt);
    ScalarTable.addFloatValue(builder, floatValue);
    ScalarTable.addPrimaryFloat(builder, primaryFloat);
    return ScalarTable.endScalarTable(builder);
  }

  /**
   * A value equal to 0.0 is dropped, and the reader's 0.0f fallback returns the same value. A
   * -0.0f also compares equal, so it is dropped and reads back as 0.0f.
   */
  public static void addPrimaryFloat(FlatBufferBuilder builder, float primaryFloat) { builder.addFloat(0, primaryFloat, 0.0); }
  public static void addFloatValue(FlatBufferBuilder builder, float floatValue) { builder.addFloat(1, floatValue, 0.0); }
  public static void addDoubleValue(FlatBufferBuilder builder, double doubleValue) { builder.addDouble(2, doubleValue, 0.0); }
  public static void addSmallInt(FlatBufferBuilder builder, int smallInt) { builder.addInt(3, smallInt, 0); }
  public static void addMidInt(FlatBufferBuilder builder, int midInt) { builder.addInt(4, midInt, 0); }
  public static void addBigInt(FlatBufferBuilder builder, int bigInt) { builder.addInt(5, bigInt, 0); }
  public static void addSignedInt(FlatBufferBuilder builder, int signedInt) { builder.addInt(6, signedInt, 0); }
  public static void addLongValue(FlatBufferBuilder builder, long longValue) { builder.addLong(7, longValue, 0L); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(8, labelOffset, 0); }
  public static int endScalarTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
