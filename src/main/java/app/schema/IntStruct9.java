/*
 * Writes a nine-slot table in which every slot holds an offset, along with seven identical helpers
 * that turn an int array into a vector. Vectors and other referenced objects have to be finished
 * before createIntStruct9 opens the table, because the builder will not nest them inside an open
 * table. No accessors read the table back.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntStruct9 extends Table {

  public static int createIntStruct9(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4, int field5, int field6, int field7, int field8) {
    // Slots are added from 8 down to 0. Each add only records where its value went. endTable then
    // writes a vtable of 9 entries, reusing an identical vtable already in the buffer when one
    // exists.
    builder.startTable(9);
    IntStruct9.addField8(builder, field8);
    IntStruct9.addField7(builder, field7);
    IntStruct9.addField6(builder, field6);
    IntStruct9.addField5(builder, field5);
    IntStruct9.addField4(builder, field4);
    IntStruct9.addField3(builder, field3);
    IntStruct9.addField2(builder, field2);
    IntStruct9.addField1(builder, field1);
    IntStruct9.addField0(builder, field0);
    return IntStruct9.endIntStruct9(builder);
  }

  /**
   * A field0 of 0 equals the default, so the slot is skipped and reads back as absent.
   */
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addField7(FlatBufferBuilder builder, int field7) { builder.addOffset(7, field7, 0); }
  public static void addField8(FlatBufferBuilder builder, int field8) { builder.addOffset(8, field8, 0); }
  public static int endIntStruct9(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  // The builder prepends, so elements are written from last to first.
  public static int createIntVector0(FlatBufferBuilder builder, int[] data) {
    // With {4, 5, 6} the loop adds 6, 5, then 4, and endVector writes the count 3, leaving the
    // ints in the given order after it.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  /**
   * Same body as createIntVector0. The returned offset goes to whichever add call the caller
   * picks.
   */
  public static int createIntVector1(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createIntVector2(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createIntVector3(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createIntVector4(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createIntVector5(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createIntVector6(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
}
