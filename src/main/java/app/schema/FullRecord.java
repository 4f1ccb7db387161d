package app.schema;

@SuppressWarnings("unused")
public final class FullRecord extends d.h.b.c {
  /**
   * All twenty-three int slots go in first, from the highest slot down, then the five byte slots
   * (23, 17, 16, 15, 14). So add order follows value width, not parameter order. Keep that
   * grouping when a slot is added.
   */
  public static int create(d.h.b.a builder, int intSlot0, int intSlot1, int intSlot2, int intSlot3, int intSlot4, int intSlot5, int intSlot6, int intSlot7, int intSlot8, int intSlot9, int intSlot10, int intSlot11, int intSlot12, int intSlot13, byte byteSlot14, byte byteSlot15, byte byteSlot16, byte byteSlot17, int intSlot18, int intSlot19, int intSlot20, int intSlot21, int intSlot22, byte byteSlot23, int intSlot24, int intSlot25, int intSlot26, int intSlot27) {
        // This is 28, one more than the highest slot used (27), the same rule as h(3) for slots 0
        // to 2 elsewhere. A new slot 28 would need it raised to 29.
        builder.h(28);
        addIntSlot27(builder, intSlot27);
        addIntSlot26(builder, intSlot26);
        addIntSlot25(builder, intSlot25);
        addIntSlot24(builder, intSlot24);
        addIntSlot22(builder, intSlot22);
        addIntSlot21(builder, intSlot21);
        addIntSlot20(builder, intSlot20);
        addIntSlot19(builder, intSlot19);
        addIntSlot18(builder, intSlot18);
        addIntSlot13(builder, intSlot13);
        addIntSlot12(builder, intSlot12);
        addIntSlot11(builder, intSlot11);
        addIntSlot10(builder, intSlot10);
        addIntSlot9(builder, intSlot9);
        addIntSlot8(builder, intSlot8);
        addIntSlot7(builder, intSlot7);
        addIntSlot6(builder, intSlot6);
        addIntSlot5(builder, intSlot5);
        addIntSlot4(builder, intSlot4);
        addIntSlot3(builder, intSlot3);
        addIntSlot2(builder, intSlot2);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        addByteSlot23(builder, byteSlot23);
        addByteSlot17(builder, byteSlot17);
        addByteSlot16(builder, byteSlot16);
        addByteSlot15(builder, byteSlot15);
        addByteSlot14(builder, byteSlot14);
        return endTable(builder);
    }

  /**
   * Every int adder here passes its own slot number and 0 as the third argument. Only the slot
   * number tells fields apart, so two adders must never share one.
   */
  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static void addIntSlot1(d.h.b.a builder, int intSlot1) {
        builder.b(1, intSlot1, 0);
    }

  public static void addIntSlot2(d.h.b.a builder, int intSlot2) {
        builder.b(2, intSlot2, 0);
    }

  public static void addIntSlot3(d.h.b.a builder, int intSlot3) {
        builder.b(3, intSlot3, 0);
    }

  public static void addIntSlot4(d.h.b.a builder, int intSlot4) {
        builder.b(4, intSlot4, 0);
    }

  public static void addIntSlot5(d.h.b.a builder, int intSlot5) {
        builder.b(5, intSlot5, 0);
    }

  public static void addIntSlot6(d.h.b.a builder, int intSlot6) {
        builder.b(6, intSlot6, 0);
    }

  public static void addIntSlot7(d.h.b.a builder, int intSlot7) {
        builder.b(7, intSlot7, 0);
    }

  public static void addIntSlot8(d.h.b.a builder, int intSlot8) {
        builder.b(8, intSlot8, 0);
    }

  public static void addIntSlot9(d.h.b.a builder, int intSlot9) {
        builder.b(9, intSlot9, 0);
    }

  public static void addIntSlot10(d.h.b.a builder, int intSlot10) {
        builder.b(10, intSlot10, 0);
    }

  public static void addIntSlot11(d.h.b.a builder, int intSlot11) {
        builder.b(11, intSlot11, 0);
    }

  public static void addIntSlot12(d.h.b.a builder, int intSlot12) {
        builder.b(12, intSlot12, 0);
    }

  public static void addIntSlot13(d.h.b.a builder, int intSlot13) {
        builder.b(13, intSlot13, 0);
    }

  /**
   * The byte slots use a with a byte value, where the int slots use b.
   */
  public static void addByteSlot14(d.h.b.a builder, byte byteSlot14) {
        builder.a(14, byteSlot14, 0);
    }

  public static void addByteSlot15(d.h.b.a builder, byte byteSlot15) {
        builder.a(15, byteSlot15, 0);
    }

  public static void addByteSlot16(d.h.b.a builder, byte byteSlot16) {
        builder.a(16, byteSlot16, 0);
    }

  public static void addByteSlot17(d.h.b.a builder, byte byteSlot17) {
        builder.a(17, byteSlot17, 0);
    }

  public static void addIntSlot18(d.h.b.a builder, int intSlot18) {
        builder.b(18, intSlot18, 0);
    }

  public static void addIntSlot19(d.h.b.a builder, int intSlot19) {
        builder.b(19, intSlot19, 0);
    }

  public static void addIntSlot20(d.h.b.a builder, int intSlot20) {
        builder.b(20, intSlot20, 0);
    }

  public static void addIntSlot21(d.h.b.a builder, int intSlot21) {
        builder.b(21, intSlot21, 0);
    }

  public static void addIntSlot22(d.h.b.a builder, int intSlot22) {
        builder.b(22, intSlot22, 0);
    }

  public static void addByteSlot23(d.h.b.a builder, byte byteSlot23) {
        builder.a(23, byteSlot23, 0);
    }

  public static void addIntSlot24(d.h.b.a builder, int intSlot24) {
        builder.b(24, intSlot24, 0);
    }

  public static void addIntSlot25(d.h.b.a builder, int intSlot25) {
        builder.b(25, intSlot25, 0);
    }

  public static void addIntSlot26(d.h.b.a builder, int intSlot26) {
        builder.b(26, intSlot26, 0);
    }

  public static void addIntSlot27(d.h.b.a builder, int intSlot27) {
        builder.b(27, intSlot27, 0);
    }

  /**
   * data must not be null, since data.length is read first. An empty array gives a zero-length
   * vector, because the loop body never runs.
   */
  public static int createIntVector(d.h.b.a builder, int[] data) {
        builder.c(4, data.length, 4);
        // elements are prepended, so the array is walked from the end
        for (int index = data.length - 1; index >= 0; index--) {
            // Each element goes through a here; createOffsetVector is identical except that it
            // uses b per element.
            builder.a(data[index]);
        }
        return builder.c();
    }

  /**
   * Same shape as createIntVector; only the per-element call differs, so pick the one that matches
   * how the elements will be read back.
   */
  public static int createOffsetVector(d.h.b.a builder, int[] data) {
        builder.c(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.b(data[index]);
        }
        return builder.c();
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
