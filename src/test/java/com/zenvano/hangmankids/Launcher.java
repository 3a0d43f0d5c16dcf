/*
 * Resolves the app's launcher activity through the package manager, builds it under Robolectric
 * and prints its title, the text of its visible text views and the stored sound setting. The class
 * to start is not named here: it comes from the resolved activity info and is loaded by
 * reflection, so the printout follows whatever activity the manifest marks as launcher.
 */
package com.zenvano.hangmankids;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start inside its host, Robolectric: finds the manifest's launcher activity, starts it
 * and prints what the start screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the tree is printed.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        System.out.println("== " + activity.getTitle() + " (" + launcher.activityInfo.name + ")");
        print(activity.findViewById(android.R.id.content));
        boolean sound = new SharedPreferencesDriver(activity, Common.ArchConfig).Recover(Common.Sonido);
        System.out.println("Sonido: " + (sound ? "activado" : "desactivado"));
    }

    /**
     * Walks the view tree depth first. Buttons are text views too, so their labels print. A hidden
     * text view is skipped, but a hidden view group's children are still visited, since only text
     * views are checked for visibility.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
