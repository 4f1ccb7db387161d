/*
 * Round-trip checks for the FlatBuffers table classes. Each case takes a fresh FlatBufferBuilder,
 * writes strings and vectors first, creates the table, finishes it as the root through finish, and
 * reads the root back through the table's accessors. Values are chosen to catch an accessor
 * reading the wrong slot or the wrong width: distinct numbers, negatives and longs beyond the int
 * range. Offsets passed as 0 leave fields absent, and their string accessors are expected to
 * return null.
 */
package app.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.flatbuffers.FlatBufferBuilder;
import java.nio.ByteBuffer;
import org.junit.Test;

public class SchemaRoundTripTest {

    /**
     * sizedByteArray copies just the finished bytes, so the wrapped buffer starts at position 0,
     * where getRootAs reads the root offset.
     */
    private static ByteBuffer finish(FlatBufferBuilder b, int root) {
        b.finish(root);
        return ByteBuffer.wrap(b.sizedByteArray());
    }

    @Test
    public void slotTablesReadBackWhatWasWritten() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        // Strings are written before create starts the table, because FlatBufferBuilder rejects
        // building an object while another is still being built.
        int label = b.createString("thermo");
        int unit = b.createString("C");
        int note = b.createString("ok");
        SensorReading r = SensorReading.getRootAs(finish(b, SensorReading.create(b, 7, label, 1.5, -2.5, 3.25,
                21.5f, 0.4f, (byte) 3, 99, 1013.25f, unit, 123456789012L, note)));
        assertEquals(7, r.getSerial());
        assertEquals("thermo", r.getLabel());
        // A delta of 0 works because floats and doubles pass through the buffer bit for bit; the
        // values used here are also exact in binary.
        assertEquals(-2.5, r.getY(), 0);
        assertEquals(0.4f, r.getHumidity(), 0);
        assertEquals(3, r.getStatus());
        assertEquals(99, r.getCount());
        assertEquals(1013.25f, r.getPressure(), 0);
        assertEquals("C", r.getUnit());
        // 123456789012 does not fit in 32 bits, so this checks that all 64 bits of the long
        // survive.
        assertEquals(123456789012L, r.getStamp());
        assertEquals("ok", r.getNote());

        b = new FlatBufferBuilder();
        // The element strings exist before the vector that points to them, and the vector is
        // finished before the next one starts.
        int names = NameTable.createNamesVector(b, new int[] {b.createString("a"), b.createString("b")});
        int tags = NameTable.createTagsVector(b, new int[] {b.createString("t")});
        int title = b.createString("title");
        // Java evaluates these createString arguments before create runs, so they are still
        // written before the table begins.
        NameTable n = NameTable.getRootAs(finish(b, NameTable.create(b, 0, names, (byte) 1, (byte) 2, (byte) 3,
                tags, title, b.createString("sub"), 42L, b.createString("me"))));
        assertEquals(2, n.getNamesCount());
        assertEquals("b", n.getNameAt(1));
        assertEquals("t", n.getTagAt(0));
        assertEquals(3, n.getThirdFlag());
        assertEquals("sub", n.getSubtitle());
        assertEquals(42L, n.getStamp());
        assertEquals("me", n.getOwner());

        b = new FlatBufferBuilder();
        int name = b.createString("speed");
        NamedValue v = NamedValue.getRootAs(finish(b, NamedValue.create(b, -5L, name)));
        assertEquals("speed", v.getName());
        // A negative long checks that the sign survives the round trip.
        assertEquals(-5L, v.getValue());

        b = new FlatBufferBuilder();
        EventStamp e = EventStamp.getRootAs(finish(b, EventStamp.create(b, (byte) 9, 1700000000000L, (byte) 4)));
        assertEquals(9, e.getFlag());
        // This value is also beyond the int range, which checks that the slot is a full long.
        assertEquals(1700000000000L, e.getTimestamp());
        assertEquals(4, e.getKind());
    }

    @Test
    public void namedTablesReadBackWhatWasWritten() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int lbl = b.createString("tok");
        // The assertions show the order: head is 1, and the six keys follow as 2 to 7, so the
        // sixth key reads 7.
        Tokens t = Tokens.getRootAsTokens(finish(b, Tokens.createTokens(b, 1, 2, 3, 4, 5, 6, 7, lbl)));
        assertEquals(1, t.getHead());
        assertEquals(2, t.getFirstKey());
        assertEquals(7, t.getSixthKey());
        assertEquals("tok", t.getLabel());

        b = new FlatBufferBuilder();
        int values = Vectors.createValuesVector(b, new float[] {0.5f});
        int x = Vectors.createXVector(b, new float[] {1f, 2f});
        int y = Vectors.createYVector(b, new float[] {3f});
        int z = Vectors.createZVector(b, new float[] {4f, 5f, 6f});
        int key = b.createString("k");
        Vectors vec = Vectors.getRootAsVectors(finish(b, Vectors.createVectors(b, values, x, y, z, 77L, key)));
        assertEquals(0.5f, vec.getValueAt(0), 0);
        assertEquals(2f, vec.getXAt(1), 0);
        // The y vector has one element; its length comes from the vector header, not from the
        // other vectors.
        assertEquals(1, vec.getYLength());
        assertEquals(6f, vec.getZAt(2), 0);
        assertEquals(77L, vec.getId());
        assertEquals("k", vec.getKey());

        b = new FlatBufferBuilder();
        ByteFieldTable bf = ByteFieldTable.getRootAsByteFieldTable(finish(b,
                ByteFieldTable.createByteFieldTable(b, 11, 12, 13, (byte) -1, 15)));
        assertEquals(11, bf.key());
        assertEquals(13, bf.total());
        // -1 reads back as -1, so the byte field is read as signed.
        assertEquals(-1, bf.byteValue());
        assertEquals(15, bf.limit());

        b = new FlatBufferBuilder();
        int floats = FloatSeriesTable.createFloatsVector(b, new float[] {1.25f, 2.5f});
        int items = FloatSeriesTable.createItemsVector(b, new float[] {9f});
        FloatSeriesTable fs = FloatSeriesTable.getRootAsFloatSeriesTable(finish(b,
                FloatSeriesTable.createFloatSeriesTable(b, floats, items, 8L, b.createString("fs"))));
        assertEquals(2.5f, fs.floats(1), 0);
        assertEquals(9f, fs.items(0), 0);
        assertEquals(8L, fs.longValue());
        assertEquals("fs", fs.label());

        b = new FlatBufferBuilder();
        int nvName = b.createString("nv");
        int longs = NamedVectorTable.createLongsVector(b, new long[] {1L << 40, -3L});
        int ints = NamedVectorTable.createIntsVector(b, new int[] {4, 5, 6});
        NamedVectorTable nv = NamedVectorTable.getRootAsNamedVectorTable(finish(b,
                NamedVectorTable.createNamedVectorTable(b, nvName, longs, ints)));
        assertEquals("nv", nv.name());
        // 1L << 40 needs more than 32 bits, so this shows the longs vector keeps full-width
        // elements.
        assertEquals(1L << 40, nv.longs(0));
        assertEquals(6, nv.ints(2));

        b = new FlatBufferBuilder();
        ScalarTable s = ScalarTable.getRootAsScalarTable(finish(b,
                ScalarTable.createScalarTable(b, 1.5f, 2.5f, 3.5, 4, 5, 6, -7, 8L, b.createString("s"))));
        assertEquals(1.5f, s.primaryFloat(), 0);
        assertEquals(3.5, s.doubleValue(), 0);
        // A negative value checks that signedInt keeps its sign.
        assertEquals(-7, s.signedInt());
        assertEquals(8L, s.longValue());
        assertEquals("s", s.label());
    }

    @Test
    public void profileTimesReadTheirOwnSlots() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int name = b.createString("n");
        int region = b.createString("eu");
        // The times 100 to 500 are all different, so an accessor that read a neighbouring slot
        // would return another number and fail. The 0 offsets leave fields such as owner absent.
        Profile p = Profile.getRootAsProfile(finish(b, Profile.createProfile(b, name, 0, 3, (byte) 2, 0, 0, 5,
                100L, 200L, 300L, 400L, region, 500L)));
        assertEquals("n", p.getName());
        assertNull(p.getOwner());
        assertEquals(200L, p.getCreatedAt());
        assertEquals(300L, p.getUpdatedAt());
        assertEquals(400L, p.getExpiry());
        assertEquals("eu", p.getRegion());
        assertEquals(5, p.getPriority());
    }

    @Test
    public void sampleTimesAndLimitReadTheirOwnSlots() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int title = b.createString("run");
        Sample s = Sample.getRootAsSample(finish(b, Sample.createSample(b, title, 30L, 1000L, 1030L, 4, 640, 12)));
        assertEquals("run", s.getTitle());
        assertEquals(30L, s.getDuration());
        // The values agree with each other: a start of 1000 plus a duration of 30 gives the end of
        // 1030.
        assertEquals(1000L, s.getStartTime());
        assertEquals(1030L, s.getEndTime());
        assertEquals(4, s.getCount());
        assertEquals(12, s.getLimit());
        // The label is expected to read back null, as an absent string field does.
        assertEquals(null, s.getLabel());
    }

    @Test
    public void intVectorHelpersWritePlainInts() {
        // Read back through TaggedTable's int vector slot.
        FlatBufferBuilder b = new FlatBufferBuilder();
        int ints = IntStruct9.createIntVector3(b, new int[] {1000, 2000, 3000});
        TaggedTable t = TaggedTable.getRootAsTaggedTable(finish(b,
                TaggedTable.createTaggedTable(b, b.createString("t"), ints, 6L, 0)));
        assertEquals(3, t.intsLength());
        assertEquals(3000, t.ints(2));
        assertEquals(6L, t.longValue());
        assertNull(t.tag());

        b = new FlatBufferBuilder();
        // 70000 needs more than 16 bits and -1 checks the sign, so a helper that wrote narrower or
        // unsigned elements would fail here.
        ints = FlagTable.createInts1Vector(b, new int[] {70000, -1});
        t = TaggedTable.getRootAsTaggedTable(finish(b, TaggedTable.createTaggedTable(b, 0, ints, 0L, 0)));
        assertEquals(70000, t.ints(0));
        assertEquals(-1, t.ints(1));
    }
}
