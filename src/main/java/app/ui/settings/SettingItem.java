/*
 * Builds one row of a settings list: a title with an optional one-line summary, a one-pixel
 * divider along the bottom, and, unless the row type is 4, a check box on the right. Clicks and
 * check changes are reported through ItemListener.onItemAction as (itemId, action, extra). A type
 * 4 row reports its type with Boolean.TRUE. A check row reports action 1 on a check change and
 * action 4 on a row click, each with the current checked state. setValue(boolean) clears
 * listenerEnabled around its change so that no action 1 callback fires.
 */
package app.ui.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ImageUtil;
import app.util.ResourceUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class SettingItem extends RelativeLayout {

	public interface ItemListener {
		void onItemAction(int id, int action, Object extra);
	}

	public int itemId;

	public int type;

	public ItemListener listener;

	public boolean listenerEnabled = true;

	public TextView titleView, summaryView;

	public View divider;

	/**
	 * When true, a click anywhere on a check row flips the box before action 4 is reported;
	 * setTextIconUnion sets it.
	 */
	public boolean clickTogglesCheck = true;

	public CheckBox checkBox;

	public SettingItem(final Context context, final int id, final int type,
			String title, String summery) {
		super(context);

		this.type = type;
		this.itemId = id;

		final int padding = ResourceUtil
				.getDimension(R.dimen.setting_item_marginHorizontal);

		LinearLayout textContainer = new LinearLayout(getContext());
		textContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.leftMargin = padding;
		textParams.rightMargin = padding;

		// An empty summary, as judged by ImageUtil.isEmpty, gives a title-only row; summaryView
		// then stays null and setSummery does nothing.
		boolean singleLine = ImageUtil.isEmpty(summery);

		if (singleLine) {
			titleView = new TextView(getContext());
			titleView.setSingleLine();
			titleView.setText(title);
			textContainer.addView(titleView);
		} else {
			titleView = new TextView(getContext());
			titleView.setSingleLine();
			titleView.setText(title);
			textContainer.addView(titleView);

			summaryView = new TextView(getContext());
			summaryView.setSingleLine();
			// Long summaries are cut in the middle, so both the start and the end stay visible.
			summaryView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			summaryView.setText(summery);
			textContainer.addView(summaryView);
		}

		// type 4 is a plain clickable row; other types carry a check box
		if (type == 4) {
			setOnClickListener(new ItemClickListener(SettingItem.this));

			divider = new View(getContext());
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 1);
			dividerParams.leftMargin = dividerParams.rightMargin = ResourceUtil
					.getDimension(R.dimen.setting_item_divider_margin);
			dividerParams.addRule(ALIGN_PARENT_BOTTOM);
			addView(divider, dividerParams);
		} else {
			// Widens the text's right margin so the text does not run under the check box pinned
			// to the right edge.
			textParams.rightMargin = ResourceUtil.getDimension(R.dimen.space_70);

			checkBox = new CheckBox(getContext());
			// The built-in check mark is replaced by a transparent drawable; the checked look
			// comes only from the background set further down for types 1 and 2.
			checkBox.setButtonDrawable(android.R.color.transparent);
			RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			checkParams.addRule(ALIGN_PARENT_RIGHT);
			checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
			checkParams.rightMargin = padding;
			addView(checkBox, checkParams);

			divider = new View(getContext());
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 1);
			dividerParams.leftMargin = dividerParams.rightMargin = ResourceUtil
					.getDimension(R.dimen.setting_item_divider_margin);
			dividerParams.addRule(ALIGN_PARENT_BOTTOM);
			addView(divider, dividerParams);

			setOnClickListener(new RowClickListener(SettingItem.this));
			checkBox.setOnCheckedChangeListener(new CheckChangeListener());
		}
		// The text container is attached after the check box and divider, once its params,
		// including the right margin changed for check rows, are final.
		addView(textContainer, textParams);

		setBackgroundDrawable(ResourceUtil.createPressedDrawable(
				ResourceUtil.getColor(R.color.setting_item_bg_color),
				ResourceUtil.getColor(R.color.setting_item_bg_pressed_color)));

		{
			if (titleView != null) {
				titleView.setTextColor(ResourceUtil
						.getColor(R.color.setting_item_title_color));
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResourceUtil.getDimension(R.dimen.setting_item_title_text));
			}

			if (summaryView != null) {
				summaryView
						.setTextColor(ResourceUtil
								.getColor(R.color.setting_item_subtitle_color));
				summaryView
						.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								ResourceUtil.getDimension(R.dimen.setting_item_summery_text));
			}

			if (divider != null) {
				divider.setBackgroundColor(ResourceUtil
						.getColor(R.color.divider_color));
			}

			if (checkBox != null) {
				if (type == 1) {
					checkBox.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.checkbox_selector));
				} else if (type == 2) {
					// For type 2 the box is made square, with both sides set to the checked
					// drawable's intrinsic width, so the selector is drawn at its natural size;
					// check rows of any type other than 1 or 2 get no background at all.
					int wh = ResourceUtil.getDrawable(R.drawable.single_checkbox_checked).getIntrinsicWidth();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) checkBox.getLayoutParams();
					layoutParams.width = wh;
					layoutParams.height = wh;
					checkBox.setLayoutParams(layoutParams);
					checkBox.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.single_checkbox_selector));
				}
			}
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Needs a check box, so it is only usable on rows whose type is not 4.
	 */
	public boolean getValue() {
		return checkBox.isChecked();
	}

	public void setEnableDivider(boolean enable) {
		divider.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setListener(final ItemListener listener) {
		this.listener = listener;
	}

	public void setSummery(String summery) {
		if (summaryView != null) {
			summaryView.setText(summery);
		}
	}

	public void setTextIconUnion(boolean textIconUnion) {
		this.clickTogglesCheck = textIconUnion;
	}

	public void setTitle(final String title) {
		if (this.titleView != null) {
			this.titleView.setText(title);
		}
	}

	public void setTitleColor(int color) {
		if (titleView != null) {
			titleView.setTextColor(color);
		}
	}

	public void setTitleTextSize(int size) {
		if (titleView != null) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	/**
	 * Also needs a check box; the flag is set back to true afterwards, so later user taps are
	 * reported again.
	 */
	public void setValue(boolean value) {
		listenerEnabled = false;
		checkBox.setChecked(value);
		listenerEnabled = true;
	}

	public void setValue(int value) {
	}

	public class CheckChangeListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(final CompoundButton button,
				final boolean isChecked) {
			// listener is called without a null check.
			if (listenerEnabled) {
				listener.onItemAction(itemId,
						1, checkBox.isChecked());
			}
		}
	}

	public class RowClickListener implements OnClickListener {

		public final SettingItem item;

		public RowClickListener(SettingItem item) {
			this.item = item;
		}

		/**
		 * With toggling on and listenerEnabled true, one click produces two callbacks: action 1
		 * from CheckChangeListener when the box flips, then action 4 here, both with the new
		 * state. For example, an unchecked box gives (itemId, 1, true) and then (itemId, 4, true).
		 */
		@Override
		public void onClick(View v) {
			if (item.clickTogglesCheck) {
				item.checkBox.setChecked(!item.checkBox.isChecked());
			}

			item.listener.onItemAction(item.itemId,
					4, this.item.checkBox.isChecked());
		}
	}

	public class ItemClickListener implements OnClickListener {

		public final SettingItem item;

		public ItemClickListener(SettingItem item) {
			this.item = item;
		}

		/**
		 * Unlike the check row paths, this path skips the callback when no listener is set.
		 */
		@Override
		public void onClick(final View v) {
			if (item.listener != null) {
				item.listener.onItemAction(item.itemId, item.type, Boolean.TRUE);
			}
		}
	}
}
