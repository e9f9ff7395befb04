/*
 * Starts whichever activity the manifest marks as launcher, so these tests follow the manifest
 * rather than a fixed class. It then checks that each main-screen button starts its expected
 * activity. The static launch helper is also used by Start.
 */
package com.dalrodex.tutortemplerun2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the activity that the manifest names as the launcher, as a phone does. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line would
        // then fail.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the layout is built and clickable before any
        // button is pressed.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        Activity main = launch();
        Object[][] buttons = {
                {R.id.btnOne, Ctrl_wv_one.class}, {R.id.btnFour, Ctrl_wv_four.class},
                {R.id.btnFive, Ctrl_wv_five.class}, {R.id.btnSix, Ctrl_wv_six.class},
                {R.id.btnSeven, Ctrl_wv_seven.class},
        };
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            // Taking the intent removes it from Robolectric's queue, so the next pass sees only
            // the next button's intent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
        }
    }
}
