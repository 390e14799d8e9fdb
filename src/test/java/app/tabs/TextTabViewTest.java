/*
 * Robolectric test of TextTabView's two constructors. The label-only one shows the text, hides the
 * badge, uses the label as its content description and has an icon drawable. The four-argument one
 * shows the badge and takes the given description.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import com.melvovio.cmahealthsummit2019300001286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextTabViewTest {
    @Test
    public void tabShowsLabelBadgeAndDescription() {
        Context context = RuntimeEnvironment.getApplication();
        TextTabView plain = new TextTabView(context, "Agenda");
        assertEquals(View.VISIBLE, plain.getTextView().getVisibility());
        assertEquals("Agenda", plain.getTextView().getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.badge).getVisibility());
        assertEquals("Agenda", plain.getContentDescription());
        assertNotNull(plain.getImageView().getDrawable());
        // true turns the badge on, and the last argument replaces the label as the content
        // description.
        TextTabView badged = new TextTabView(context, "Agenda", true, "Agenda, new items");
        assertEquals(View.VISIBLE, badged.findViewById(R.id.badge).getVisibility());
        assertEquals("Agenda, new items", badged.getContentDescription());
    }
}
