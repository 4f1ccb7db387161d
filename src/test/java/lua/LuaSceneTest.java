/*
 * Runs LuaActivity and LuaDialog on a Lua script written to a temporary file. The tests check that
 * the script builds the view, receives lifecycle and back-press calls, and that scenes are counted
 * and logged. SCRIPT adds a TextView labelled "Hello from Lua" to its view, appends to a global
 * events string on resume and pause, and answers back presses with the global keep. The tests read
 * and set those globals through luaView.a.
 */
package lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vision.lib.R;
import com.vision.lib.lua.ActivityTracker;
import com.vision.lib.lua.SceneCounter;
import com.vision.lib.storage.prefs.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaSceneTest {

    /**
     * Joined with newlines so each Lua statement sits on its own line. The script reads bridge and
     * view as globals, so the host must define them before running it.
     */
    private static final String SCRIPT = String.join("\n",
            "events = ''",
            "local label = luajava.newInstance('android.widget.TextView', bridge:getActivity())",
            "label:setText('Hello from Lua')",
            "view:addView(label)",
            "function onResume() events = events .. 'resume ' end",
            "function onPause() events = events .. 'pause ' end",
            "function onBackPressed() return keep end",
            "function getEvents() return events end");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Intent scene(String name) throws Exception {
        // Each call writes a file named after the scene into the rule's folder, which JUnit
        // deletes after every test.
        File script = folder.newFile(name + ".lua");
        Files.write(script.toPath(), SCRIPT.getBytes("UTF-8"));
        // The scene extra is the name under which the scene is counted and logged; uri carries the
        // script's file path.
        return new Intent().putExtra("scene", name).putExtra("uri", script.getPath());
    }

    private static String label(LuaActivity activity) {
        return ((TextView) activity.luaView.getChildAt(0)).getText().toString();
    }

    @Test
    public void sceneRunsItsScriptThroughItsLifeAndIsCounted() throws Exception {
        ActivityController<LuaActivity> controller = Robolectric.buildActivity(LuaActivity.class, scene("hello")).setup();
        // Runs pending main-looper work before the script-built view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        LuaActivity activity = controller.get();
        assertSame(activity.luaView, activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
        assertEquals("Hello from Lua", label(activity));
        // After create, both the in-memory count and the Prefs entry under the scene name read 1.
        assertEquals(1, (int) SceneCounter.getInstance().counts.get("hello"));
        assertEquals(1, Prefs.get(activity).getInt("hello", 0));

        controller.pause();
        // Calls the script's getEvents. After resume and then pause, the events string ends in
        // "pause ".
        assertTrue(activity.luaView.a("getEvents", new Object[0]).toString().endsWith("pause "));
        controller.stop().destroy();
        // Destroy drops the count to 0 and logs a create line and then a destroy line under Stats.
        // Five seconds later the scene's entry has left counts altogether.
        assertEquals(0, (int) SceneCounter.getInstance().counts.get("hello"));
        assertEquals("hello create 0", ShadowLog.getLogsForTag("Stats").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("Stats").get(1).msg.startsWith("hello destroy "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(SceneCounter.getInstance().counts.get("hello"));
    }

    @Test
    public void backPressIsKeptOnlyWhenTheScriptReturnsTrue() throws Exception {
        LuaActivity kept = Robolectric.buildActivity(LuaActivity.class, scene("kept")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Sets the script's global keep, which its onBackPressed returns. true keeps the activity
        // open; false lets it finish.
        kept.luaView.a("keep", true);
        kept.onBackPressed();
        assertFalse(kept.isFinishing());

        LuaActivity left = Robolectric.buildActivity(LuaActivity.class, scene("left")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        left.luaView.a("keep", false);
        left.onBackPressed();
        assertTrue(left.isFinishing());
    }

    @Test
    public void dialogSceneSitsInTheDialogRootAndATapOutsideItCloses() throws Exception {
        Intent intent = scene("dialog").putExtra("luaAction", "dismiss");
        ActivityController<LuaDialog> controller = Robolectric.buildActivity(LuaDialog.class, intent).setup();
        LuaDialog dialog = controller.get();
        LinearLayout root = dialog.findViewById(R.id.dialog_root);
        assertSame(dialog.luaView, root.getChildAt(0));
        assertEquals("Hello from Lua", label(dialog));
        // ActivityTracker.open holds LuaDialog's class while the dialog lives and drops it on
        // destroy.
        assertTrue(ActivityTracker.open.contains(LuaDialog.class));

        // A tap on the script's own view leaves the dialog open. Only a tap on the surrounding
        // root finishes it, with the dialog_top_out exit animation.
        dialog.luaView.performClick();
        assertFalse(dialog.isFinishing());
        root.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(R.anim.dialog_top_out, shadowOf(dialog).getPendingTransitionExitAnimationResourceId());
        controller.destroy();
        assertFalse(ActivityTracker.open.contains(LuaDialog.class));
    }
}
