/*
 * Builds, but never reads, a six-slot table holding four offsets to objects already in the buffer,
 * one int and one byte. createFlagTable adds slots 5 down to 0 and the byte last. The referenced
 * objects, and any vector from createInts1Vector, must be finished before it opens the table.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlagTable extends Table {
  public static int createFlagTable(FlatBufferBuilder builder,
      int field0,
      int field1,
      byte flag,
      int field3,
      int field4,
      int field5) {
    builder.startTable(6);
    FlagTable.addField5(builder, field5);
    FlagTable.addField4(builder, field4);
    FlagTable.addField3(builder, field3);
    FlagTable.addField1(builder, field1);
    FlagTable.addField0(builder, field0);
    FlagTable.addByteField(builder, flag);
    return FlagTable.endFlagTable(builder);
  }

  /**
   * An offset of 0 matches the default, so the slot is left out and the field reads as absent.
   */
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addByteField(FlatBufferBuilder builder, byte flag) { builder.addByte(2, flag, 0); }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addInt(4, field4, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static int endFlagTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  // The builder prepends, so elements are written from last to first.
  public static int createInts1Vector(FlatBufferBuilder builder, int[] data) {
    // For data {1, 2, 3} the loop adds 3, 2, then 1, and endVector writes the count 3 ahead of
    // them. An empty array yields a zero-length vector.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
}
