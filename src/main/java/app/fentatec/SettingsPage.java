/*
 * Builds the settings window as a scroll view holding one vertical list: an icon count slider from
 * 0 to 80, an icon size choice of 1, 2 or 3, a background image row, a touch effect row and a rate
 * row, with spacers between them. Stored values from the funny preferences and ImageUtil are
 * loaded into the views only after all of them are added. Row taps reach onItemAction, which sends
 * message codes through AppCore or saves the touch setting and broadcasts the change. Picking a
 * background goes through a PICK_PHOTOS message whose callback passes the first photo to
 * setBackgroundImage.
 */
package app.fentatec;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.core.AppCore;
import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.ui.settings.SettingGroup;
import app.ui.settings.SettingItem;
import app.ui.settings.SettingRadioGroup;
import app.picker.PickerListener;
import app.picker.PickedPhoto;
import app.picker.PhotoPickerParams;
import app.settings.widget.BackgroundSettingItem;
import app.settings.widget.ValueSeekBarItem;
import com.app.ui.dialog.MessageDialog;
import com.app.util.CommonUtil;
import app.util.ResourceUtil;
import app.util.ImageUtil;

import java.util.ArrayList;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class SettingsPage extends BaseWindow implements SettingItem.ItemListener {


    /**
     * Row ids given to addItem and matched against the id argument in onItemAction.
     */
    private final static int FEEDBACK_ID = 2;
    private final static int MORE_APPS_ID = 3;
    private final static int RATE_APP_ID = 4;
    private final static int APP_ICONS_ID = 7;
    private final static int TOUCH_EFFECT_ID = 9;

    private final static int ADS_REMOVED_TIP_ID = 10;

    public boolean settingsChanged;
    /**
     * Kept as fields so the constructor can load stored values into them after every row is added.
     */
    public ValueSeekBarItem iconNumberView;
    public SettingRadioGroup iconSizeView;
    public BackgroundSettingItem backgroundView;
    public SettingItem touchView;

    public SettingsPage(Context context, ContentPresenter controller) {
        super(context, controller);

        final LinearLayout parent;
        setTitle(ResourceUtil.getString(R.string.settings));

        // A ScrollView takes a single child, so all rows go into one vertical LinearLayout, kept
        // as parent.
        final ScrollView scrollView = new ScrollView(getContext());
        {
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setVerticalScrollBarEnabled(false);
            CommonUtil.setupScrollView(scrollView);
            scrollView.setBackgroundResource(R.color.white);
            {//
                LinearLayout layout = new LinearLayout(getContext());
                {
                    layout.setOrientation(LinearLayout.VERTICAL);
                    scrollView.addView(layout);
                }
                parent = layout;
            }

        }


        getBaseLayer().addView(scrollView, getContentLPForBaseLayer());

         // Each spacer call also sets the padding and background of parent, so the list's own look
         // comes from addSpacer.
         addSpacer(parent);

        iconNumberView = new ValueSeekBarItem(getContext());
        {
            iconNumberView.setTitle(ResourceUtil.getString(R.string.icon_number));
            // The slider spans 0 to 80; the stored count loaded below defaults to 24.
            iconNumberView.setMinValue(0);
            iconNumberView.setMaxValue(80);
            iconNumberView.setListener(new IconNumberListener());
            parent.addView(iconNumberView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        addSpacer(parent);
        // Values 1, 2 and 3 belong to small, middle and large, laid out in a row. The stored value
        // is selected below.
        iconSizeView = new SettingRadioGroup(getContext(),
                new String[]{
                        ResourceUtil.getString(R.string.icon_size_small),
                        ResourceUtil.getString(R.string.icon_size_middle),
                        ResourceUtil.getString(R.string.icon_size_large), },
                new int[]{1, 2, 3}, LinearLayout.HORIZONTAL);
        {
            iconSizeView.setTitle(ResourceUtil.getString(R.string.icon_size));
            iconSizeView.setRadioGroupListener(new RadioGroupListener());
            parent.addView(iconSizeView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }



        addSpacer(parent);
        backgroundView = new BackgroundSettingItem(getContext());
        {

            // A tap on the row starts requestPhotos, which asks for one photo and applies it
            // through setBackgroundImage.
            backgroundView.setOnClickListener(new RequestPhotoClick());
            backgroundView.setTitle("Select background image");
            backgroundView.setListener(new BackgroundListener());}

            parent.addView(backgroundView, new  FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


        addSpacer(parent);
        // Only this row is kept, because its value is set from ImageUtil.isTouchEnabled at the
        // end.
        touchView = addItem(parent, TOUCH_EFFECT_ID, 1,
                    ResourceUtil.getString(R.string.wallpaper_touch), null);

        addSpacer(parent);
        addItem(parent, RATE_APP_ID, 4,
                ResourceUtil.getString(R.string.ratting_app), null);

        addSpacer(parent);

        // Missing keys give 24 icons and size 2, which selects middle; these reads come after
        // every listener is attached.
        iconNumberView.setCurValue(getContext().getSharedPreferences("funny", Context.MODE_MULTI_PROCESS)
                .getInt("funny_icon_num", 24));
        iconSizeView.setSelect(getContext().getSharedPreferences("funny", Context.MODE_MULTI_PROCESS)
                .getInt("funny_icon_size", 2));
        backgroundView.setImagePath(ImageUtil.getBackgroundPath(getContext()));
        touchView.setValue(ImageUtil.isTouchEnabled(getContext()));
    }
    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    /**
     * Creates a row with this page as listener, so its actions come back to onItemAction with the
     * given id; the row has no divider and the fixed setting_item_height, and is returned so the
     * caller can keep it.
     */
    public final SettingItem addItem(ViewGroup parent, int id, int type, String title, String summary) {
        SettingItem settingItem = new SettingItem(getContext(),
                id, type, title, null);
        {
            settingItem.setListener(this);
            settingItem.setEnableDivider(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getDimension(R.dimen.setting_item_height));
            parent.addView(settingItem, params);
        }
        return settingItem;
    }

    public final void addSpacer(LinearLayout parent) {
        // Padding of 5 pixels on each side and the background are set on parent on every call;
        // repeating them changes nothing after the first.
        parent.setPadding(5, 0, 5, 0);

        parent.setBackgroundResource(com.karumi.dexter.R.color.design_bottom_navigation_shadow_color);

        View spacer = new View(getContext());
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtil.getDimension(R.dimen.space_6));

            // As with the other rows, LinearLayout turns these FrameLayout params into its own,
            // keeping the full width and the space_6 height.
            parent.addView(spacer, lp);
        }
    }

    public void setBackgroundImage(String bgPath) {
        // A path ImageUtil rejects changes nothing; an accepted one updates the row, is saved, and
        // the generated icons are cleared.
        if(ImageUtil.isValidImage(bgPath)) {
            backgroundView.setImagePath(bgPath);
            ImageUtil.saveBackgroundPath(getContext(), bgPath);

            ImageUtil.clearIcons(getContext());
        }
    }

    public class IconNumberListener implements ValueSeekBarItem.ValueChangeListener {
        public final SettingsPage page = SettingsPage.this;
    }

    public class RadioGroupListener implements SettingGroup.GroupListener {
        public final SettingsPage page = SettingsPage.this;
    }

    public class BackgroundListener implements BackgroundSettingItem.Listener {
        public final SettingsPage page = SettingsPage.this;
    }

    public class EditCallback implements EditTarget.EditTargetCallback {

        public final SettingsPage owner;

        public EditCallback(SettingsPage owner) {
            this.owner = owner;
        }
    }

    public class RequestPhotoClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            requestPhotos();
        }
    }

    public class PanelCallback implements PickerPanel.Callback {

        public final SettingsPage page;

        public PanelCallback(SettingsPage page) {
            this.page = page;
        }
    }

    public void requestPhotos() {
        // maxCount 1 limits the pick to one photo; sending with a 0 ms delay queues the message on
        // the AppCore handler instead of handling it inline.
        PhotoPickerParams params = new PhotoPickerParams();
        params.mode = 1;
        params.maxCount = 1;
        params.callback = new PhotoPickCallback();
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = MessageCodes.PICK_PHOTOS;
        AppCore.getInstance().handler.sendMessageDelayed(msg, 0L);
    }

    public class PhotoPickCallback implements PickerListener {

        @Override
        public void onPicked(ArrayList<PickedPhoto> photos) {
            // An empty pick leaves the background unchanged; with maxCount 1 only the first photo
            // matters.
            if(!photos.isEmpty()) {

                PickedPhoto photo = photos.get(0);
                setBackgroundImage(photo.path);
            }
        }
    }


    @Override
    public void onItemAction(int id, int action, Object extra) {
        // MORE_APPS_ID, RATE_APP_ID, FEEDBACK_ID and APP_ICONS_ID only forward a message code; ids
        // not listed here are ignored.
        if(id == MORE_APPS_ID) {

            AppCore.getInstance().sendMessage(MessageCodes.OPEN_MORE);

        } else if(id == RATE_APP_ID) {

            AppCore.getInstance().sendMessage(MessageCodes.RATE_APP);

        } else if(id == FEEDBACK_ID) {

            AppCore.getInstance().sendMessage(MessageCodes.OPEN_FEEDBACK);

        } else if (id == APP_ICONS_ID) {

            AppCore.getInstance().sendMessage(MessageCodes.OPEN_APP_ICONS);

        } else if (id == TOUCH_EFFECT_ID) {
            // Non-Boolean extras are ignored. commit writes the preference synchronously before
            // the broadcast, so a receiver reading funny_wallpaper_enable sees the new value.
            if(extra instanceof Boolean) {
                boolean b = (Boolean) extra;
                Context context = getContext();
                context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).edit()
                        .putBoolean("funny_wallpaper_enable", b).commit();

                try {
                    // A failing broadcast is printed and swallowed; the saved preference stays.
                    context.sendBroadcast(new Intent("touch_enable_changed"));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else if(id == ADS_REMOVED_TIP_ID) {

            showAllAdsRemovedTip();
        }
    }

    /**
     * Shows a thank-you dialog with one default button and no listener set.
     */
    private void showAllAdsRemovedTip() {

        Context context = getContext();
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(dialog.getContext().getString(R.string.thanks));
        dialog.setMessage(R.string.thanks_text);
        dialog.addButton(144470, R.string.yes);
        dialog.setDefaultButton(144470);
        dialog.show();

    }

}
