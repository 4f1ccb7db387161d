package app.schema;

@SuppressWarnings("unused")
public final class TriRecord extends d.h.b.c {
  /**
   * The ints for slots 1 and 0 go in before the byte in slot 2. h gets 3, one more than the
   * highest slot.
   */
  public static int create(d.h.b.a builder, int intSlot0, int intSlot1, byte byteSlot2) {
        builder.h(3);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        addByteSlot2(builder, byteSlot2);
        return endTable(builder);
    }

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static void addIntSlot1(d.h.b.a builder, int intSlot1) {
        builder.b(1, intSlot1, 0);
    }

  public static void addByteSlot2(d.h.b.a builder, byte byteSlot2) {
        builder.a(2, byteSlot2, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
