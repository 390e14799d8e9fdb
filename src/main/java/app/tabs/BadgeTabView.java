package app.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvovio.cmahealthsummit2019300001286.R;

/**
 * Handles every tabs content/stucture
 */
public class BadgeTabView extends LinearLayout {

	/**
	 * Holds the root returned by inflate with this as parent, which is this view itself, so
	 * descriptions land on the tab.
	 */
	View contentView;

	/**
	 * @param context The {@link Context} to create this view in.
	 */
	public BadgeTabView(Context context) {
		super(context);
		// Inflates component_tab straight into this layout; the badge and text views are looked up
		// from it later.
		contentView = LayoutInflater.from(context).inflate(R.layout.component_tab, this);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Hides the badge
	 */
	public void hideBadge()
	{
		// Assumes component_tab defines a view with id badge; otherwise findViewById returns null
		// and this throws.
		View badge = this.findViewById(R.id.badge);
		badge.setVisibility(View.GONE);
	}


	/**
	 * Show the badge
	 */
	public void showBadge()
	{
		View badge = this.findViewById(R.id.badge);
		badge.setVisibility(View.VISIBLE);
	}

	/**
	 * Set the description of the tab
	 * @param string The description for each tab
	 */
	public void setContentDescription(String string)
	{
		// Also overrides View's own setter, so any caller setting a description reaches
		// contentView.
		contentView.setContentDescription(string);
	}
}
