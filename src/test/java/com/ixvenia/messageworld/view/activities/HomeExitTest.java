/*
 * Robolectric tests of the home screen's store, share and exit actions. They track the "asche"
 * setting in MessageDatabase across restarts of MainActivity. exitPastPrompts and askForRating
 * repeat exits until a dialog other than the other-apps prompt shows, checking after each exit
 * that the value held.
 */
package com.ixvenia.messageworld.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixvenia.messageworld.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import data.MessageDatabase;

public class HomeExitTest extends AppTest {
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ixvenia.messageworld";

    /**
     * Counts exits across calls, so their parity alternates between the exit button and a double
     * BACK.
     */
    int exits;

    @Test
    public void homeActionsOpenTheStoreAndShareTheApp() {
        start();
        tap(R.id.imageButtonLikeUs);
        assertEquals(activity.getString(R.string.dialogClickRateUs), message(latestAlert()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.ixvenia.messageworld", nextStarted().getDataString());
        tap(R.id.tvMoreApps);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:Ixvenia", nextStarted().getDataString());
        // The share menu item opens the same publisher search as the more-apps button.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertEquals("market://search?q=pub:Ixvenia", nextStarted().getDataString());
        tap(R.id.tvShareMe);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share button sends the store page as text with a "Download link: " prefix.
        assertEquals("Download link: " + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Exits from a new start, by the exit button or BACK twice on home, again while the other-apps
     * prompt (6 exits in 100) shows, which must leave the counter. Returns the dialog shown, if any.
     */
    Dialog exitPastPrompts(MessageDatabase db) {
        while (true) {
            int counter = db.getInt("asche", -4);
            start();
            Dialog before = ShadowDialog.getLatestDialog();
            if (exits++ % 2 == 0) tap(R.id.imageButtonShoutDown);
            else {
                back();
                back();
            }
            Dialog shown = ShadowDialog.getLatestDialog();
            // No new dialog means the exit went straight through.
            if (shown == before) return null;
            if (!message(shown).equals(activity.getString(R.string.dialogAroAppBody))) return shown;
            assertFalse(activity.isFinishing());
            // The other-apps prompt keeps the activity open and leaves the stored value unchanged,
            // so the loop restarts and exits again.
            assertEquals(counter, db.getInt("asche", -4));
        }
    }

    /** With 71 stored, exits until the rating dialog shows; the others close and keep 71. */
    void askForRating(MessageDatabase db) {
        db.putInt("asche", 71);
        while (exitPastPrompts(db) == null) {
            assertTrue(activity.isFinishing());
            assertEquals(71, db.getInt("asche", -4));
        }
        assertEquals(activity.getString(R.string.dialogPasondoBody), message(latestAlert()));
    }

    @Test
    public void exitsCountDownThenMayAskForARating() {
        start();
        MessageDatabase db = new MessageDatabase(activity);
        db.open();
        // Starting from a fresh database, four plain exits store -3, -2, -1 and then 71.
        for (int expected : new int[]{-3, -2, -1, 71}) {
            assertNull(exitPastPrompts(db));
            assertTrue(activity.isFinishing());
            assertEquals(expected, db.getInt("asche", -4));
        }
        askForRating(db);
        // Accepting the rating dialog stores 7 and opens STORE_PAGE, declining stores 11, and the
        // neutral button puts back 71.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, db.getInt("asche", -4));
        assertEquals(STORE_PAGE, nextStarted().getDataString());
        assertTrue(activity.isFinishing());
        askForRating(db);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(11, db.getInt("asche", -4));
        askForRating(db);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(71, db.getInt("asche", -4));
        assertTrue(activity.isFinishing());
        // With 0 stored, an exit shows no dialog at all.
        db.putInt("asche", 0);
        assertNull(exitPastPrompts(db));
        assertTrue(activity.isFinishing());
    }
}
