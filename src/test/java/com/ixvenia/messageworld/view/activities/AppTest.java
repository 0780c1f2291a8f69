package com.ixvenia.messageworld.view.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvenia.messageworld.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fragment.MessageListFragment;

/** Drives MainActivity as a user does: taps on its views, BACK, and the dialogs it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Kept so that the next start can tear down the previous activity first.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts MainActivity through its manifest and App, as Android does. */
    MainActivity start() {
        // A second start within one test acts as a restart, so a test can check what outlives it.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Lets posted work and the 700 ms screen swap run. */
    static void idle() {
        // 800 ms covers the 700 ms swap with room to spare; this is Robolectric's clock, so no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    static void tap(View v) {
        // ACTION_UP completes the click; with ACTION_CANCEL no click should happen.
        touch(v, MotionEvent.ACTION_UP);
    }

    /** A touch in the middle of the view, pressed and then ended by the given action. */
    static void touch(View v, int end) {
        // Both events share one down time, and the end comes 50 ms after the press.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, end, x, y, 0));
        idle();
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    void back() {
        // Called directly; idle lets screen swaps and toasts settle.
        activity.onBackPressed();
        idle();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ListView list(MessageListFragment tab) {
        return tab.getView().findViewById(R.id.listMessages);
    }

    /** The rows of a tab as shown: "title stars". */
    static List<String> rows(MessageListFragment tab) {
        ListView list = list(tab);
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are counted, so this reads what is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // An unrated row has an empty text2, so it reads as "title " with a trailing space.
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    static void select(MessageListFragment tab, int position) {
        shadowOf(list(tab)).performItemClick(position);
        idle();
    }

    /** The tab 0 Bangla, 1 English or 2 Art. */
    MessageListFragment tab(int language) {
        // The order matches MessageListFragment types 0, 1 and 2.
        return new MessageListFragment[]{activity.banglaFragment, activity.englishFragment, activity.artFragment}[language];
    }

    /** Home -> message box -> the type -> the message at position in the language's tab. */
    void openMessage(int type, int language, int position) {
        tap(R.id.ImageButtonHomeMessageBox);
        // typeButtons is indexed by message type.
        tap(activity.typeButtons[type]);
        select(tab(language), position);
    }

    static int resId(ImageView image) {
        // The id of the resource the drawable came from, for comparing with R.drawable values.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    Intent nextStarted() {
        // Takes the next started intent off the queue; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog latestAlert() {
        // The latest dialog is cast to AlertDialog, so callers must expect an alert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(int button) {
        latestAlert().getButton(button).performClick();
        idle();
    }
}
