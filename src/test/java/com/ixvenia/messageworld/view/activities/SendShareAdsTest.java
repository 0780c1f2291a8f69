/*
 * Robolectric tests of sending and sharing an edited message, each behind a reward dialog, and of
 * when the banner and interstitial ads appear while paging.
 */
package com.ixvenia.messageworld.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ixvenia.messageworld.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SendShareAdsTest extends AppTest {
    /**
     * Opens type 2, English tab, first message, and replaces the text so the intents can be
     * checked for it.
     */
    void openAndEdit() {
        start();
        openMessage(2, 1, 0);
        ((EditText) activity.findViewById(R.id.EditTextMessage)).setText("edited words");
    }

    @Test
    public void sendAsksForTheRewardThenOpensTheSmsAppWithTheEditedText() {
        openAndEdit();
        tap(R.id.imageButtonMessageSent);
        assertEquals(activity.getString(R.string.reward_ad_dialog_body_sms), message(latestAlert()));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("edited words", sms.getStringExtra("sms_body"));
    }

    @Test
    public void sendWithNoSmsAppShowsTheToast() {
        openAndEdit();
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing handles, as a device with no SMS app would.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(R.id.imageButtonMessageSent);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.no_app_for_send_sms), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRunsOnlyAfterTheRewardDialogIsAccepted() {
        openAndEdit();
        tap(R.id.imageButtonShareSMS);
        assertEquals(activity.getString(R.string.reward_ad_dialog_body_share), message(latestAlert()));
        // Declining the reward dialog must start nothing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        tap(R.id.imageButtonShareSMS);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the start is checked, so text appended after the message does not fail the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("edited words"));
    }

    /** Interstitials are the only plain Dialogs the app shows. */
    static int interstitialsShown() {
        int shown = 0;
        // Comparing the exact class leaves out AlertDialog and other subclasses.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.getClass() == Dialog.class) shown++;
        return shown;
    }

    @Test
    public void theBannerShowsAndAnInterstitialComesOnTheTenthMessageThenAfterFifteen() {
        start();
        openMessage(4, 0, 0);
        assertTrue(shown(R.id.adView));
        // Eight Next taps reach message 9 with no interstitial; the next tap, the tenth message,
        // shows the first.
        for (int message = 2; message <= 9; message++) tap(R.id.imageButtonNext);
        assertEquals(0, interstitialsShown());
        tap(R.id.imageButtonNext);
        assertEquals(1, interstitialsShown());
        // Fourteen Previous taps count messages 11 to 24 with no interstitial; the fifteenth shows
        // the second.
        for (int message = 11; message <= 24; message++) tap(R.id.imageButtonPrevious);
        assertEquals(1, interstitialsShown());
        tap(R.id.imageButtonPrevious);
        assertEquals(2, interstitialsShown());
    }
}
