/*
 * Builds a vertical settings section with three children in order: a title row, an optional
 * content view supplied by the subclass, and an empty spacer at the bottom. Sizes and colours all
 * come from resources. The subclass's getContentView is called from inside this constructor, so it
 * runs before the subclass's own field initializers and constructor body; anything it creates must
 * be kept in fields that have no initializer. The visibility setters only hide or show the title
 * and the spacer, never the content view.
 */
package app.ui.settings;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ResourceUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public abstract class SettingGroup extends LinearLayout {

	public interface GroupListener {
	}

	public TextView title;

	public View bottomPadding;

	public SettingGroup(final Context context) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);

		{
			title = new TextView(getContext());
			title.setTextColor(ResourceUtil
					.getColor(R.color.group_title_color));
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceUtil.getDimension(R.dimen.group_title_textsize));
			title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					ResourceUtil.getDimension(R.dimen.group_title_height));
			layoutParams.leftMargin = layoutParams.rightMargin = ResourceUtil
					.getDimension(R.dimen.group_marginHorizontal);
			addView(title, layoutParams);
		}

		{
			// A null content view is allowed; the group then holds only the title and the spacer.
			View contentView = getContentView();
			if (contentView != null) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = layoutParams.rightMargin = ResourceUtil
						.getDimension(R.dimen.group_marginHorizontal);
				addView(contentView, layoutParams);
			}
		}

		{
			bottomPadding = new View(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					ResourceUtil.getDimension(R.dimen.group_verticalPadding));
			addView(bottomPadding, layoutParams);
		}

		setBackgroundColor(ResourceUtil.getColor(R.color.group_bg_color));
	}

	/**
	 * The returned view gets full width, wrapped height and the same horizontal margins as the
	 * title; returning null adds nothing.
	 */
	public abstract View getContentView();

	public void setEnableBottomPadding(boolean enable) {
		bottomPadding.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hiding the title also hides the bottom spacer, and showing it shows both, overriding any
	 * earlier setEnableBottomPadding call.
	 */
	public void setEnableTitle(boolean enable) {
		title.setVisibility(enable ? View.VISIBLE : View.GONE);
		bottomPadding.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setTitle(final String title) {
		this.title.setText(title);
	}

	public void setTitleTextColor(int color) {
		title.setTextColor(color);
	}

}
