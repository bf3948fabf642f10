/*
 * Each task is an inner class that works on activity, which is taken from AppSession.instance when
 * StartupTasks is built, so a session must exist first. InitTask and SetupTask receive their
 * successor in the constructor. LoadTask and DoneTask set no successor, and every constructor
 * ignores its StartupTasks argument.
 */
package app.rolling.icon;

import android.Manifest;
import android.content.pm.PackageManager;

import app.core.AppCore;
import app.core.AppSession;
import app.core.HostActivity;
import app.core.message.MessageCodes;
import app.rolling.core.task.ChainTask;
import app.util.ResourceUtil;
import app.util.StorageConfig;
import com.app.core.ids.RequestCodes;

/**
 * RollingActivity's startup: Init, Load, Setup, Done, each starting the next.
 */
public class StartupTasks {
    /**
     * Read once, at construction. A null AppSession.instance makes this throw.
     */
    public final HostActivity activity = AppSession.instance.activity;

    /** Readies what the windows read, and shows the window stack. */
    public class InitTask extends ChainTask {
        public InitTask(StartupTasks tasks, ChainTask next) {
            this.next = next;
        }

        @Override
        public void run() {
            // Stores the application context, so this field does not hold the activity.
            ResourceUtil.context = activity.getApplicationContext();
            StorageConfig.instance = new StorageConfig(activity);
            // Makes the window stack the activity's content, so windows pushed later appear inside
            // it.
            activity.setContentView(AppSession.instance.service.windowStack);
        }
    }

    /** Asks for the storage permissions when they are not granted. */
    public class LoadTask extends ChainTask {
        public LoadTask(StartupTasks tasks) {
        }

        @Override
        public void run() {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // One missing permission is enough to request both. The answer arrives under
            // RequestCodes.PERMISSION_REQUEST, outside this task.
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(permissions, RequestCodes.PERMISSION_REQUEST);
                    // Returns after a single request, so both permissions are asked for together
                    // rather than once per missing one.
                    return;
                }
            }
        }
    }

    public class SetupTask extends ChainTask {
        public SetupTask(StartupTasks tasks, ChainTask next) {
            this.next = next;
        }

        @Override
        public void run() {
        }
    }

    /** Shows the home window. */
    public class DoneTask extends ChainTask {
        public DoneTask(StartupTasks tasks) {
        }

        @Override
        public void run() {
            // OPEN_HOME is delivered at once, on this thread, to each presenter whose pendingIds
            // contain it.
            AppCore.getInstance().sendMessage(MessageCodes.OPEN_HOME);
        }
    }
}
