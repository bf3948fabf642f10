/*
 * Runs RollingEngine inside an activity window, with wallpaper mode off and touch on, on top of
 * the base class b_2. onCreate fills the inherited fields from a d_2 config in a fixed order and
 * installs the view c.a as full-size content. It then reworks the window flags for a translucent
 * status bar and registers a receiver that reloads the engine background on "background_changed".
 * onDestroy releases the engine and unregisters the receiver. Every call to finish also starts
 * RollingActivity in a new task.
 */
package com.galreria.funny.rolling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.rolling.icon.window.RollingEngine;
import app.rolling.ui.StatusBarUtil;
import b.a.a.q;
import b.c.a.j.a.a0.f;
import b.c.a.j.a.c_2;
import b.c.a.j.a.i;
import b.c.a.j.a.l;
import b.c.a.j.a.v;

public class ShowActivity extends b.c.a.j.a.b_2 {
	
	public RollingEngine engine;
	public BackgroundReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b.c.a.j.a.d_2 config = new b.c.a.j.a.d_2();
        config.a = 8;
        config.b = 8;
        config.c = 8;
        config.d = 8;
		engine = new RollingEngine(this);
		engine.wallpaperMode = false;
		engine.touchEnabled = true;
		p(new b.c.a.j.a.e_2());
		f strategy = config.r;
		// When config.r is null, a new a_2 is passed instead, so l never gets a null strategy.
		c = new l(this, config, strategy == null ? new b.c.a.j.a.a0.a_2() : strategy, true);
		d = q.c0(this, this, c.a, config);
        e = new b.c.a.j.a.f(this, config);
        f = new i(getAssets(), getFilesDir().getAbsolutePath());
        g = new v(this, config);
        // h holds the same engine object that onDestroy later releases.
        h = engine;
        p = config.t;
        q_2 = config.o;
        b.c.a.j.a.a_2 listener = new b.c.a.j.a.a_2(this);
        // The listener is added while holding l_2's monitor, so the add cannot interleave with
        // other code that synchronizes on l_2.
        synchronized(l_2) {
            l_2.c(listener);
        }
        // These static fields of q are set only after d, f and c exist, and before m() runs.
        q.e = this;
        q.g_3 = d;
        q.h_2 = f;
        q.f = c;
        m();
        try {
            // This call throws once content is shown, so the failure is logged and creation
            // continues.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception exception) {
        	o("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE", exception);
        }
        // FLAG_FULLSCREEN is set here and cleared again further down, after content is shown, so
        // the finished window still shows a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        View view = c.a;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setContentView(view, lp);
        if (config.n)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        n(q_2);
        q(p);
        // The listener class is loaded by name through reflection, only when p is true and only on
        // KitKat or newer. Any failure is logged through o, and creation continues.
        if (p && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class listenerClass = Class.forName("b.c.a.j.a.x");
                Object obj = listenerClass.newInstance();
                listenerClass.getDeclaredMethod("createListener", c_2.class).invoke(obj, this);
            } catch (Exception exception) {
            	o("AndroidApplication", "Failed to create AndroidVisibilityListener", exception);
            }
        }
        // This holds only when a hardware keyboard is reported.
        if (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS)
        	d.F = true;
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (StatusBarUtil.isSupported(this)) {
        	StatusBarUtil.setTranslucent(window);
        }
        // On Lollipop and newer, the window draws its own status bar background and makes it
        // transparent, so the engine view shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        
        // Registration failures are swallowed, and the matching unregisterReceiver in onDestroy is
        // wrapped the same way, because unregistering a receiver that was never registered throws.
        try {
        	receiver = new BackgroundReceiver();
        	IntentFilter receiverFilter = new IntentFilter();
        	receiverFilter.addAction("background_changed");
        	registerReceiver(receiver, receiverFilter);
        } catch (Throwable t) {
        	
        }
	}

	@Override
	public void onDestroy() {
        // The engine is released before the base class tears down.
        if (engine != null) 
        	engine.release();
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Throwable t) {
			
		}
	}

	@Override
	public void finish() {
		super.finish();

		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, and this
		// runs after super.finish so the home activity opens as this one closes.
		Context application = getApplicationContext();
        
		Intent intent = new Intent(); 
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(application, RollingActivity.class);
        intent.putExtra("launch_info", "launch_from_internal");
        
        try {
			application.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public class BackgroundReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("background_changed".equals(action)) {
				if (engine != null) {
					engine.reloadBackground();
				}
			}
		}
		
	}
}
