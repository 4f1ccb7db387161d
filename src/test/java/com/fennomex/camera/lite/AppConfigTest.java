/*
 * Checks that AppConfig gives fixed defaults when no config file exists, and takes its values from
 * app_c_v3.prop in the files directory once that file is written. It also checks that values
 * AppConfig rejects fall back to those defaults. The file is written with
 * HomeActivityTest.writeConfig.
 */
package com.fennomex.camera.lite;

import static com.fennomex.camera.lite.HomeActivityTest.writeConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennomex.camera.lite.v.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsWithoutAConfigFile() {
        // With no file, the interval is one hour in milliseconds. The slot named slot reads as an
        // empty string, index 1, muted and not prefetched.
        AppConfig config = AppConfig.getInstance(app);
        assertEquals(3_600_000L, config.getIntervalMillis());
        assertEquals("08:00:00-20:00:00", config.getTimeWindow());
        assertFalse(config.isPreloadCaptureEnabled());
        assertFalse(config.isPreloadSecondEnabled());
        assertEquals("", config.getDeString("slot"));
        assertEquals(1, config.getSlotIndex("slot"));
        assertTrue(config.isMuted("slot"));
        assertFalse(config.isPrefetch("slot"));
    }

    @Test
    public void theFetchedFileOverridesAndOutOfRangeValuesFallBack() throws Exception {
        // The interval key is given in seconds, so 7200 comes back as 7_200_000 ms. A flag of 1
        // reads as true, while the value 2 for the second preload flag reads as false.
        writeConfig("app_c_v3.prop", "ho.pr.l.c.i.t=7200\nho.p.l.c.p.t=09:30:00-18:00:00\nho.a.pre.lo.ca.p.n.e=1\n"
                + "ho.a.pre.lo.ca.s.o.e=2\nslot_de_str=fb:1;adm:2\nslot_i=3\nslot_mute=0\nslot_pre=1\n");
        AppConfig config = AppConfig.getInstance(app);
        assertEquals(7_200_000L, config.getIntervalMillis());
        assertEquals("09:30:00-18:00:00", config.getTimeWindow());
        assertTrue(config.isPreloadCaptureEnabled());
        assertFalse(config.isPreloadSecondEnabled());
        assertEquals("fb:1;adm:2", config.getDeString("slot"));
        assertEquals(3, config.getSlotIndex("slot"));
        assertFalse(config.isMuted("slot"));
        assertTrue(config.isPrefetch("slot"));

        // The same instance sees the rewritten file. An interval of 90000 is rejected and so is
        // the non-numeric index x, so both getters return their defaults.
        writeConfig("app_c_v3.prop", "ho.pr.l.c.i.t=90000\nslot_i=x\n");
        assertEquals(3_600_000L, config.getIntervalMillis());
        assertEquals(1, config.getSlotIndex("slot"));
    }
}
