/*
 * Activity shell that creates the shared AppSession in onCreate and turns lifecycle and result
 * callbacks into Event objects posted on the EventBus. Launch intents set
 * AppSession.externalLaunch. Resume and pause update the session's resumed flag and then broadcast
 * it. onDestroy empties the core registry and the bus handlers and drops the session. finish is
 * deferred through a FinishTask posted on the main looper.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.app.core.ids.EventIds;

public class HostActivity extends Activity {
    public boolean destroyed = false;

    public final void handleLaunchIntent(Intent intent){
        String info = intent.getStringExtra("launch_info");
        // Any intent without this exact marker counts as an external launch, including one with no
        // launch_info extra at all (null).
        if("launch_from_internal".equals(info)){
            AppSession.externalLaunch = false;
        }else{
            AppSession.externalLaunch = true;
        }
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        handleLaunchIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b.d.b.b.d.q.f.a = this;
        // Presenters must be built only after this line, because the BasePresenter constructor
        // reads context and service from AppSession.instance.
        AppSession.instance = new AppSession(this);
        handleLaunchIntent(getIntent());
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    public final void sendVisibilityEvent(){
        // After onDestroy has nulled the session, no visibility event is posted.
        if(AppSession.instance != null){
            // The payload is the resumed flag boxed as a Boolean, so listeners see true after
            // onResume and false after onPause.
            Event event = new Event(EventIds.STATE_TOGGLE, Boolean.valueOf(AppSession.instance.resumed));
            EventBus.getInstance().post(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        b.d.b.b.d.q.f.c.c(this);
        // The flag is updated before sendVisibilityEvent so the posted value already reflects the
        // paused state.
        if(AppSession.instance != null){
            AppSession.instance.resumed = false;
        }
        sendVisibilityEvent();
    }

    @Override
    public void onActivityResult(final int requestCode,final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three callback values are packed into one ActivityResult, which subscribers read
        // from the event's data field.
        ActivityResult result = new ActivityResult();
        result.resultCode = resultCode;
        result.requestCode = requestCode;
        result.data = data;
        Event req = new Event(EventIds.ACTIVITY_RESULT);
        req.data = result;
        EventBus.getInstance().post(req);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults are forwarded; the permissions array is not put into
        // the event.
        PermissionResult result = new PermissionResult();
        result.requestCode = requestCode;
        result.grantResults = grantResults;
        Event req = new Event(EventIds.PERMISSION_RESULT);
        req.data = result;
        EventBus.getInstance().post(req);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // The real finish runs about 1000 ms later on the main thread; each call to finish in the
        // meantime schedules another FinishTask.
        new Handler(getMainLooper()).postDelayed(new FinishTask(this), 1000L);
    }

    @Override
    public void onDestroy() {
        destroyed = true;

        // Emptying both listener lists and then dropping the session leaves nothing from this
        // activity attached to the shared singletons.
        AppCore.getInstance().listeners.clear();
        EventBus.getInstance().handlers.clear();
        AppSession.instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        b.d.b.b.d.q.f.c.a(this);
        // Set before the event is sent, so the broadcast carries true.
        if(AppSession.instance != null){
            AppSession.instance.resumed = true;
        }
        sendVisibilityEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Deferred finish step posted by finish(). It marks the host destroyed and then calls
     * Activity.finish through HostActivity.super. Calling host.finish() here would only post
     * another delayed task.
     */
    public class FinishTask implements Runnable {
        public final HostActivity host;

        public FinishTask(HostActivity host) {
            this.host = host;
        }

        @Override
        public void run() {
            host.destroyed = true;
            HostActivity.super.finish();
        }
    }
}
