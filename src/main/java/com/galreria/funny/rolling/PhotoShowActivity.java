/*
 * Shows a full-screen image loaded from the file path in the "photo_path" intent extra. The user
 * can store that path as the background, or close the screen with the close button or by tapping
 * the image. It also closes itself 1.5 seconds after going to the background. onCreate sets up the
 * window and views and stores this activity in ImageUtil.photoShowActivity, which onDestroy
 * clears. onPause posts finishTask on the photo view with a delay, and both onResume and finish
 * remove it, so the timed close happens only if the activity stays paused for the whole delay.
 */
package com.galreria.funny.rolling;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.util.ImageUtil;
import app.rolling.photo.PhotoTapHandler;
import app.rolling.ui.StatusBarUtil;

import com.galreria.photo.PhotoView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class PhotoShowActivity extends Activity {

	public boolean active = true;
	/**
	 * A single shared instance, so removeCallbacks can cancel the exact object that onPause
	 * posted.
	 */
	public Runnable finishTask = new FinishRunnable(this);
	
	public PhotoView photoView;
	
	@Override
	public void finish() {
		
		// photoView is still null when onCreate stops early for a missing file, and this check
		// lets finish run in that case.
		if (photoView != null) {
			photoView.removeCallbacks(finishTask);
		}
		
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Window window = this.getWindow();
    	window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    	window.setFormat(PixelFormat.RGBA_8888);
    	if (StatusBarUtil.isSupported(PhotoShowActivity.this)) 
    		StatusBarUtil.setTranslucent(window);
    	String photoPath = getIntent().getStringExtra("photo_path");
    	
    	// A missing file ends the activity before any layout is set, so photoView is never
    	// assigned and the static ImageUtil reference is not stored.
    	if (!ImageUtil.fileExists(photoPath)) {
    		finish();
    		return;
    	}
		setContentView(R.layout.photo_show_layout);
		
		View topLayout = findViewById(R.id.photo_show_top_layout);
		// With a translucent status bar, content is drawn beneath it, so the top layout's margin
		// grows by the status bar height to start below it.
		if (StatusBarUtil.translucent)  {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
			layoutParams.topMargin += StatusBarUtil.getStatusBarHeight(PhotoShowActivity.this);
		}
		
		View photoCloseBt = findViewById(R.id.photo_show_close_bt);
		photoCloseBt.setOnClickListener(new CloseClickListener(this));
		
		View wallpaperSetBt = findViewById(R.id.photo_show_wallpaper_bt);
		wallpaperSetBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageUtil.saveBackgroundPath(getApplicationContext(), photoPath);
				ImageUtil.notifyBackgroundChanged(getApplicationContext());
				Context context = getApplicationContext();
				ImageUtil.showToast(context, context.getResources().getString(R.string.preview_set_wallpaper_toast), Toast.LENGTH_LONG);
			}
		});
		
		photoView = findViewById(R.id.photo_show_photo_view);
		photoView.setOnViewTapListener(new PhotoTapHandler.ViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
		
		photoView.setImageBitmap(ImageUtil.decodeBitmap(photoPath));
		// Stored only after the image is set, and cleared again in onDestroy.
		ImageUtil.photoShowActivity = this;
	}
	
	@Override
	public void onDestroy() {
		ImageUtil.photoShowActivity = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		photoView.removeCallbacks(finishTask);
		// Any pending finish is removed first, so repeated pauses keep a single posted task. After
		// 1500 ms the activity finishes unless onResume cancels the task.
		photoView.postDelayed(finishTask, 1500);
	}

	@Override
	public void onResume() {
		super.onResume();
		photoView.removeCallbacks(finishTask);
	}
	
	public class FinishRunnable implements Runnable {

		public final PhotoShowActivity activity;
		
		public FinishRunnable(PhotoShowActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void run() {
			// The task runs on the main thread through the view's queue, and any Throwable from
			// finish is printed rather than thrown there.
			try {
				activity.finish();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public class CloseClickListener implements View.OnClickListener {

		public final PhotoShowActivity activity;
		
		public CloseClickListener(PhotoShowActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.finish();
		}
		
	}
}
