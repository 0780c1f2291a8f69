/*
 * Robolectric tests of the seven rating stars: what a tap lights, how the rating shows in list
 * rows and survives a restart, and how My Choice lists and pages through messages of one rating
 * with their stored text.
 */
package com.ixvenia.messageworld.view.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixvenia.messageworld.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import data.MessageDatabase;
import model.MessageItem;

public class RatingTest extends AppTest {
    /** The stars as shown, * lit and . unlit. */
    String stars() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 7; i++)
            shown.append(resId(activity.rateButtons[i]) == R.drawable.star_rated ? '*' : '.');
        return shown.toString();
    }

    @Test
    public void aRatingLightsItsStarsShowsInItsTabAndOutlivesARestart() {
        start();
        openMessage(0, 0, 1);
        // Button index 2 is the third star, so three stars are lit and the row shows three ★.
        tap(activity.rateButtons[2]);
        assertEquals("***....", stars());
        back();
        assertEquals(asList("তোমার জন্য ", "মনের কথা ★★★"), rows(tab(0)));

        // The restart rebuilds the activity, so the stars and the row come back from the database.
        start();
        openMessage(0, 0, 1);
        assertEquals("***....", stars());
        back();
        assertEquals(asList("তোমার জন্য ", "মনের কথা ★★★"), rows(tab(0)));
    }

    @Test
    public void myChoiceListsExactlyThatRatingAndShowsTheStoredText() {
        start();
        openMessage(1, 1, 0);
        ((EditText) activity.findViewById(R.id.EditTextMessage)).setText("my own Eid words");
        tap(activity.rateButtons[2]);
        tap(R.id.imageButtonNext);
        tap(activity.rateButtons[2]);
        back();
        // A Bangla message rated with four stars must not appear in the three-star list.
        select(tab(0), 0);
        tap(activity.rateButtons[3]);
        back();
        back();
        back();

        tap(R.id.ImageButtonHomeMyChoice);
        // The third choice button lists the messages rated with exactly three stars in each
        // language tab.
        tap(activity.choiceButtons[2]);
        assertTrue(shown(R.id.LinearLayoutMessagelist));
        assertEquals(asList("Eid Mubarak ★★★", "Eid wishes ★★★"), rows(tab(1)));
        assertEquals(asList(), rows(tab(0)));
        assertEquals("You don't rated any 3 star Bangla SMS.",
                ((TextView) tab(0).getView().findViewById(R.id.textViewEmpty)).getText().toString());

        select(tab(1), 0);
        assertEquals("#1: Eid Mubarak", text(R.id.TextViewTitle));
        assertEquals(R.drawable.eidmubarak, resId(activity.titleImage));
        assertEquals("my own Eid words", text(R.id.EditTextMessage));
        tap(R.id.imageButtonNext);
        assertEquals("#2: Eid wishes", text(R.id.TextViewTitle));
        // Unlike browsing, Next at the last chosen message stays there and shows a toast.
        tap(R.id.imageButtonNext);
        assertEquals("#2: Eid wishes", text(R.id.TextViewTitle));
        assertEquals("You do not have more 3 star message.", ShadowToast.getTextOfLatestToast());
        tap(R.id.imageButtonPrevious);
        tap(R.id.imageButtonPrevious);
        assertEquals("#2: Eid wishes", text(R.id.TextViewTitle));

        tap(activity.rateButtons[6]);
        assertEquals("*******", stars());
        MessageDatabase db = new MessageDatabase(activity);
        db.open();
        // getRated sorts by grp, then idx, so index 2 is the third row: group 11, index 1, the
        // second English Eid message.
        MessageItem stored = db.getRated().get(2);
        assertEquals(11, stored.getGroup());
        assertEquals(1, stored.getIndex());
        assertEquals(6, stored.getRating());
        back();
        assertTrue(shown(R.id.LinearLayoutMessagelist));
        assertEquals("Message World", text(R.id.TextViewTitle));
        assertEquals(R.drawable.logo, resId(activity.titleImage));
    }
}
