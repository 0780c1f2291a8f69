/*
 * Robolectric tests of browsing from home through the type list to a message list and a message.
 * They check what each screen shows, how Next and Previous move, the one-time edit hint and where
 * BACK leads.
 */
package com.ixvenia.messageworld.view.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ixvenia.messageworld.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class BrowseReadTest extends AppTest {
    @Test
    public void aTypeListsItsMessagesInTheThreeLanguageTabs() {
        start();
        tap(R.id.ImageButtonHomeMessageBox);
        assertTrue(shown(R.id.LinearLayoutMessageTypelist));
        tap(activity.typeButtons[3]);
        assertTrue(shown(R.id.LinearLayoutMessagelist));
        assertEquals(R.drawable.newyear, resId(activity.titleImage));
        // Unrated rows end in a space, because rows() joins the title to an empty star string.
        assertEquals(asList("শুভ নববর্ষ ", "নতুন বছর "), rows(tab(0)));
        assertEquals(asList("Happy New Year ", "Fresh start "), rows(tab(1)));
        assertEquals(asList("Fireworks ", "Stars "), rows(tab(2)));
    }

    @Test
    public void aTouchThatIsCancelledIsNoTap() {
        start();
        // A press that ends with ACTION_CANCEL instead of ACTION_UP must leave home showing.
        touch(activity.findViewById(R.id.ImageButtonHomeMessageBox), MotionEvent.ACTION_CANCEL);
        assertTrue(shown(R.id.LayoutHome));
        assertFalse(shown(R.id.LinearLayoutMessageTypelist));
    }

    @Test
    public void theAssetsAreClosedOnceRead() {
        start();
        // A ready() call that throws IOException is taken to mean the reader was closed; this is
        // checked at start, after the list loads and after a message is read.
        assertThrows(IOException.class, activity.listReader::ready);
        tap(R.id.ImageButtonHomeMessageBox);
        tap(activity.typeButtons[3]);
        assertThrows(IOException.class, activity.messageReader::ready);
        select(tab(1), 0);
        assertThrows(IOException.class, activity.messageReader::ready);
    }

    @Test
    public void aMessageShowsItsAssetAndNextAndPreviousWrapRound() {
        start();
        openMessage(3, 1, 0);
        assertTrue(shown(R.id.ConstraintLayoutMessageBox));
        assertEquals("#1: Happy New Year", text(R.id.TextViewTitle));
        assertEquals("New year, new hopes,\nnew dreams.\nHappy New Year!\n", text(R.id.EditTextMessage));
        tap(R.id.imageButtonNext);
        assertEquals("#2: Fresh start", text(R.id.TextViewTitle));
        assertEquals("Leave the old worries behind.\nThe new year\nis yours.\n", text(R.id.EditTextMessage));
        // Next from the last message wraps to the first and shows the finished toast; Previous
        // from the first wraps to the last.
        tap(R.id.imageButtonNext);
        assertEquals("#1: Happy New Year", text(R.id.TextViewTitle));
        assertEquals("New Year massages finished.", ShadowToast.getTextOfLatestToast());
        tap(R.id.imageButtonPrevious);
        assertEquals("#2: Fresh start", text(R.id.TextViewTitle));
    }

    @Test
    public void theEditHintShowsOncePerVisit() {
        start();
        openMessage(0, 0, 0);
        tap(R.id.EditTextMessage);
        tap(R.id.EditTextMessage);
        // Two taps in one visit give one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // Three BACK presses return home, so opening another message starts a new visit with its
        // own hint.
        back();
        back();
        back();
        openMessage(0, 0, 1);
        tap(R.id.EditTextMessage);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.how_save_edited_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWalksEachScreenToItsParent() {
        start();
        openMessage(5, 2, 0);
        // From a message, BACK shows the list with the app title and the type's image; the next
        // BACK shows the type list with the logo.
        back();
        assertTrue(shown(R.id.LinearLayoutMessagelist));
        assertEquals("Message World", text(R.id.TextViewTitle));
        assertEquals(R.drawable.sorrow, resId(activity.titleImage));
        back();
        assertTrue(shown(R.id.LinearLayoutMessageTypelist));
        assertEquals(R.drawable.logo, resId(activity.titleImage));
        back();
        assertTrue(shown(R.id.LayoutHome));
        tap(R.id.ImageButtonHomeSettings);
        back();
        assertTrue(shown(R.id.LayoutHome));
        // From the My Choice screen and one of its lists, each BACK steps back one level.
        tap(R.id.ImageButtonHomeMyChoice);
        tap(activity.choiceButtons[0]);
        back();
        assertTrue(shown(R.id.LinearLayoutMyChoice));
        back();
        assertTrue(shown(R.id.LayoutHome));
        // On home, BACK does not exit at once but asks for a second press.
        back();
        assertTrue(shown(R.id.LayoutHome));
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
    }
}
