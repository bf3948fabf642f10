/*
 * Live wallpaper service on base r. createListener builds a RollingEngine in wallpaper mode and
 * keeps it in engine. onCreate registers a receiver for five actions. When an engine exists, each
 * action either reloads the background, rereads the touch setting, or creates one icon task and
 * hands it to q.e.b. An icon task is created only when its field on the engine is null. onDestroy
 * releases the engine and unregisters the receiver.
 */
package com.galreria.funny.rolling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.util.ImageUtil;
import app.rolling.icon.window.RollingEngine;
import b.a.a.q;
import b.c.a.j.a.r;

public class WallpaperService extends r {
	
	public RollingEngine engine;
	public IconChangeReceiver receiver;
	
	@Override
	public b.c.a.c createListener() {
		engine = new RollingEngine(this);
		engine.wallpaperMode = true;
		return engine;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("Wallpaper", "registerBroadcast");
		try {
			receiver = new IconChangeReceiver();
	    	IntentFilter receiverFilter = new IntentFilter();
	    	receiverFilter.addAction("background_changed");
	    	receiverFilter.addAction("touch_enable_changed");
	    	receiverFilter.addAction("app_icon_changed");
	    	receiverFilter.addAction("photo_icon_changed");
	    	receiverFilter.addAction("icon_size_changed");
	    	registerReceiver(receiver, receiverFilter);
		} catch (Throwable t) {
			
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // engine is null if createListener never ran, hence the check.
        if (engine != null)
        	engine.release();
        Log.i("Wallpaper", "unregisterBroadcast");
		try {
			unregisterReceiver(receiver);
		} catch (Throwable t) {
			
		}
	}
	
	public class IconChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("background_changed".equals(action)) {
				if (engine != null) {
					engine.reloadBackground();
				}
			} else if ("touch_enable_changed".equals(action)) {
				if (engine != null) {
					engine.touchEnabled = ImageUtil.isTouchEnabled(context);
				}
			} else if ("app_icon_changed".equals(action)) {
				if (engine != null) {
					// A non-null field means a task was already handed off and the field has not
					// been cleared, so a repeated broadcast adds no second task.
					if (engine.appIconTask == null) {
						engine.appIconTask = engine.new AppIconTask(engine);
						q.e.b(engine.appIconTask);
					}
				}
			} else if ("photo_icon_changed".equals(action)) {
				if (engine != null) {
					if (engine.photoIconTask == null) {
						engine.photoIconTask = engine.new PhotoIconTask();
						q.e.b(engine.photoIconTask);
					}
				}
			} else if ("icon_size_changed".equals(action)) {
				if (engine != null) {
					if (engine.iconSizeTask == null) {
						engine.iconSizeTask = engine.new IconSizeTask();
						q.e.b(engine.iconSizeTask);
					}
				}
			}
		}
		
	}

}
