/*
 * Shared Robolectric helpers, plus one test that walks the app as a user would and prints what
 * each step shows. The helpers launch MainActivity from the package's launcher intent, register
 * the two raw sounds with the shadow media player, and read text views. They also measure the
 * needle from the final transform of its animation. Sounds must be registered before a launch
 * creates the player. endHold waits for the task that ends the hold, so it is called after a swing
 * has finished.
 */
package com.calmeno.uglymeteradfree;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in Robolectric, its host here, as a phone's launcher does: the manifest's
 * MAIN/LAUNCHER activity is created and made visible. Then it taps through the screens as a user
 * would and prints what they show. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The data source that MediaPlayer.create(context, sound) plays here. */
    static DataSource sound(int id) {
        // The package name is fixed here, so it must match the app's package for these sources to
        // equal the ones the player records.
        return DataSource.toDataSource("android.resource://com.calmeno.uglymeteradfree/" + id);
    }

    /** Stands in for the phone's media decoder: the app's two sounds become playable. */
    static void registerSounds() {
        // MediaInfo takes a duration and a preparation delay: meter lasts 300 ms, ping 150 ms, and
        // both are ready at once.
        ShadowMediaPlayer.addMediaInfo(sound(R.raw.meter), new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.addMediaInfo(sound(R.raw.ping), new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calmeno.uglymeteradfree");
    }

    static MainActivity launch() {
        // setup() runs create, start, resume and visible, so views are attached and the first-run
        // dialog is already up; every call builds a new activity.
        return Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    }

    static String text(View root, int id) {
        // The cast throws if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The needle's offset, read from its animation once that has ended. */
    static int needle(MainActivity activity) {
        Transformation t = new Transformation();
        // Samples the animation at the current animation clock into t. The rounded Y translation
        // of the matrix is the offset in pixels, so -199.6 becomes -200.
        activity.findViewById(R.id.meter_img).getAnimation()
                .getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        return Math.round(v[Matrix.MTRANS_Y]);
    }

    /** u: 20% of the meter's height. */
    static int unit(MainActivity activity) {
        // Integer arithmetic truncates: a 487 px meter gives 9740 / 100 = 97.
        return activity.findViewById(R.id.meter_relative).getHeight() * 20 / 100;
    }

    /** Waits, at most 10 s, for the post that ends the 3 s hold, and runs it alone. */
    static void endHold() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(getMainLooper());
        // poll blocks until a task is queued or 10 s pass. runOneTask then runs only that one
        // task, so callers can inspect the state it leaves before idling.
        looper.poll(10000);
        looper.runOneTask();
    }

    /** The sound that the app's one player holds. */
    static DataSource playing(MainActivity activity) {
        // Reads the activity's mplayer field, so this is whichever sound was last loaded into that
        // player.
        return shadowOf(activity.mplayer).getDataSource();
    }

    private static String sounding(MainActivity activity) {
        // Any source other than ping is reported as meter.
        return playing(activity).equals(sound(R.raw.ping)) ? "ping" : "meter";
    }

    @Test
    public void start() {
        // Start has no @Before, so the sounds are registered here.
        registerSounds();
        MainActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher().getComponent().flattenToShortString()
                + ", showing \"" + text(screen, R.id.msg_text) + "\"");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View box = dialog.getWindow().getDecorView();
        System.out.println("Dialog: " + text(box, R.id.rateText) + " / " + text(box, R.id.questionsText1)
                + " " + text(box, R.id.websiteText) + " / " + text(box, R.id.questionsText2));
        box.findViewById(R.id.websiteText).performClick();
        System.out.println("Website opens " + shadowOf(activity).getNextStartedActivity().getData());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The button click is delivered through the main looper, so the looper idles before the
        // started activity is read.
        shadowOf(getMainLooper()).idle();
        System.out.println("Help opens " + shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.button_relative).performClick();
        System.out.println("Tap: playing " + sounding(activity));
        shadowOf(getMainLooper()).idle();
        System.out.println("Needle at " + needle(activity) + " px (u = " + unit(activity) + "), playing "
                + sounding(activity) + ", showing \"" + text(screen, R.id.msg_text) + "\"");
        endHold();
        shadowOf(getMainLooper()).idle();
        System.out.println("After the hold, showing \"" + text(screen, R.id.msg_text) + "\"");

        launch();
        // Prints whether the second launch left a latest dialog different from the first one.
        System.out.println("Next launch shows the dialog again: " + (ShadowAlertDialog.getLatestAlertDialog() != dialog));
    }
}
