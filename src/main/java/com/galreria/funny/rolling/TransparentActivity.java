/*
 * Shows an empty transparent view and finishes itself 400 ms later. The window gets hardware
 * acceleration, RGBA_8888 format and, where supported, a translucent status bar. The calling
 * thread's priority is raised to foreground.
 */
package com.galreria.funny.rolling;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.rolling.ui.StatusBarUtil;

public class TransparentActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Window window=this.getWindow();
    	window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    	window.setFormat(PixelFormat.RGBA_8888 );
    	if (StatusBarUtil.isSupported(TransparentActivity.this)) 
    		StatusBarUtil.setTranslucent(window);

    	// This changes the priority of the thread running onCreate, which is the main thread.
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);

    	View view = new View(this);
    	view.setBackgroundColor(Color.TRANSPARENT);
    	this.setContentView(view);
    	// The finish task is posted on the content view, so it runs on the main thread 400 ms
    	// after creation.
    	view.postDelayed(new FinishDelayRunnable(this), 400);
	}
	
    public class FinishDelayRunnable implements Runnable {
    	
    	public final TransparentActivity activity;
    	
    	public FinishDelayRunnable(TransparentActivity activity) {
    		this.activity = activity;
    	}

		@Override
		public void run() {
			activity.finish();
		}
    }
}
