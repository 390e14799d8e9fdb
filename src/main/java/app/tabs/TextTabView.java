/*
 * Tab view that shows a text label, takes its accessibility description from that text or, when
 * the badge is shown, from the alternate text, and shows or hides the badge to match.
 */
package app.tabs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.R;

public class TextTabView extends BadgeTabView {

	public TextTabView(Context context, String text) {
		// With no badge the alternate text goes unused, so the label doubles as the description.
		this(context, text, false, text);
	}


	public TextTabView(Context context, String text, boolean showBadge, String alternateText) {
		super(context);

		findViewById(com.melvovio.cmahealthsummit2019300001286.R.id.textView).setVisibility(View.VISIBLE);

		((TextView) findViewById(com.melvovio.cmahealthsummit2019300001286.R.id.textView)).setText(text);

		if (!showBadge) {
			setContentDescription(text);
		} else {
			setContentDescription(alternateText);
		}

		// Handles the showing/hiding of the badge
		if (showBadge)
			showBadge();
		else
			hideBadge();
	}

	public ImageView getImageView() {
		return findViewById(R.id.icon);
	}

	public TextView getTextView() {
		return findViewById(com.melvovio.cmahealthsummit2019300001286.R.id.textView);
	}
}
