/*
 * Writes an eight-slot table in which every slot takes an offset, plus eight identical helpers
 * that turn an int array into a vector. A caller builds the vectors first, because the builder
 * cannot start a vector inside an open table. The caller then passes the returned offsets to
 * createIntStruct8. Nothing here reads the table back.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntStruct8 extends Table {

  public static int createIntStruct8(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4, int field5, int field6, int field7) {
    // 8 reserves vtable entries for slots 0 to 7. Any slot whose add call is skipped or receives 0
    // is left absent.
    builder.startTable(8);
    IntStruct8.addField7(builder, field7);
    IntStruct8.addField6(builder, field6);
    IntStruct8.addField5(builder, field5);
    IntStruct8.addField4(builder, field4);
    IntStruct8.addField3(builder, field3);
    IntStruct8.addField2(builder, field2);
    IntStruct8.addField1(builder, field1);
    IntStruct8.addField0(builder, field0);
    return IntStruct8.endIntStruct8(builder);
  }

  /**
   * addOffset turns the absolute builder offset into one relative to where it is written, so the
   * value must come from this same builder.
   */
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addField7(FlatBufferBuilder builder, int field7) { builder.addOffset(7, field7, 0); }
  public static int endIntStruct8(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  // The builder prepends, so elements are written from last to first.
  public static int createIntVector0(FlatBufferBuilder builder, int[] data) {
    // Element size 4 and alignment 4 match the 32-bit ints. For {7, 8} the loop adds 8 then 7, and
    // endVector writes the length 2 ahead of them.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  /**
   * Same body as createIntVector0. The result is not bound to any slot until it is passed to an
   * add call.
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
  public static int createIntVector7(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
}
