/*
 * Robolectric test that finds the first activity answering MAIN with the LAUNCHER category in the
 * app's package and starts it with setup, which runs it up to resumed and visible. It then prints
 * the app name, the activity's class name and an indented tree of the views under the content
 * frame, with ids, text, hints and content descriptions. It asserts nothing; its use is the
 * printed output.
 */
package com.rallevio.imitate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android's launcher does, and prints what the
 * screen shows. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws when no activity declares the launcher filter, so the test fails instead
        // of printing nothing.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("== " + app.getString(R.string.app_name) + ": " + info.name);
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Only views that have an id get a #name part.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String shown = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof TextView && ((TextView) view).getHint() != null) {
            shown += " hint=\"" + ((TextView) view).getHint() + "\"";
        }
        if (view.getContentDescription() != null) {
            shown += " description=\"" + view.getContentDescription() + "\"";
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + shown);
        // Children print two spaces deeper than their parent, so nesting shows as indentation.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
