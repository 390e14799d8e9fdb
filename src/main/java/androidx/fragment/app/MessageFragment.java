package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.MessageDisplay;

/*
 * The message fragment: its view is a TextView that shows the latest message.
 */
public class MessageFragment extends Fragment implements MessageDisplay {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates a bare TextView with no layout; MessageFragment.showMessage casts getView() back
        // to TextView, so the view type must stay TextView.
        return new TextView(inflater.getContext());
    }

    /**
     * Shows only the text and never runs action. Call it only while the view exists, since
     * getView() is null otherwise.
     */
    @Override
    public void showMessage(String message, Runnable action) {
        ((TextView) getView()).setText(message);
    }
}
