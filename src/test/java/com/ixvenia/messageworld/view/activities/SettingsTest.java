/*
 * Drives the settings screen through the AppTest helpers and checks three things: text-size
 * stepping and its persistence, colour picking through ColorPicker, and the privacy-policy button
 * with and without a network. Each test starts the app and taps the home settings button. A later
 * start() call checks that the chosen value survives a fresh launch.
 */
package com.ixvenia.messageworld.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.LinearLayout;

import com.ixvenia.messageworld.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import data.SettingKeys;
import data.SettingsStore;

public class SettingsTest extends AppTest {
    /**
     * The number appears as text in the setting label and must also equal the text size of both
     * the message and example views.
     */
    void assertSize(int size) {
        assertEquals(String.valueOf(size), text(R.id.tvSettingTextSize));
        assertEquals(size, activity.messageText.getTextSize(), 0.01f);
        assertEquals(size, activity.exampleText.getTextSize(), 0.01f);
    }

    @Test
    public void textSizeStepsStopsAtOneAndIsKept() {
        SettingsStore.getInstance().putInt(SettingKeys.TEXT_SIZE, 2);
        start();
        tap(R.id.ImageButtonHomeSettings);
        assertSize(2);
        // From 2, the first minus gives 1 and the second leaves it at 1, so the size never drops
        // below one.
        tap(R.id.ivSettingMinus);
        tap(R.id.ivSettingMinus);
        assertSize(1);
        tap(R.id.ivSettingPlus);
        assertSize(2);
        back();
        openMessage(0, 1, 0);
        // The size is 2 here, so two increases give 4 and one decrease gives 3. The message
        // screen's buttons therefore change the same setting the settings screen shows.
        tap(R.id.imageButtonWordSizeIncrease);
        tap(R.id.imageButtonWordSizeIncrease);
        tap(R.id.imageButtonWordSizeDecrease);
        assertSize(3);
        start();
        assertSize(3);
    }

    /** Settings -> the colour button -> ColorPicker as Android starts it -> a swatch -> back. */
    void pickColour(int button, int swatch) {
        tap(button);
        Intent pick = nextStarted();
        assertEquals(ColorPicker.class.getName(), pick.getComponent().getClassName());
        // Pausing mimics Android covering the settings screen with the picker, which is built from
        // the very intent the tap started. The settings screen resumes only after the picker
        // finishes, and idle() lets posted work run.
        controller.pause();
        ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, pick).setup().get();
        tap(((LinearLayout) picker.findViewById(R.id.LinearLayoutSwatches)).getChildAt(swatch));
        assertTrue(picker.isFinishing());
        controller.resume();
        idle();
    }

    void assertColours(int text, int background) {
        assertEquals(text, activity.messageText.getCurrentTextColor());
        assertEquals(text, activity.exampleText.getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) activity.messageBoxLayout.getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) activity.exampleBackground.getBackground()).getColor());
    }

    @Test
    public void pickedColoursApplyToTheMessageAndTheExampleAndAreKept() {
        start();
        tap(R.id.ImageButtonHomeSettings);
        pickColour(R.id.buttonTextColor, 2);
        pickColour(R.id.buttonBackgroundColor, 5);
        // Swatch 2 of the text picker and swatch 5 of the background picker must give these ARGB
        // values.
        assertColours(0xFFC62828, 0xFFFFF59D);
        start();
        assertColours(0xFFC62828, 0xFFFFF59D);
    }

    @Test
    public void privacyOpensThePolicyOnlineAndToastsOffline() {
        start();
        tap(R.id.ImageButtonHomeSettings);
        tap(R.id.buttonPrivacyPolicy);
        Intent policy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), policy.getData());
        // With no active network, the second tap starts nothing and shows the no-internet toast
        // instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.buttonPrivacyPolicy);
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.no_internet_available), ShadowToast.getTextOfLatestToast());
    }
}
