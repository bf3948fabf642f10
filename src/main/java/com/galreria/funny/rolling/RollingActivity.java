/*
 * Acts as the main host activity. onCreate creates the manager objects in a fixed order, then
 * HomeController and RennoZaLoader, checks that HomeController.instance was set, and starts a
 * chain of four startup tasks. Key events go to the HomeController's current controller when one
 * exists. onDestroy and onResume throw NullPointerException if HomeController.instance is null,
 * and onResume sets AppSession.started on its first pass.
 */
package com.galreria.funny.rolling;

import android.os.Bundle;
import android.view.KeyEvent;

import rennoza.RennoZaInitializer;
import rennoza.RennoZaLoader;
import app.core.AppSession;
import app.core.HostActivity;
import app.core.Controller;
import app.rolling.core.task.ChainTask;
import app.rolling.icon.StartupTasks;
import app.defaults.DefaultIconConfig;
import app.fentatec.HomeController;
import app.rolling.photo.data.PhotoManager;
import app.rolling.resource.ResourceManager;
import app.rolling.setting.SettingManager;

public class RollingActivity extends HostActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When a controller exists, its result is returned and the default dispatch never runs.
		Controller controller = HomeController.instance.getController();
		if (controller != null)
			return controller.dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* dependencies initializer */
		new RennoZaInitializer();
		new SettingManager();
		new PhotoManager();
		new DefaultIconConfig();
		new ResourceManager();
		
		// home controller created	
		new HomeController();
		
		// rennoza loader
		new RennoZaLoader(this);
		
		// the home controller must have registered its instance
		if (HomeController.instance == null) {
			// throw null raises a NullPointerException, which stops creation when the
			// HomeController constructor left instance unset.
			throw null;
		}
		
		// startup tasks, each one runs the next
		StartupTasks startupTasks = new StartupTasks();
		// Every next link is set before start is called, so the chain runs InitTask, then
		// LoadTask, then SetupTask, then DoneTask.
		ChainTask firstTask = startupTasks.new InitTask(startupTasks, null);
		((firstTask.next = startupTasks.new LoadTask(startupTasks)).next = startupTasks.new SetupTask(startupTasks, null)).next = startupTasks.new DoneTask(startupTasks);
		firstTask.start();
	}
	
	@Override
	public void onDestroy() {
		if (HomeController.instance == null) {
			throw null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (HomeController.instance == null) {
			throw null;
		}
		if (!AppSession.started) {
			AppSession.started = true;
        }
	}

}
