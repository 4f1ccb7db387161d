/*
 * Holds a name string, an int vector, a long and a tag string. Writers create both strings and the
 * vector before calling createTaggedTable, which adds the long first and then the three offsets.
 * Readers begin with getRootAsTaggedTable. Absent slots read as null strings, a zero-length vector
 * or 0L.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TaggedTable extends Table {
  public static TaggedTable getRootAsTaggedTable(ByteBuffer _bb) { return getRootAsTaggedTable(_bb, new TaggedTable()); }
  public static TaggedTable getRootAsTaggedTable(ByteBuffer _bb, TaggedTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TaggedTable __assign(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Element j is read 4 * j bytes past the vector start. The index is not checked against
   * intsLength().
   */
  public int ints(int j) { int o = __offset(6); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int intsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public long longValue() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String tag() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createTaggedTable(FlatBufferBuilder builder,
      int nameOffset,
      int intsOffset,
      long longValue,
      int tagOffset) {
    builder.startTable(4);
    // A longValue of 0L is skipped as the default, and longValue() still returns 0L because an
    // absent slot reads as zero.
    TaggedTable.addLongValue(builder, longValue);
    TaggedTable.addTag(builder, tagOffset);
    TaggedTable.addInts(builder, intsOffset);
    TaggedTable.addName(builder, nameOffset);
    return TaggedTable.endTaggedTable(builder);
  }

  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  /**
   * intsOffset can be the result of createIntsVector. For {9} that vector holds the count 1 and
   * then the int 9, and an empty array reads back as intsLength() 0.
   */
  public static void addInts(FlatBufferBuilder builder, int intsOffset) { builder.addOffset(1, intsOffset, 0); }
  // The builder prepends, so elements are written from last to first.
  public static int createIntsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addLongValue(FlatBufferBuilder builder, long longValue) { builder.addLong(2, longValue, 0L); }
  public static void addTag(FlatBufferBuilder builder, int tagOffset) { builder.addOffset(3, tagOffset, 0); }
  public static int endTaggedTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
