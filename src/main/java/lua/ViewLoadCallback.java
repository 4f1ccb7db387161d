/*
 * Receives the created Lua view and stores it on the activity; if it is non-null, attaches the
 * bridge, loads the script and makes the view the content.
 */
package lua;

import d.o.a.d.f_2;

final class ViewLoadCallback implements f_2.a {
    final LuaActivity activity;

    ViewLoadCallback(LuaActivity activity) {
        this.activity = activity;
    }

    public final void a(f_2 view) {
    	activity.luaView = view;
        if (activity.luaView != null) {
        	activity.initBridge(activity.luaView);
        	activity.loadScript(activity.luaView);
        	activity.setContentView(activity.luaView);
        } 
    }
}
