/*
 * Holds a string name, a vector of longs and a vector of ints. Writers build the string and both
 * vectors first, then pass their offsets to createNamedVectorTable. Readers start from
 * getRootAsNamedVectorTable and index into each vector. An absent slot gives a length of 0 and a
 * null name.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NamedVectorTable extends Table {
  public static NamedVectorTable getRootAsNamedVectorTable(ByteBuffer _bb) { return getRootAsNamedVectorTable(_bb, new NamedVectorTable()); }
  public static NamedVectorTable getRootAsNamedVectorTable(ByteBuffer _bb, NamedVectorTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public NamedVectorTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Each long takes 8 bytes, so element j starts j * 8 bytes past the vector start. Keep j below
   * longsLength(), since the index is not checked.
   */
  public long longs(int j) { int o = __offset(6); return o != 0 ? bb.getLong(__vector(o) + j * 8) : 0; }
  public int longsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public int ints(int j) { int o = __offset(8); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int intsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

  public static int createNamedVectorTable(FlatBufferBuilder builder,
      int nameOffset,
      int longsOffset,
      int intsOffset) {
    builder.startTable(3);
    // Slots are added in reverse as 2, 1, 0. Any of the offsets may be 0, which leaves that slot
    // absent.
    NamedVectorTable.addInts(builder, intsOffset);
    NamedVectorTable.addLongs(builder, longsOffset);
    NamedVectorTable.addName(builder, nameOffset);
    return NamedVectorTable.endNamedVectorTable(builder);
  }

  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addLongs(FlatBufferBuilder builder, int longsOffset) { builder.addOffset(1, longsOffset, 0); }
  // The builder prepends, so elements are written from last to first.
  public static int createLongsVector(FlatBufferBuilder builder, long[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]); return builder.endVector(); }
  public static void addInts(FlatBufferBuilder builder, int intsOffset) { builder.addOffset(2, intsOffset, 0); }
  /**
   * For {10, 20} the loop adds 20 then 10, and endVector writes the count 2 first, so ints(0)
   * reads 10. Element size and alignment are 4 here, against 8 for the long vector.
   */
  public static int createIntsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int endNamedVectorTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
