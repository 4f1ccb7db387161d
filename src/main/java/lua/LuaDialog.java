/*
 * Lua screen shown as a dialog. It builds the view directly rather than through a load callback,
 * then attaches the bridge and script. In dismiss mode it wraps the view in a container that
 * closes the screen when tapped outside the view; otherwise the view fills the content. It
 * registers its class with ActivityTracker for its lifetime and plays a closing animation on
 * finish.
 */
package lua;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.vision.lib.R;
import com.vision.lib.lua.ActivityTracker;

import d.o.a.d.f_2;

public class LuaDialog extends LuaActivity{
	@Override
	protected final void createView() {
		
		luaView = f_2.a(this, sceneName);
		
		initBridge(luaView);
		loadScript(luaView);
			  
		if(isDismissMode){
			setContentView(R.layout.lua_screen_dialog);
			LinearLayout dialogContainer = findViewById(R.id.dialog_root);
			dialogContainer.addView(luaView);
			
			 luaView.setOnClickListener(new NoopClickListener(this));
			 dialogContainer.setOnClickListener(new FinishClickListener(this));

		}
		else{
			 setContentView(luaView);
		}

		//设置弹框的宽度和高度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width  = getResources().getDisplayMetrics().widthPixels ;
		lp.height = getResources().getDisplayMetrics().heightPixels;
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,R.anim.dialog_top_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.add(getClass());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(getClass());
	}
}
