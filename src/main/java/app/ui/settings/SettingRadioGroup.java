/*
 * Fills the RadioGroup created by getContentView with one styled radio button per non-empty label,
 * using the matching key as each button's view id, so the checked id the group reports is a key. A
 * user selection is saved to shared preferences and announced by broadcast through the settings
 * page reached from the listener; setSelect checks a button without doing either. Because
 * getContentView runs inside the SettingGroup constructor, radioGroup is already set when this
 * constructor body starts.
 */
package app.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.ImageUtil;
import app.util.ResourceUtil;
import app.fentatec.SettingsPage;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class SettingRadioGroup extends SettingGroup implements View.OnClickListener {

	public boolean listenerEnabled = true;

	public GroupListener listener;

	/**
	 * Assigned during super(), so it must stay without an initializer; one would run after super
	 * returns and replace the group that is already attached.
	 */
	public RadioGroup radioGroup;

	public SettingRadioGroup(final Context context, String[] values,
			int[] keys, int orientation) {
		super(context);

		radioGroup.setOrientation(orientation);
		int height = ResourceUtil
				.getDimension(R.dimen.group_radio_item_height);

		// keys is indexed alongside values, so it needs at least values.length entries, and
		// skipping an empty label skips its key too. For example, values {"A", "", "C"} with keys
		// {1, 2, 3} gives buttons with ids 1 and 3.
		for (int i = 0; i < values.length; i++) {
			String value = values[i];
			if (ImageUtil.isEmpty(value)) {
				continue;
			}

			final RadioButton radio = new RadioButton(getContext());
			radio.setText(values[i]);
			radio.setId(keys[i]);
			// The radio circle is hidden; the checked state shows only through the background and
			// the text colour selector.
			radio.setButtonDrawable(android.R.color.transparent);

			LayoutParams radioLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			radioLayoutParams.setMargins(15, 15, 15, 15);
			radio.setLayoutParams(radioLayoutParams);
			radio.setTextColor(ResourceUtil.context.getResources()
					.getColorStateList(R.drawable.group_radio_item_text_selector));

			radio.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceUtil.getDimension(R.dimen.group_title_textsize));
			Drawable targetDrawable = ResourceUtil
					.getDrawable(R.color.group_radio_item_bg_color);
			Drawable toDrawable = ResourceUtil.getDrawable(R.color.black);
			// Pressed and checked both show black, and any other state shows the group's item
			// colour. The first matching state wins, so the empty state set has to stay last.
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(
					new int[] { android.R.attr.state_pressed }, toDrawable);
			stateListDrawable.addState(
					new int[] { android.R.attr.state_checked }, toDrawable);
			stateListDrawable.addState(new int[] {}, targetDrawable);

			radio.setBackgroundDrawable(stateListDrawable);
			radio.setPadding(
					ResourceUtil.getDimension(R.dimen.group_marginHorizontal),
					0, 10, 0);

			radio.setOnClickListener(this);

			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			// In a horizontal group every button gets width 0 and weight 1, so the buttons share
			// the row equally.
			if (orientation == LinearLayout.HORIZONTAL) {
				layoutParams.width = 0;
				layoutParams.weight = 1;
			}
			if (orientation == LinearLayout.VERTICAL) {
				radio.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				layoutParams.gravity = Gravity.CENTER;
			} else {
				radio.setGravity(Gravity.CENTER);
			}
			radioGroup.addView(radio, layoutParams);
		}

		radioGroup
				.setOnCheckedChangeListener(new CheckedChangeListener(
						SettingRadioGroup.this));
	}

	/**
	 * Returns -1 when no button is checked; otherwise returns the key of the checked button.
	 */
	public int getCheckedId() {
		return radioGroup.getCheckedRadioButtonId();
	}

	@Override
	public View getContentView() {
		radioGroup = new RadioGroup(getContext());
		return radioGroup;
	}

	@Override
	public void onClick(final View v) {
		if (listener != null) {
			v.getId();
		}
	}

	public void setRadioGroupListener(final GroupListener listener) {
		this.listener = listener;
	}

	/**
	 * While the flag is false, CheckedChangeListener returns early, so a selection made here
	 * neither writes preferences nor broadcasts.
	 */
	public void setSelect(int id) {
		listenerEnabled = false;
		radioGroup.check(id);
		listenerEnabled = true;
	}

	public class CheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		public final SettingRadioGroup item;

		public CheckedChangeListener(SettingRadioGroup item) {
			this.item = item;
		}

		@Override
		public void onCheckedChanged(final RadioGroup group, final int checkedId) {
			if (item.listener == null || !item.listenerEnabled) {
				return;
			} else {
				// Any listener set on this group must be a SettingsPage.RadioGroupListener, or
				// this cast throws. Its page is marked as changed before the new id is saved.
				SettingsPage.RadioGroupListener groupListener = (SettingsPage.RadioGroupListener) item.listener;
				SettingsPage page = groupListener.page;
				page.settingsChanged = true;
				// store the chosen icon size and notify listeners in other processes
				page.getContext()
						.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS)
						.edit().putInt("funny_icon_size", checkedId).commit();
				Context pageContext = groupListener.page.getContext();
				try {
					// commit() has already written the preference synchronously, so receivers of
					// this broadcast can read the new id; a failing send is only logged.
					pageContext.sendBroadcast(new Intent("icon_size_changed"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
