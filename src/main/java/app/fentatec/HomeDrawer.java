/*
 * Home screen window: it inflates the drawer layout, places a native ad in its frame and turns
 * taps on five buttons into message codes sent through AppCore, which HomeController.onMessage
 * handles by opening the matching window, activity or wallpaper chooser. Swipe gestures are turned
 * off, and checkMarket runs once during construction and again from HomeController after
 * permissions are granted.
 */
package app.fentatec;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.core.AppCore;
import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import com.app.market.MarketInfo;
import com.market.channel.store.config.current.MarketState;

import com.galreria.framework.BaseApplication;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class HomeDrawer extends BaseWindow implements View.OnClickListener {

    public Context context;
    public DrawerLayout drawerLayout;

    public HomeDrawer(Context context, ContentPresenter controller) {
        super(context, controller, true);
        this.context = context;

        this.setEnableSwipeGesture(false);

        View v = View.inflate(getContext(), R.layout.home_drawer_layout, null);
        getBaseLayer().addView(v, getContentLPForBaseLayer());

        {//ad
            FrameLayout frameLayout = v.findViewById(R.id.admob_native);
            // The frame comes from the inflated layout, so the ad call must follow the inflate.
            BaseApplication.showNativeAd(getContext(), frameLayout);
        }


        drawerLayout = v.findViewById(R.id.home_drawer_layout);

        // All five buttons share this window as listener; onClick tells them apart by view id.
        v.findViewById(R.id.rolling_app_icon).setOnClickListener(this);
        v.findViewById(R.id.rolling_photo_icon).setOnClickListener(this);
        v.findViewById(R.id.rolling_start).setOnClickListener(this);
        v.findViewById(R.id.rolling_settings).setOnClickListener(this);
        v.findViewById(R.id.rolling_wallpaper).setOnClickListener(this);


         checkMarket();
    }

    public final void checkMarket() {
        {
            // A null MarketState.info skips the check.
            MarketInfo entry = MarketState.info;

            if (entry != null) {
                "market_gp".equalsIgnoreCase(entry.name);
            }
        }
    }



    @Override
    public void onClick(View v) {

        // Each known id sends one message code; clicks on any other view fall through and send
        // nothing.
        switch (v.getId()) {
            case R.id.rolling_app_icon:
                AppCore.getInstance().sendMessage(MessageCodes.OPEN_APP_ICONS);
                break;
            case R.id.rolling_photo_icon:
                AppCore.getInstance().sendMessage(MessageCodes.OPEN_PHOTO_ICONS);
                break;
            case R.id.rolling_settings:
                AppCore.getInstance().sendMessage(MessageCodes.OPEN_SETTINGS);
                break;
            case R.id.rolling_start:
                AppCore.getInstance().sendMessage(MessageCodes.START_ROLLING);
                break;
            case R.id.rolling_wallpaper:
                AppCore.getInstance().sendMessage(MessageCodes.OPEN_WALLPAPER);
                break;
        }
    }
}
