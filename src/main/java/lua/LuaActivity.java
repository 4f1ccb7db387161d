/*
 * Hosts a Lua-scripted screen. onCreate resolves a scene name from the launching intent and counts
 * open screens per scene in the shared SceneCounter. It then builds the view through createView
 * and logs a per-scene creation count kept in Prefs. Once a view exists, initBridge and loadScript
 * attach the Java bridge and run the script named by the intent's uri. Back presses and lifecycle
 * events are forwarded to the script by name, and onDestroy undoes the counter increment and posts
 * a delayed message to the counter's handler.
 */
package lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.vision.lib.Stats;
import com.vision.lib.lua.Bridge;
import com.vision.lib.lua.LuaBindings;
import com.vision.lib.lua.SceneCounter;
import com.vision.lib.storage.prefs.Prefs;

import d.o.a.d.f_2;

import java.util.HashMap;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class LuaActivity extends Activity {
	protected f_2 luaView;	
	protected String sceneName;
	private long startTime = 0;
	protected boolean isDismissMode = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The scene comes from the "scene" extra, or else from the first path segment of "uri"; a
		// uri of "shop/main" gives the scene "shop". With neither extra, sceneName is null and the
		// counter map below is keyed on null.
		sceneName = getIntent() != null&&getIntent().hasExtra("scene")?getIntent().getStringExtra("scene") : (getIntent() != null&&getIntent().hasExtra("uri")?getIntent().getStringExtra("uri").split("/")[0]:null);
		// Dismiss mode is read before createView so that subclasses such as LuaDialog can choose
		// their layout from it.
		if("dismiss".equals(getIntent().getStringExtra("luaAction"))) isDismissMode = true;
		// count the open screens of this scene
		SceneCounter counter = SceneCounter.getInstance();
		// A scene not yet in the map starts at 1 and grows by one for each created screen;
		// onDestroy decrements the same key.
		if (counter.counts == null) {
			counter.counts = new HashMap<>();
		}
		if (counter.counts.get(sceneName) == null) {
			counter.counts.put(sceneName, 1);
		} else {
			counter.counts.put(sceneName, counter.counts.get(sceneName) + 1);
		}
		createView();
		startTime = System.currentTimeMillis();
		
		// cnt is the number of earlier creations stored for this scene, so the first creation logs
		// 0 and stores 1.
		int cnt = Prefs.get(this).getInt(sceneName, 0);
		Prefs.get(this).edit().putInt(sceneName, cnt+1).apply();
		Stats.log(sceneName, "create", cnt);		
	}
	/**
	 * Registers LuaBindings with f_2 and exposes a Bridge for this activity to the script under
	 * the name "bridge"; both callers run this before loadScript.
	 */
	protected final void initBridge(f_2 view){
		f_2.a(LuaBindings.class);
		view.a("bridge", new Bridge(this));
		view.setUseStandardSyntax(true);

	}
	/**
	 * Loads the script named by the "uri" extra, which may be null, with a ScriptCallback whose
	 * handlers do nothing.
	 */
	public final void loadScript(f_2 view){
		view.a(getUri(), new ScriptCallback(this));
	}
	
	
	@Override	
	public void onBackPressed() {
		try {
			if(luaView != null){
				// The script's onBackPressed can return true to consume the back press; a null or
				// non-boolean result, false, or no view falls through to the default behaviour.
				Object retval = luaView.a("onBackPressed", new Object[0]);
				if(retval != null){
					LuaValue result = CoerceJavaToLua.coerce(retval);
					if(result.isboolean() && result.optboolean(false)){
						return;
					}
				}
			}
			super.onBackPressed();
		} catch (Exception e) {
			super.onBackPressed();
		}
	}
	
	private String getUri(){
		if(getIntent() != null&&getIntent().hasExtra("uri")){
			return getIntent().getStringExtra("uri");
		}
		return null;
	}
	
	/**
	 * The view is delivered to ViewLoadCallback, which stores it in luaView and sets it as
	 * content; until then luaView is null and the lifecycle forwards below are skipped.
	 */
	protected void createView() {
		f_2.a(this,sceneName,new ViewLoadCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(luaView != null)
		{
			// The script receives onDestroy before f() is called on the view.
			luaView.a("onDestroy", new Object[0]);  
			luaView.f();
		}
		long endTime = System.currentTimeMillis();
		Stats.log(sceneName, "destroy", endTime-startTime);
		SceneCounter counter = SceneCounter.getInstance();
		if (counter.counts == null) {
			counter.counts = new HashMap<>();
		}
		// Only a scene already counted is decremented; the count can reach zero, but the key stays
		// in the map.
		if (counter.counts.get(sceneName) != null) {
			counter.counts.put(sceneName, counter.counts.get(sceneName) - 1);
		}
		// report the closed scene to the counter's handler after a delay
		if (counter.handler.hasMessages(0)) {
			counter.handler.removeMessages(0);
		}
		Message message = new Message();
		message.what = 0;
		message.obj = sceneName;
		counter.handler.sendMessageDelayed(message, 5000L);
	}

    @Override
    protected void onPause() {
        super.onPause();
        if(luaView != null)
        luaView.a("onPause", new Object[0]);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(luaView != null)
        luaView.a("onResume", new Object[0]);
    }

    @Override
    protected void onStart() {
        super.onStart();      
        if(luaView != null)
        luaView.a("onStart", new Object[0]);
    }

    @Override
    protected void onStop() {
        super.onStop();      
        if(luaView != null)
        luaView.a("onStop", new Object[0]);
    }
	
}
