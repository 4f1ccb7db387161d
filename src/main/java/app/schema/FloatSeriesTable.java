/*
 * Holds two float vectors, a long and a string in one FlatBuffers table. A writer builds the
 * vectors with createFloatsVector and createItemsVector and the string with the builder, then
 * passes their offsets to createFloatSeriesTable. A reader gets the root with
 * getRootAsFloatSeriesTable and reads elements by index. Absent vectors report length 0, and an
 * absent label reads as null.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FloatSeriesTable extends Table {
  public static FloatSeriesTable getRootAsFloatSeriesTable(ByteBuffer _bb) { return getRootAsFloatSeriesTable(_bb, new FloatSeriesTable()); }
  public static FloatSeriesTable getRootAsFloatSeriesTable(ByteBuffer _bb, FloatSeriesTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FloatSeriesTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * __vector(o) follows the stored offset to the first element, so element j starts j * 4 bytes
   * in. j must stay below floatsLength(), since the index is not checked here.
   */
  public float floats(int j) { int o = __offset(4); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int floatsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public float items(int j) { int o = __offset(6); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int itemsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public long longValue() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String label() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createFloatSeriesTable(FlatBufferBuilder builder,
      int floatsOffset,
      int itemsOffset,
      long longValue,
      int labelOffset) {
    builder.startTable(4);
    // The 8-byte long goes first, before the 4-byte offsets, so it keeps 8-byte alignment with the
    // least padding.
    FloatSeriesTable.addLongValue(builder, longValue);
    FloatSeriesTable.addLabel(builder, labelOffset);
    FloatSeriesTable.addItems(builder, itemsOffset);
    FloatSeriesTable.addFloats(builder, floatsOffset);
    return FloatSeriesTable.endFloatSeriesTable(builder);
  }

  public static void addFloats(FlatBufferBuilder builder, int floatsOffset) { builder.addOffset(0, floatsOffset, 0); }
  // The builder prepends, so elements are written from last to first.
  public static int createFloatsVector(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addItems(FlatBufferBuilder builder, int itemsOffset) { builder.addOffset(1, itemsOffset, 0); }
  /**
   * Uses the same layout as createFloatsVector. With {0.5f, 1.5f} it writes 1.5f then 0.5f, and
   * the reader sees them in the given order.
   */
  public static int createItemsVector(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addLongValue(FlatBufferBuilder builder, long longValue) { builder.addLong(2, longValue, 0L); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(3, labelOffset, 0); }
  public static int endFloatSeriesTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
