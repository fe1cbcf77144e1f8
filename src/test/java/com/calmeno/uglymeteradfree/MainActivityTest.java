/*
 * Robolectric tests that drive MainActivity from its launch intent. They check the prompt and its
 * font, the first-run dialog that shows once and has two links, and the tap cycle: a meter sound
 * and a 2 s swing, then a ping and a message, a hold, and a 500 ms return. setUp registers the
 * sounds before any launch so the shadow player can load them. The needle's final offset, in units
 * of a fifth of the meter height, picks which HelpUtil list the shown message must come from.
 */
package com.calmeno.uglymeteradfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calmeno.uglymeteradfree.Start.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        registerSounds();
    }

    /**
     * Maps an exact needle offset to its list: with u = 100, -200 gives list 0, -100 list 1, 100
     * list 2 and 200 list 3. Any other offset, such as 0 or 150, fails the test.
     */
    private static List<String> poolFor(int offset, int u) {
        if (offset == -2 * u) return HelpUtil.getList0();
        if (offset == -u) return HelpUtil.getList1();
        if (offset == u) return HelpUtil.getList2();
        if (offset == 2 * u) return HelpUtil.getList3();
        throw new AssertionError("needle offset " + offset + " is none of 2u, u, -u, -2u with u=" + u);
    }

    @Test
    public void launchShowsPromptInBoldFontWithMusicVolume() {
        assertEquals(MainActivity.class.getName(), launcher().getComponent().getClassName());
        MainActivity activity = launch();
        TextView msg = activity.findViewById(R.id.msg_text);
        assertEquals("HOW UGLY ARE YOU?", msg.getText().toString());
        Typeface tf = msg.getTypeface();
        assertEquals("fonts/Prototype.ttf", shadowOf(tf).getFontDescription().getFamilyName());
        assertEquals(Typeface.BOLD, shadowOf(tf).getFontDescription().getStyle());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void firstRunDialogOpensWebsiteAndHelp() {
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside touch cannot close the dialog; only its buttons
        // can.
        assertFalse(shadowOf(dialog).isCancelable());
        View website = dialog.findViewById(R.id.websiteText);
        assertEquals(activity.getString(R.string.rateText), text(dialog.getWindow().getDecorView(), R.id.rateText));

        website.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://apps.example/", opened.getDataString());

        // Dialog button clicks arrive as a message on the main looper, so the looper must idle
        // before the started activity can be read.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://apps.example/support/", opened.getDataString());
    }

    @Test
    public void dialogClosesAndShowsOncePerInstall() {
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The flag is already true while the dialog is still up, so it records that the dialog was
        // shown, not that it was dismissed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ISSHOWN", false));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Preferences persist within the test, so this launch sees the flag and shows no dialog,
        // and the latest dialog is still the first one.
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tapSwingsNeedleShowsMessageAndReturns() {
        MainActivity activity = launch();
        View button = activity.findViewById(R.id.button_relative);
        View needle = activity.findViewById(R.id.meter_img);
        // With u at zero every offset would be 0, which poolFor accepts as -2u and maps to list 0,
        // so the message check needs a meter with real height.
        assertTrue(unit(activity) > 0);

        button.performClick();
        assertEquals(sound(R.raw.meter), playing(activity));
        Animation swing = needle.getAnimation();
        assertEquals(2000, swing.getDuration());
        // Running the queued main-thread work ends the swing: the player switches to ping and a
        // message is chosen.
        shadowOf(getMainLooper()).idle();
        assertEquals(sound(R.raw.ping), playing(activity));
        int offset = needle(activity);
        String message = text(activity.getWindow().getDecorView(), R.id.msg_text);
        assertTrue(poolFor(offset, unit(activity)).contains(message));

        // A tap while the needle holds changes nothing.
        button.performClick();
        // Still the same animation object, so no new swing started.
        assertSame(swing, needle.getAnimation());
        assertEquals(sound(R.raw.ping), playing(activity));

        // The 3 s hold ends with a post from another thread; wait for it, bounded.
        endHold();
        // Only the posted end-of-hold task has run, and that task has started the 500 ms return.
        assertEquals(500, needle.getAnimation().getDuration());
        shadowOf(getMainLooper()).idle();
        // After idling, the return has finished, the animation is cleared and the prompt is back.
        assertNull(needle.getAnimation());
        assertEquals("HOW UGLY ARE YOU?", text(activity.getWindow().getDecorView(), R.id.msg_text));

        button.performClick();
        assertEquals(sound(R.raw.meter), playing(activity));
        assertNotNull(needle.getAnimation());
    }

    @Test
    public void eachOffsetShowsAMessageFromItsPool() {
        Set<Integer> seen = new HashSet<>();
        // Each pass launches a new activity and swings once. The 200-try bound keeps a missing
        // offset from looping forever; it then fails at the final check.
        for (int i = 0; i < 200 && seen.size() < 4; i++) {
            MainActivity activity = launch();
            activity.findViewById(R.id.button_relative).performClick();
            shadowOf(getMainLooper()).idle();
            int offset = needle(activity);
            assertTrue(poolFor(offset, unit(activity))
                    .contains(text(activity.getWindow().getDecorView(), R.id.msg_text)));
            seen.add(offset);
        }
        assertEquals(4, seen.size());
    }

    @Test
    public void randomMessagesComeFromTheirLists() {
        // One draw per list shows only that each getter picks from its own list, not how evenly it
        // picks.
        assertTrue(HelpUtil.getList0().contains(HelpUtil.getRandom0()));
        assertTrue(HelpUtil.getList1().contains(HelpUtil.getRandom1()));
        assertTrue(HelpUtil.getList2().contains(HelpUtil.getRandom2()));
        assertTrue(HelpUtil.getList3().contains(HelpUtil.getRandom3()));
    }
}
