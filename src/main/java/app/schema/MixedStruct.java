/*
 * Writes, with no reader, a four-slot table of one inline int, two offsets and one byte. The three
 * 4-byte slots are added before the byte, so the byte goes last.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class MixedStruct extends Table {

  public static int createMixedStruct(FlatBufferBuilder builder, int field0, int field1, int field2, byte flag) {
    builder.startTable(4);
    MixedStruct.addField2(builder, field2);
    MixedStruct.addField1(builder, field1);
    MixedStruct.addField0(builder, field0);
    MixedStruct.addByteField(builder, flag);
    return MixedStruct.endMixedStruct(builder);
  }

  /**
   * Slot 0 stores field0 as a plain int, while slots 1 and 2 expect offsets from the same builder.
   */
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addInt(0, field0, 0); }
  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addOffset(2, field2, 0); }
  public static void addByteField(FlatBufferBuilder builder, byte byteField) { builder.addByte(3, byteField, 0); }
  public static int endMixedStruct(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
