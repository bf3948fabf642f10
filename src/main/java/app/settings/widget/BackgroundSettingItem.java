/*
 * Builds a settings row for a background image that shows either a default summary text or a
 * square photo preview beside a column of edit and delete buttons. setImagePath picks which of the
 * two is visible, based on whether the path decodes to a bitmap. The three click handlers act only
 * once a listener is set. Each casts the listener to the settings page's background listener and
 * marks the page's settings as changed. It then asks the page for photos, posts an edit request to
 * the app handler, or clears the stored background.
 */
package app.settings.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppCore;
import app.core.message.MessageCodes;
import app.fentatec.EditTarget;
import app.fentatec.SettingsPage;
import app.ui.settings.SettingGroup;
import app.util.ImageUtil;
import app.util.ResourceUtil;

import com.galreria.widget.AlphaImageView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class BackgroundSettingItem extends SettingGroup
{
    /**
     * Assigned only in getContentView, which the constructor body relies on having run during
     * super(context). It has no initializer because a Java field initializer runs after super()
     * returns and would reset it to null.
     */
    public FrameLayout contentFrame;
    public TextView summaryView;
    /**
     * Holds the preview and the button column. It starts hidden and is shown by setImagePath only
     * while a bitmap is loaded, always in the opposite state to summaryView.
     */
    public FrameLayout imagePanel;
    public ImageView previewImage;

    /**
     * Must be a SettingsPage.BackgroundListener once set, because every click handler casts it to
     * that type; while it is null, clicks do nothing.
     */
    public Listener listener;

    public BackgroundSettingItem(Context context)
    {
        super(context);

        // summary view
        summaryView = new TextView(getContext());
        summaryView.setTextColor(ResourceUtil.getColor(R.color.setting_item_subtitle_color));
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.setting_item_summery_text));
        summaryView.setText(R.string.default_bg_summary);
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(summaryView, summaryParams);

        imagePanel = new FrameLayout(getContext());
        imagePanel.setVisibility(View.GONE);

        summaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(imagePanel, summaryParams);

        previewImage = new AlphaImageView(getContext());
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewImage.setOnClickListener(new PreviewClickListener());
        // Width and height use the same dimension, so the center-cropped preview is square.
        int previewSize = ResourceUtil.getDimension(R.dimen.space_80);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(previewSize, previewSize);
        imageParam.leftMargin = ResourceUtil.getDimension(R.dimen.space_20);
        imageParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        imagePanel.addView(previewImage, imageParam);

        // Vertical column on the right of the panel; the edit button is added first, so it sits
        // above the delete button.
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParam.rightMargin = ResourceUtil.getDimension(R.dimen.space_40);
        imageParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        imagePanel.addView(buttonLayout, imageParam);

        int padding = ResourceUtil.getDimension(R.dimen.space_8);
        ImageView buttonView = new AlphaImageView(getContext());
        buttonView.setPadding(padding, padding, padding, padding);
        buttonView.setImageResource(R.drawable.edit);
        buttonView.setOnClickListener(new EditClickListener());
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayout.addView(buttonView, buttonParam);

        buttonView = new AlphaImageView(getContext());
        buttonView.setPadding(padding, padding, padding, padding);
        buttonView.setImageResource(R.drawable.delete);
        buttonView.setOnClickListener(new DeleteClickListener());
        buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayout.addView(buttonView, buttonParam);

        setBackground(ResourceUtil.createPressedDrawable(ResourceUtil.getColor(R.color.setting_item_bg_color), ResourceUtil.getColor(R.color.setting_item_bg_pressed_color)));
    }

    @Override
    public View getContentView()
    {
        // Runs from the superclass constructor before this class's constructor body, which then
        // adds the summary and the image panel to this frame.
        contentFrame = new FrameLayout(getContext());
        return contentFrame;
    }

    /**
     * Shows the preview only when the path names an existing file that decodes to a bitmap;
     * otherwise it falls back to the summary text. On failure the previous bitmap stays set on
     * previewImage but is hidden. The delete handler passes null to put the row back into its
     * summary state.
     */
    public void setImagePath(final String path)
    {
        boolean showImageView = false;

        if (ImageUtil.fileExists(path))
        {
            Bitmap bmp = ImageUtil.decodeBitmap(path, 13, 13);
            if (bmp != null)
            {
                showImageView = true;
                previewImage.setImageBitmap(bmp);
            }
        }

        if (showImageView)
        {
            summaryView.setVisibility(View.GONE);
            imagePanel.setVisibility(View.VISIBLE);
        }
        else
        {
            summaryView.setVisibility(View.VISIBLE);
            imagePanel.setVisibility(View.GONE);
        }
    }

    public class PreviewClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            if (listener != null)
            {
                // The cast throws ClassCastException for any other Listener implementation.
                // settingsChanged is set before the photo request starts.
                SettingsPage page = ((SettingsPage.BackgroundListener) listener).page;
                page.settingsChanged = true;
                page.requestPhotos();
            }
        }
    }

    public class EditClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            if (listener != null)
            {
                SettingsPage page = ((SettingsPage.BackgroundListener) listener).page;
                page.settingsChanged = true;
                EditTarget target = new EditTarget();
                // The target points at the currently saved background path, so the edit applies to
                // the stored image rather than the bitmap shown here.
                target.photoPath = ImageUtil.getBackgroundPath(page.getContext());
                // page.new creates the page's inner EditCallback bound to that page instance.
                target.callback = page.new EditCallback(page);
                Message message = Message.obtain();
                message.obj = target;
                message.what = MessageCodes.MSG_EDIT_IMAGE;
                // A zero delay still queues the message rather than handling it inline, so the
                // edit request runs on the handler's thread after this click returns.
                AppCore.getInstance().handler.sendMessageDelayed(message, 0L);
            }
        }
    }

    public class DeleteClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            if (listener != null)
            {
                SettingsPage page = ((SettingsPage.BackgroundListener) listener).page;
                page.settingsChanged = true;
                // Clears the preview first, then erases the saved path and notifies, so both the
                // row and the stored setting end up with no background.
                page.backgroundView.setImagePath(null);
                ImageUtil.saveBackgroundPath(page.getContext(), null);
                ImageUtil.notifyBackgroundChanged(page.getContext());
            }
        }
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    // Marker interface; the click handlers cast it to the settings page's implementation.
    public interface Listener
    {
    }
}
