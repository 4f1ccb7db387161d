/*
 * Writes, with no reader, a five-slot table of four offsets and one short. createArray0Vector
 * builds a vector of offsets to objects already in the buffer.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ShortTable extends Table {
  public static int createShortTable(FlatBufferBuilder builder,
      int field0,
      int field1,
      short shortField,
      int field3,
      int field4) {
    builder.startTable(5);
    ShortTable.addField4(builder, field4);
    ShortTable.addField3(builder, field3);
    ShortTable.addField1(builder, field1);
    ShortTable.addField0(builder, field0);
    // The 2-byte short is added after the 4-byte offsets, so it does not push them off alignment.
    ShortTable.addShortField(builder, shortField);
    return ShortTable.endShortTable(builder);
  }

  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addShortField(FlatBufferBuilder builder, short shortField) { builder.addShort(2, shortField, 0); }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static int endShortTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  // The builder prepends, so elements are written from last to first.
  public static int createArray0Vector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // addOffset turns each stored offset into one relative to its own position, so every element
    // of data must be an offset returned by this builder.
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
}
