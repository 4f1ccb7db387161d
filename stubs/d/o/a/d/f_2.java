package d.o.a.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

/**
 * Stand-in for the Lua view engine's view (outside code that no registry serves): a RelativeLayout
 * whose scene script runs on LuaJ. A script sees this view as the global {@code view}, each
 * registered binder class under its simple name, and the globals the host sets.
 */
public class f_2 extends RelativeLayout {

    /** Called on the main thread with the view created asynchronously. */
    public interface a {
        void a(f_2 view);
    }

    /** luajava, finding classes through the app's class loader rather than the system's. */
    public static class Luajava extends LuajavaLib {
        @Override
        protected Class classForName(String name) throws ClassNotFoundException {
            return Class.forName(name, true, f_2.class.getClassLoader());
        }
    }

    private static final List<Class<?>> BINDERS = new ArrayList<>();
    private Globals globals = JsePlatform.standardGlobals();

    private f_2(Context context) {
        super(context);
        globals.load(new Luajava());
        globals.set("view", CoerceJavaToLua.coerce(this));
    }

    public static f_2 a(Context context, String scene) {
        return new f_2(context);
    }

    public static void a(Context context, String scene, a callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(a(context, scene)));
    }

    public static synchronized void a(Class<?> binder) {
        if (!BINDERS.contains(binder)) BINDERS.add(binder);
    }

    public void a(String name, Object value) {
        globals.set(name, CoerceJavaToLua.coerce(value));
    }

    /** Loads the script at uri (a file, else an asset), runs it unless the callback takes over. */
    public void a(String uri, d_2.c callback) {
        synchronized (f_2.class) {
            for (Class<?> binder : BINDERS) {
                globals.set(binder.getSimpleName(), globals.get("luajava").get("bindClass").call(binder.getName()));
            }
        }
        boolean executed = false;
        try (InputStream in = open(uri)) {
            if (callback.a(new d.o.a.f.b(uri))) return;
            LuaValue chunk = globals.load(in, uri, "t", globals);
            if (callback.a(chunk, globals, globals.get("view"))) return;
            chunk.call();
            executed = true;
        } catch (IOException | LuaError e) {
            Log.w("LuaView", "script " + uri + " failed", e);
        }
        callback.a(uri, executed);
    }

    private InputStream open(String uri) throws IOException {
        File file = new File(String.valueOf(uri));
        return file.isFile() ? new FileInputStream(file) : getContext().getAssets().open(String.valueOf(uri));
    }

    /** Calls the script's global function of that name; null when there is none or it fails. */
    public Object a(String name, Object[] args) {
        LuaValue function = globals == null ? LuaValue.NIL : globals.get(name);
        if (!function.isfunction()) return null;
        LuaValue[] values = new LuaValue[args.length];
        for (int i = 0; i < args.length; i++) values[i] = CoerceJavaToLua.coerce(args[i]);
        try {
            return function.invoke(values).arg1();
        } catch (LuaError e) {
            Log.w("LuaView", name + " failed", e);
            return null;
        }
    }

    /** LuaJ reads standard Lua 5.2 only, so the switch is kept but changes nothing. */
    public void setUseStandardSyntax(boolean useStandardSyntax) {
    }

    public void f() {
        removeAllViews();
        globals = null;
    }
}
