package app.schema;

@SuppressWarnings("unused")
public final class CountRecord extends d.h.b.c {
  /**
   * A single int slot, so h gets 1.
   */
  public static int create(d.h.b.a builder, int intSlot0) {
        builder.h(1);
        addIntSlot0(builder, intSlot0);
        return endTable(builder);
    }

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
