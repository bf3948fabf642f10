/*
 * Builds a settings row with a large number above a 0 to 100 seek bar and an optional, initially
 * hidden summary line. Bar progress maps linearly onto minValue to maxValue, with rounding in both
 * directions. setCurValue converts a value to progress and toValue converts back; both reset an
 * empty or inverted range to 0 to 100. Dragging updates the number live. Once a listener is set,
 * releasing the bar marks the settings page changed, writes the value to multi-process shared
 * preferences and broadcasts an icon change intent. Set the range before calling setCurValue,
 * since it reads both bounds.
 */
package app.settings.widget;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.fentatec.SettingsPage;
import app.ui.settings.SettingGroup;
import app.util.ResourceUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class ValueSeekBarItem extends SettingGroup
{
    public LinearLayout container;
    public TextView titleView;
    public SeekBar seekBar;
    public TextView summaryView;

    /**
     * The setters store these bounds unchecked, and a range where maxValue is not above minValue
     * is replaced by 0 to 100 at the next conversion. These initializers run after super(), unlike
     * container, which has none, so the value assigned in getContentView survives.
     */
    public int minValue = 0;
    public int maxValue = 100;

    /**
     * Must be a SettingsPage.IconNumberListener once set, because the release handler casts it to
     * that type.
     */
    public ValueChangeListener listener;

    // Marker interface; the seek bar handler casts it to the settings page's implementation.
    public interface ValueChangeListener
    {
    }

    public class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener
    {
        /**
         * The constructor is passed the item itself, so owner is the same object whose fields the
         * handler also reads directly.
         */
        public final ValueSeekBarItem owner;

        public SeekBarChangeHandler(ValueSeekBarItem owner)
        {
            this.owner = owner;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Runs for user drags and for setProgress calls alike, since fromUser is ignored.
            titleView.setText(String.valueOf(owner.toValue(progress)));
        }

        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        public void onStopTrackingTouch(SeekBar seekBar)
        {
            if (listener != null)
            {
                int value = owner.toValue(seekBar.getProgress());
                SettingsPage page = ((SettingsPage.IconNumberListener) listener).page;
                page.settingsChanged = true;
                // commit writes synchronously, so the stored value is in place before the
                // broadcast is sent.
                page.getContext().getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).edit().putInt("funny_icon_num", value).commit();
                Context context = page.getContext();
                try
                {
                    context.sendBroadcast(new Intent("app_icon_changed"));
                }
                catch (Exception e)
                {
                    // A failed broadcast is only logged, and the saved value is kept.
                    e.printStackTrace();
                }
            }
        }
    }

    public ValueSeekBarItem(Context context)
    {
        super(context);

        int basePadding = ResourceUtil.getDimension(R.dimen.group_marginHorizontal);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.space_24));
        titleView.setTextColor(ResourceUtil.getColor(R.color.group_title_color));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = basePadding;
        lp.rightMargin = basePadding;
        container.addView(titleView, lp);

        seekBar = (SeekBar) View.inflate(getContext(), R.layout.seek_bar, null);
        // Progress is fixed at 0 to 100 whatever the value range is; toValue and setCurValue do
        // the scaling.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = basePadding;
        lp.rightMargin = basePadding;
        lp.topMargin = ResourceUtil.getDimension(R.dimen.space_20);
        container.addView(seekBar, lp);

        summaryView = new TextView(getContext());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.space_14));
        summaryView.setTextColor(ResourceUtil.getColor(R.color.group_title_color));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = basePadding;
        lp.rightMargin = basePadding;
        lp.topMargin = ResourceUtil.getDimension(R.dimen.space_20);
        summaryView.setVisibility(View.GONE);
        container.addView(summaryView, lp);
    }

    @Override
    public View getContentView()
    {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    public void setCurValue(int value)
    {
        // Only the top is clamped. A value below minValue yields negative progress, which SeekBar
        // clamps to 0, while the title still shows the raw value.
        if (value >= maxValue)
            value = maxValue;
        titleView.setText(String.valueOf(value));

        int progress;
        int dif = maxValue - minValue;
        if (dif <= 0)
        {
            minValue = 0;
            maxValue = 100;
            dif = 100;
        }

        if (value < maxValue)
            progress = ((value - minValue) * 100 + (dif / 2)) / dif;
        else
            progress = 100;
        seekBar.setProgress(progress);
    }

    public void setSummaryText(String str)
    {
        summaryView.setText(str);
    }

    public void setSummaryVisiblity(int visiblity)
    {
        summaryView.setVisibility(visiblity);
    }

    public void setListener(ValueChangeListener listener)
    {
        this.listener = listener;
    }

    /**
     * Takes effect at the next setCurValue or toValue; the bar position and title are not updated
     * here.
     */
    public void setMaxValue(int value)
    {
        maxValue = value;
    }

    public void setMinValue(int value)
    {
        minValue = value;
    }

    /**
     * Adding 50 before dividing by 100 rounds to the nearest value, so progress 0 maps to minValue
     * and 100 maps exactly to maxValue.
     */
    public int toValue(int progress)
    {
        int dif = maxValue - minValue;
        if (dif <= 0)
        {
            minValue = 0;
            maxValue = 100;
            dif = 100;
        }

        return minValue + ((dif * progress) + 50) / 100;
    }
}
