/*
 * Builds a one-slot table in a FlatBufferBuilder: create opens it, stores the int through
 * addOffset (so 0 leaves the slot out) and returns the finished table's offset.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class CountRecord extends Table {
  /**
   * A single int slot, so startTable gets 1.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0) {
        builder.startTable(1);
        addIntSlot0(builder, intSlot0);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        builder.addOffset(0, intSlot0, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
