package app.schema;

@SuppressWarnings("unused")
public final class ShortHeader extends d.h.b.c {
  /**
   * One int and two bytes: the int goes in before the bytes, and the bytes are added in reverse
   * slot order. h gets 3, one more than the highest slot number.
   */
  public static int create(d.h.b.a builder, int intSlot0, byte byteSlot1, byte byteSlot2) {
        builder.h(3);
        addIntSlot0(builder, intSlot0);
        addByteSlot2(builder, byteSlot2);
        addByteSlot1(builder, byteSlot1);
        return endTable(builder);
    }

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static void addByteSlot1(d.h.b.a builder, byte byteSlot1) {
        builder.a(1, byteSlot1, 0);
    }

  public static void addByteSlot2(d.h.b.a builder, byte byteSlot2) {
        builder.a(2, byteSlot2, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
