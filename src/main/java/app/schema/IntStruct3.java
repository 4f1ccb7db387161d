/*
 * Writes, with no reader, a three-slot table of two offsets to already built objects and one int,
 * adding slots from last to first between startTable and endTable.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntStruct3 extends Table {

  public static int createIntStruct3(FlatBufferBuilder builder, int field0, int field1, int field2) {
    builder.startTable(3);
    IntStruct3.addField2(builder, field2);
    IntStruct3.addField1(builder, field1);
    IntStruct3.addField0(builder, field0);
    return IntStruct3.endIntStruct3(builder);
  }

  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  /**
   * Unlike slots 0 and 1, slot 2 holds a plain int, so it is stored inline rather than converted
   * to a relative offset.
   */
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
  public static int endIntStruct3(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
