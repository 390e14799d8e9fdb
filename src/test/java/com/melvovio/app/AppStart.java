/*
 * Runs the app's start under Robolectric and prints the launched activity's view tree to standard
 * output, one line per view, indented two more spaces for each level.
 */
package com.melvovio.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/*
 * The app's start under Robolectric, its host here (run: mvn test -Dtest=AppStart): opens the
 * app as Android does and prints what the launched screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // The androidx.startup provider is set up first, the way the platform starts content
        // providers before any activity, so its initializers have run before the launch.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // setup drives the activity through create, start, resume and making it visible.
        TCActivity activity = Robolectric.buildActivity(TCActivity.class).setup().get();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + "; the screen of " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A TextView also prints its text in quotes; for example, a TextView holding Hi prints
        // TextView "Hi", and any other view prints only its class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            // Recurses into every child of a ViewGroup, adding two spaces of indent per level, so
            // the output mirrors the tree's depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
