/*
 * Runs the app's single screen, a stack of layouts for home, message types, message lists, one
 * message, rated-message lists and settings, moving between them by screen number. A tap on a type
 * button loads that type's Bangla, English and Art message files from assets into three pager
 * fragments. A tap on a list item opens the message, where the user can step through the list,
 * rate it, send it by SMS or share it. Ratings are written to the database and to the in-memory
 * rated list, which later feeds the My Choice lists. The flow also counts views for interstitial
 * ads, gates sending behind a rewarded ad, and shows rating and exit prompts.
 */
package com.ixvenia.messageworld.view.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixvenia.messageworld.R;
import com.ixvenia.messageworld.app.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import ads.InterstitialAdManager;
import ads.RewardListener;
import ads.RewardManager;
import adapter.MessagePagerAdapter;
import data.MessageDatabase;
import data.SettingKeys;
import data.SettingsStore;
import fragment.MessageListFragment;
import listener.MessageSelectionListener;
import model.MessageItem;
import utils.AppUtils;

/**
 * Receives view clicks (directly or via ViewStack.touchEffect), item picks from the three list
 * fragments, and reward-ad results.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, MessageSelectionListener, RewardListener {

    /**
     * Shared by touchEffect: the press shrinks a view with the decelerating curve and the release
     * restores it with the accelerating one.
     */
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Views found once in initViews; they are reused across screens rather than recreated.
     */
    TextView messageText, exampleText, textSizeText, titleText;
    Button textColorButton, backgroundColorButton, privacyButton, choiceButtons[] = new Button[7];
    ImageView minusImage, plusImage, titleImage;

    /**
     * currentType holds a type 0-9 after a type tap but a group 0-29 after a list pick, which is
     * why lookups into the ten-entry arrays use currentType % typeCount. choiceIndex and
     * currentIndex point into choiceMessages and messages, and selectedStar is a zero-based star
     * index.
     */
    int textSize, currentType = 0, choiceIndex, currentIndex = 0, selectedStar = 0;
    /**
     * Set to actionSms or actionShare when a reward ad is offered, then read by onRewardGranted to
     * decide what to run.
     */
    int pendingAction = 0;
    /**
     * Counts shown messages since the last interstitial; maybeShowInterstitial compares it with
     * adInterval.
     */
    int adCounter = 0;
    int adInterval = 10;

    final int typeCount = 10;
    /**
     * Same order as typeNames and typeButtons, so index i is the icon for type i.
     */
    int[] typeIcons = new int[]{
            R.drawable.love, R.drawable.eidmubarak, R.drawable.birthday,
            R.drawable.newyear, R.drawable.friendship, R.drawable.sorrow,
            R.drawable.funny, R.drawable.advice, R.drawable.morning, R.drawable.remember
    };

    /**
     * starCount sizes the rating and choice button arrays. The two action codes are only compared
     * with pendingAction.
     */
    final int starCount = 7, actionSms = 101, actionShare = 102;
    InputStream listStream, messageStream;
    BufferedReader listReader, messageReader;
    /**
     * One asset base name per group, in list.txt order, so entry g is read for group g (0-29).
     */
    ArrayList<String> typeFiles = new ArrayList();
    /**
     * animating is true while ViewStack swaps layouts, and input is dropped then. editToastShown
     * limits the edit hint to once per visit. adLoaded becomes true when the banner reports a
     * load.
     */
    boolean animating, editToastShown, adLoaded = false;
    /**
     * Current screen number, as listed above showScreen; onClick and onBackPressed branch on it.
     */
    int screen;

    ImageButton sendButton, nextButton, previousButton, shareSmsButton;
    ImageButton wordSizeIncrease, wordSizeDecrease, homeMessageBox, homeMyChoice, homeSettings;
    ImageButton likeUsButton, exitButton, shareAppButton, moreAppsButton;
    /**
     * typeButtons[i] selects type i and rateButtons[i] gives i + 1 stars, stored as i.
     */
    ImageButton[] typeButtons = new ImageButton[typeCount], rateButtons = new ImageButton[starCount];
    ViewPager viewPager;
    private TabLayout tabLayout;
    private MessagePagerAdapter pagerAdapter;
    ScrollView messageScroll;

    LinearLayout typeListLayout, myChoiceLayout, bodyLayout, exampleBackground;
    ConstraintLayout messageBoxLayout, settingsLayout, homeLayout, titleLayout;
    private ConstraintLayout layoutMessageList;

    /**
     * Pages 0, 1 and 2 of the pager. The same three instances show both a type's messages and the
     * rated lists.
     */
    MessageListFragment banglaFragment, englishFragment, artFragment;
    MessageDatabase db;
    /**
     * Holds the layouts in the order they were shown, so Back can reveal the previous one.
     */
    ViewStack viewStack;
    AdView adView;
    InterstitialAdManager interstitialManager = new InterstitialAdManager();
    RewardManager rewardManager = new RewardManager();

    /**
     * Used for the analytics event and the end-of-list toast, indexed like typeIcons.
     */
    String[] typeNames = new String[]{
            "Love", "Eid", "Birthday", "New Year", "Friendship",
            "Sorrow", "Funny", "Advice", "Morning", "Remember"
    };

    /**
     * The list the message screen walks. It is replaced by the fragment's visible list on each
     * pick.
     */
    ArrayList<MessageItem> messages = new ArrayList();
    /**
     * ratedMessages mirrors the database's rated rows and is kept in step by each rating.
     * choiceMessages is the list the rated-message screen walks.
     */
    private ArrayList<MessageItem> ratedMessages = new ArrayList(), choiceMessages = new ArrayList();

    private int[] codes = new int[]{
            17, 2, 8, 24, 23, 13, 23, 15, 1, 8,
            2, 5, 24, 8, 2, 9, 12, 1, 14, 23, 23, 7, 23
    };

    /**
     * True for 2000 ms after the hint on home. A second Back in that window opens the exit flow.
     */
    private boolean exitPending = false;
    /**
     * Copy of the stored counter read in showExitDialog. The rate dialog's buttons derive the new
     * stored value from it.
     */
    int askCounter = 0;
    /**
     * Unicode code points passed to emoji() to decorate dialog button labels.
     */
    int yesEmoji = 0x1F603, alreadyEmoji = 0x1F60A, noEmoji = 0x1F614;

    /**
     * Builds the adapter with three fragments, one per tab, each tagged with its type 0, 1 or 2
     * and reporting picks back here. Runs last in onCreate, so the fragments exist before any type
     * or My Choice tap fills them.
     */
    private void setupPager() {
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());

        banglaFragment = new MessageListFragment();
        banglaFragment.setSelectionListener(this);
        banglaFragment.setType(0);

        englishFragment = new MessageListFragment();
        englishFragment.setSelectionListener(this);
        englishFragment.setType(1);

        artFragment = new MessageListFragment();
        artFragment.setSelectionListener(this);
        artFragment.setType(2);

        pagerAdapter.addFragment(banglaFragment, getString(R.string.bangla));
        pagerAdapter.addFragment(englishFragment, getString(R.string.english));
        pagerAdapter.addFragment(artFragment, getString(R.string.art));

        // A limit of 3 with three pages keeps every page around, so items set on a page not in
        // view remain there.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Tabs take their titles from the strings given to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }

    // Screens: 0 home, 1 type list, 3 settings, 5 message, 7 my choice,
    // 21 message list, 22 rated message list, 52 rated message
    private void showScreen(int i) {
        // Set before any branch, so a later tap or Back reads the new screen even during the swap
        // animation.
        screen = i;
        // Home is placed on the stack with no animation and becomes its bottom entry, which goBack
        // never removes.
        if (i == 0) viewStack.pushView(homeLayout);
        else if (i == 1) {
            // Cleared so the edit hint appears again the next time a message is opened.
            editToastShown = false;
            titleImage.setImageResource(R.drawable.logo);
            viewStack.replaceView(typeListLayout);
        } else if (i == 3) viewStack.replaceView(settingsLayout);
        else if (i == 5) {
            viewStack.replaceView(messageBoxLayout);
            // The banner is shown on the message box only once an ad has loaded, otherwise its
            // space is removed.
            adView.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
            showMessage();
        } else if (i == 22) {
            // Lists are filled before the swap starts, so the pager already shows the right star's
            // items as it appears.
            showChoiceFragments();
            viewStack.replaceView(layoutMessageList);
        } else if (i == 52) {
            viewStack.replaceView(messageBoxLayout);
            adView.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
            showChoice();
        } else if (i == 21) {
            // Reads all three language files for the type before the list screen is shown.
            loadFragments();
            // currentType here is a type 0-9, so the modulo leaves it unchanged, for example 4
            // gives the friendship icon.
            titleImage.setImageResource(typeIcons[currentType % typeCount]);
            viewStack.replaceView(layoutMessageList);
        } else if (i == 7) {
            editToastShown = false;
            viewStack.replaceView(myChoiceLayout);
        }
    }

    /**
     * Groups 0-9 are Bangla, 10-19 English and 20-29 Art, so group / 10 gives the tab 0, 1 or 2.
     * Only exact matches on rating, the star index (0 for one star), are kept.
     */
    private ArrayList<MessageItem> filterRated(int rating, int lang) {
        ArrayList<MessageItem> filtered = new ArrayList<>();
        for (int i = 0; i < ratedMessages.size(); i++) {
            // For example an item of group 14 rated at index 2 is returned by filterRated(2, 1),
            // since 14 / 10 is 1, and not by filterRated(2, 0) or filterRated(3, 1).
            if (rating == ratedMessages.get(i).getRating() &&
                    ratedMessages.get(i).getGroup() / 10 == lang)
                filtered.add(ratedMessages.get(i));
        }
        return filtered;
    }

    /**
     * Reads a message file as alternating title and body lines, numbering each pair from 0 in the
     * item's index. It then copies stored ratings onto items of the same group by that index, so
     * lists show the user's stars. Any exception ends the work early and returns what was built so
     * far, possibly empty.
     */
    private ArrayList<MessageItem> loadMessages(int group, String file) {
        ArrayList<MessageItem> list = new ArrayList<>();
        try {
            // File name is the list.txt entry plus ".txt", decoded as UTF-16.
            messageStream = getAssets().open(file + ".txt");
            messageReader = new BufferedReader(new InputStreamReader(messageStream, "UTF-16"));
            int index = 0;
            while (true) {
                String title = messageReader.readLine();
                if (title == null) break;
                title = title.trim();
                String body = messageReader.readLine();
                // A file with an odd line count drops its last title, since it has no body.
                if (body == null) break;
                list.add(new MessageItem(title, body, group, index));
                index++;
            }
            messageReader.close();
            // Each rated entry's index is used directly as a position in this list, so ratings
            // rely on the file order being unchanged since they were saved.
            for (int i = 0; i < ratedMessages.size(); i++) {
                if (group == ratedMessages.get(i).getGroup())
                    list.get(ratedMessages.get(i).getIndex()).setRating(ratedMessages.get(i).getRating());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs once the ads SDK has initialised: requests the first interstitial and rewarded ad and
     * registers this activity for reward results.
     */
    private void onAdsInitialized(InitializationStatus status) {
        interstitialManager.load(this);
        rewardManager.load(this);
        rewardManager.setListener(this);
    }

    /**
     * Offers a rewarded ad before sending by SMS. The send itself runs later in onRewardGranted,
     * and only if the reward was earned.
     */
    private void showSmsRewardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        // Not cancelable, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage(R.string.reward_ad_dialog_body_sms);

        builder.setPositiveButton(getString(R.string.ok) + " " + AppUtils.emoji(10084), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rewardManager.show(MainActivity.this);
                // Remembered so that onRewardGranted knows to run sendSms.
                pendingAction = actionSms;
            }
        });
        // Cancel only closes the dialog; pendingAction keeps its previous value.
        builder.setNegativeButton(getString(R.string.batil) + " " + AppUtils.emoji(0x1F61E), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Same flow as showSmsRewardDialog, except the reward leads to shareText through actionShare.
     */
    private void showShareRewardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(R.string.reward_ad_dialog_body_share);

        builder.setPositiveButton(getString(R.string.ok) + " " + AppUtils.emoji(10084), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rewardManager.show(MainActivity.this);
                pendingAction = actionShare;
            }
        });
        builder.setNegativeButton(getString(R.string.batil) + " " + AppUtils.emoji(0x1F61E), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Opens the SMS app with the message box's current text, edits included. Any exception, such
     * as no app handling the intent, becomes a toast instead of a crash.
     */
    void sendSms() {
        try {
            String sendMessage = messageText.getText().toString();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setType("vnd.android-dir/mms-sms");
            i.putExtra("sms_body", sendMessage);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, R.string.no_app_for_send_sms, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts sizes 1 to 200 only. For example at size 1 the minus button asks for 0, which is
     * ignored, and the size stays 1. An accepted size updates the counter label, the message box
     * and the settings preview, and is saved.
     */
    void changeTextSize(int to) {
        if (to > 0 && to <= 200) {
            textSize = to;
            textSizeText.setText(String.valueOf(textSize));
            messageText.setTextSize(textSize);
            exampleText.setTextSize(textSize);
            // Saved, so applySettings restores it on the next start or resume.
            SettingsStore.getInstance().putInt(SettingKeys.TEXT_SIZE, textSize);
        }
    }

    /**
     * Sends the message box's current text through the system share chooser as plain text.
     */
    void shareText() {
        Intent s = new Intent();
        s.setAction(Intent.ACTION_SEND);
        String message = messageText.getText().toString();
        // nextInt(100) gives 0-99, so values 0-5 (6 in 100 shares) add the app's store link on a
        // new line.
        if (new Random().nextInt(100) < 6) {
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            message = message + "\n" + url;
        }
        s.putExtra(Intent.EXTRA_TEXT, message);
        s.setType("text/plain");
        startActivity(s);
    }

    /**
     * Called each time a message is shown. The first interstitial is due on the 10th view, and
     * each one shown raises the gap by 5, giving gaps of 10, 15, 20 and so on. While none is
     * loaded the counter keeps growing, and every further view asks for a load until one can be
     * shown.
     */
    void maybeShowInterstitial() {
        adCounter++;
        if (adCounter >= adInterval) {
            if (interstitialManager.isLoaded()) {
                interstitialManager.show(this);
                adInterval += 5;
                adCounter = 0;
            } else {
                // The counter is not reset here, so the ad is tried again on the very next view.
                interstitialManager.load(this);
            }
        }
    }

    /**
     * Shows messages[currentIndex] by reading the asset named by the item's file name, rather than
     * the body kept in the item. It then shows the item's stars and counts the view for
     * interstitials.
     */
    void showMessage() {
        // Resets scrolling so a new message starts at its top.
        messageScroll.fullScroll(ScrollView.FOCUS_UP);
        // Shown numbers are 1-based: index 0 shows as "#1".
        titleText.setText("#" + (currentIndex + 1) + ": " + messages.get(currentIndex).getTitle());
        try {
            messageStream = getAssets().open(messages.get(currentIndex).getFileName() + ".txt");
        } catch (IOException e1) {
            e1.printStackTrace();
            // If the asset cannot be opened, the box keeps its previous text and stars, and the
            // view is not counted for ads.
            return;
        }
        try {
            messageReader = new BufferedReader(new InputStreamReader(messageStream, "UTF-16"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String full = "";
        try {
            while (true) {
                String line = messageReader.readLine();
                if (line == null) break;
                // Each line gets its newline back, since readLine strips it, so the full text ends
                // with one trailing newline.
                full += line + "\n";
            }
            messageReader.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        messageText.setText(full);
        updateRateStars(messages.get(currentIndex).getRating());
        maybeShowInterstitial();
    }

    /**
     * Fills the three tabs with the same type in each language. For example type 3 reads groups 3,
     * 13 and 23 using typeFiles entries 3, 13 and 23.
     */
    void loadFragments() {
        banglaFragment.setItems(loadMessages(currentType, typeFiles.get(currentType)), false, getString(R.string.no_item));
        englishFragment.setItems(loadMessages(10 + currentType, typeFiles.get(10 + currentType)), false, getString(R.string.no_item));
        artFragment.setItems(loadMessages(20 + currentType, typeFiles.get(20 + currentType)), false, getString(R.string.no_item));
    }

    /**
     * Wraps from the last message to the first, with a toast saying the type is done.
     */
    void nextMessage() {
        if (currentIndex + 1 < messages.size()) {
            currentIndex++;
        } else {
            currentIndex = 0;
            Toast.makeText(this, typeNames[currentType % typeCount] + " massages finished.", Toast.LENGTH_SHORT).show();
        }
        showMessage();
    }

    /**
     * Wraps from the first message to the last, without a toast.
     */
    void previousMessage() {
        if (currentIndex > 0) currentIndex--;
        else currentIndex = messages.size() - 1;
        showMessage();
    }

    /**
     * Shows choiceMessages[choiceIndex] from the text saved with its rating, which is the edited
     * text if it was edited before rating. currentType is set to the item's group so the icon and
     * later ratings follow it.
     */
    void showChoice() {
        currentType = choiceMessages.get(choiceIndex).getGroup();
        titleImage.setImageResource(typeIcons[currentType % typeCount]);
        titleText.setText("#" + (choiceIndex + 1) + ": " + choiceMessages.get(choiceIndex).getTitle());
        messageText.setText(choiceMessages.get(choiceIndex).getText());
        updateRateStars(choiceMessages.get(choiceIndex).getRating());
        maybeShowInterstitial();
    }

    /**
     * Stops at the end of the list with a toast instead of wrapping; the star count in the toast
     * is selectedStar + 1.
     */
    void nextChoice() {
        if (choiceIndex + 1 < choiceMessages.size()) {
            choiceIndex++;
            showChoice();
        } else Toast.makeText(this, "You do not have more " + (selectedStar + 1) + " star message.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike nextChoice, this wraps from the first item to the last.
     */
    void previousChoice() {
        if (choiceIndex > 0) choiceIndex--;
        else choiceIndex = choiceMessages.size() - 1;
        showChoice();
    }

    /**
     * Replaces the in-memory rated list with the database's copy; onCreate calls it before any
     * list is loaded.
     */
    void loadRatedMessages() {
        ratedMessages = db.getRated();
    }

    // Before closing, sometimes promotes other apps or asks for a rating
    void showExitDialog() {
        // Roll 0-99, used both to pick the other-apps prompt and, on the other path, to decide
        // whether to ask for a rating.
        int roll = new Random().nextInt(100);
        // roll of 84 to 89, six values in 100, shows the other-apps prompt instead, and this path
        // never reads or writes the stored counter.
        if (roll > 83 && roll < 90) {
            AlertDialog.Builder aDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            aDialog.setTitle(getString(R.string.dialogAroAppTitle));
            aDialog.setMessage(getString(R.string.dialogAroAppBody));
            aDialog.setPositiveButton(getString(R.string.yes) + " " + emoji(yesEmoji), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"
                                + getResources().getString(R.string.publisher_name))));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="
                                + getResources().getString(R.string.publisher_name))));
                    }
                    // After opening the store search the app closes; the No button leaves it open.
                    finishApp();
                }
            });
            aDialog.setNegativeButton(getString(R.string.no) + " " + emoji(noEmoji), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            aDialog.show();
        } else {
            // Stored counter, read as -4 when absent. Exits 1 to 3 store -3, -2 and -1 and close.
            // The 4th exit turns -1 into 70 and stores 71. From then on, a roll of 71 or less
            // (other than 84-89) shows the rating prompt. Yes stores 71 / 10 = 7 and Already
            // stores 71 / 6 = 11, so later prompts grow rarer. A stored 0 means the prompt never
            // shows again.
            askCounter = db.getInt("asche", -4);
            // Zero stops the prompt for good; it is reached after Yes twice, for example 71, then
            // 7, then 0.
            if (askCounter == 0) finishApp();
            else if (askCounter < 0) {
                if (askCounter == -1) askCounter = 70;
                db.putInt("asche", askCounter + 1);
                finishApp();
            } else if (roll <= askCounter) {
                AlertDialog.Builder aDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                aDialog.setTitle(getString(R.string.dialogPasondoTitle));
                aDialog.setMessage(getString(R.string.dialogPasondoBody));
                aDialog.setPositiveButton(getString(R.string.yes) + " " + emoji(yesEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        db.putInt("asche", askCounter / 10);
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        }
                        finishApp();
                    }
                });
                // Later closes the app and leaves the counter as it is, so the odds stay the same.
                aDialog.setNeutralButton(getString(R.string.later) + " " + emoji(noEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finishApp();
                    }
                });
                aDialog.setNegativeButton(getString(R.string.already) + " " + emoji(alreadyEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        db.putInt("asche", askCounter / 6);
                        finishApp();
                    }
                });
                aDialog.show();
            } else finishApp();
        }
    }

    /**
     * Saves a rating for the item at position in messages with the message box's current text. The
     * database row, the in-memory rated list, the star row and all three tabs are updated
     * together, so My Choice and the type lists agree without a reload.
     */
    void rateMessage(int group, int position, int rate) {
        String editedForRating = messageText.getText().toString();
        // The rating is stored as its zero-based star index, in text form.
        db.insert(group, position, String.valueOf(rate), editedForRating, messages.get(position).getTitle());
        // Removes the old entry first, so the in-memory list holds one entry per group and index.
        removeRated(group, position);
        ratedMessages.add(new MessageItem(messages.get(position).getTitle(), editedForRating, rate, group, position));
        updateRateStars(rate);
        // Every tab is told, since only the one whose items contain this group changes.
        englishFragment.updateRating(group, position, rate);
        banglaFragment.updateRating(group, position, rate);
        artFragment.updateRating(group, position, rate);
    }

    /**
     * Fills stars 0 through num. For example num 2 fills the first three stars and empties the
     * other four, and num -1 leaves all seven empty.
     */
    void updateRateStars(int num) {
        for (int i = 0; i < starCount; i++)
            rateButtons[i].setImageResource(i <= num ? R.drawable.star_rated : R.drawable.star_unrated);
    }

    /**
     * Removes only the first entry with this group and index; rating keeps the list at one per
     * item.
     */
    void removeRated(int group, int position) {
        for (int i = 0; i < ratedMessages.size(); i++) {
            if (ratedMessages.get(i).getGroup() == group && ratedMessages.get(i).getIndex() == position) {
                ratedMessages.remove(i);
                return;
            }
        }
    }

    /**
     * Hides every content layout except the home body and title, then makes home the base of the
     * view stack.
     */
    void showHome() {
        bodyLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        messageBoxLayout.setVisibility(View.GONE);
        myChoiceLayout.setVisibility(View.GONE);
        typeListLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        showScreen(0);
    }

    /**
     * Text size defaults to 22 when none is saved, and passes through changeTextSize, so its range
     * check and saving apply. Colours come from the database and go to both the message box and
     * the settings preview.
     */
    void applySettings() {
        changeTextSize(SettingsStore.getInstance().getInt(SettingKeys.TEXT_SIZE, 22));
        messageText.setTextColor(db.getTextColor());
        exampleText.setTextColor(db.getTextColor());
        messageBoxLayout.setBackgroundColor(db.getBackgroundColor());
        exampleBackground.setBackgroundColor(db.getBackgroundColor());
    }

    void finishApp() {
        finish();
    }

    /**
     * Pops one layout and maps the screen number to its parent (lists to the type list or My
     * Choice, message views to their lists, and the rest to home). On home it arms a two-second
     * window in which a second Back opens the exit flow.
     */
    @Override
    public void onBackPressed() {
        // Clears the input lock, so a Back pressed during a swap also lets taps through at once.
        animating = false;
        if (exitPending) {
            showExitDialog();
            return;
        }
        // On home the stack holds only the home layout, so goBack changes nothing and the else
        // branch below runs.
        viewStack.goBack();
        if (screen == 1) screen = 0;
        else if (screen == 7) screen = 0;
        else if (screen == 3) screen = 0;
        else if (screen == 21) {
            // Back from a type's lists restores the app logo set when the type list is shown.
            screen = 1;
            titleImage.setImageResource(R.drawable.logo);
        } else if (screen == 5) {
            screen = 21;
            titleText.setText(R.string.app_name);
        } else if (screen == 22) screen = 7;
        else if (screen == 52) {
            screen = 22;
            titleText.setText(R.string.app_name);
            titleImage.setImageResource(R.drawable.logo);
        } else {
            // Reached from home (screen 0), or from any screen number not listed.
            exitPending = true;
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms, so a later Back shows the hint again instead of
            // exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Tries screen-specific buttons first (type buttons, stars, star choices), returning on a
     * match, and only then dispatches shared controls by view id. Also called by touchEffect on
     * release for views that use it.
     */
    @Override
    public void onClick(View v) {
        // Taps during a layout swap are dropped, so a second tap cannot start another swap while
        // one is running.
        if (animating) return;
        // Maps the tapped type button to its index, records the choice as an analytics event, then
        // opens the three language lists.
        if (screen == 1) {
            for (int i = 0; i < typeCount; i++) {
                if (typeButtons[i].getId() == v.getId()) {
                    currentType = i;
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", typeNames[currentType % typeCount]);
                    App.logEvent("select_content", bundle);
                    showScreen(21);
                    return;
                }
            }
        }
        // Star i on a normal message saves i, shown as i + 1 stars, for the current group and
        // position.
        if (screen == 5) {
            for (int i = 0; i < starCount; i++) {
                if (rateButtons[i].getId() == v.getId()) {
                    rateMessage(currentType, currentIndex, i);
                    return;
                }
            }
        }
        // Rates the shown rated message in place, with the same steps as rateMessage but taking
        // group and index from choiceMessages instead of messages.
        if (screen == 52) {
            for (int i = 0; i < starCount; i++) {
                if (rateButtons[i].getId() == v.getId()) {
                    String editedForRating = messageText.getText().toString();
                    db.insert(choiceMessages.get(choiceIndex).getGroup(), choiceMessages.get(choiceIndex).getIndex(),
                            String.valueOf(i), editedForRating, choiceMessages.get(choiceIndex).getTitle());
                    removeRated(choiceMessages.get(choiceIndex).getGroup(), choiceMessages.get(choiceIndex).getIndex());
                    ratedMessages.add(new MessageItem(choiceMessages.get(choiceIndex).getTitle(), editedForRating,
                            i, choiceMessages.get(choiceIndex).getGroup(), choiceMessages.get(choiceIndex).getIndex()));
                    updateRateStars(i);
                    englishFragment.updateRating(choiceMessages.get(choiceIndex).getGroup(), choiceIndex, i);
                    banglaFragment.updateRating(choiceMessages.get(choiceIndex).getGroup(), choiceIndex, i);
                    artFragment.updateRating(choiceMessages.get(choiceIndex).getGroup(), choiceIndex, i);
                    return;
                }
            }
        }
        // Choice button i opens the lists of messages rated with i + 1 stars.
        if (screen == 7) {
            for (int i = 0; i < starCount; i++) {
                if (choiceButtons[i].getId() == v.getId()) {
                    selectedStar = i;
                    showScreen(22);
                    return;
                }
            }
        }
        switch (v.getId()) {
            case R.id.buttonTextColor: {
                Intent intent = new Intent(this, ColorPicker.class);
                intent.putExtra("object", "text");
                startActivity(intent);
                break;
            }
            case R.id.buttonBackgroundColor: {
                Intent intent = new Intent(this, ColorPicker.class);
                intent.putExtra("object", "background");
                startActivity(intent);
                break;
            }
            // The settings and message-box size controls share one path, one step per tap, bounded
            // by changeTextSize.
            case R.id.ivSettingPlus:
            case R.id.imageButtonWordSizeIncrease:
                changeTextSize(textSize + 1);
                break;
            case R.id.ivSettingMinus:
            case R.id.imageButtonWordSizeDecrease:
                changeTextSize(textSize - 1);
                break;
            case R.id.ImageButtonHomeMessageBox:
                showScreen(1);
                break;
            case R.id.ImageButtonHomeMyChoice:
                showScreen(7);
                break;
            case R.id.ImageButtonHomeSettings:
                showScreen(3);
                break;
            case R.id.imageButtonLikeUs:
            case R.id.tvRateUs:
                AlertDialog.Builder rateUsDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                rateUsDialog.setMessage(getString(R.string.dialogClickRateUs));
                rateUsDialog.setPositiveButton(getString(R.string.yes) + " " + emoji(yesEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                });
                rateUsDialog.setNegativeButton(getString(R.string.no) + " " + emoji(noEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                rateUsDialog.show();
                break;
            case R.id.imageButtonShoutDown:
            case R.id.tvExit:
                showExitDialog();
                break;
            case R.id.imageButtonShateApp:
            case R.id.tvShareMe:
                String appLink = "https://play.google.com/store/apps/details?id="
                        + getPackageName();
                Intent s = new Intent();
                s.setAction(Intent.ACTION_SEND);
                s.putExtra(Intent.EXTRA_TEXT, "Download link: " + appLink);
                s.setType("text/plain");
                startActivity(s);
                break;
            // Next and previous walk messages on screen 5 and choiceMessages on any other screen.
            case R.id.imageButtonNext:
                if (screen == 5) nextMessage();
                else nextChoice();
                break;
            case R.id.imageButtonPrevious:
                if (screen == 5) previousMessage();
                else previousChoice();
                break;
            case R.id.imageButtonMessageSent: {
                // While rewards are locked, sending goes through the reward dialog first.
                if (rewardManager.isLocked()) {
                    showSmsRewardDialog();
                } else {
                    sendSms();
                }
                break;
            }
            case R.id.imageButtonShareSMS: {
                if (rewardManager.isLocked()) {
                    showShareRewardDialog();
                } else {
                    shareText();
                }
                break;
            }
            case R.id.imageButtonMoreapps:
            case R.id.tvMoreApps:
                AlertDialog.Builder moreAppsDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                moreAppsDialog.setMessage(getString(R.string.dialogClickMoreApp));
                moreAppsDialog.setPositiveButton(getString(R.string.yes) + " " + emoji(yesEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"
                                    + getResources().getString(R.string.publisher_name))));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="
                                    + getResources().getString(R.string.publisher_name))));
                        }
                    }
                });
                moreAppsDialog.setNegativeButton(getString(R.string.no) + " " + emoji(noEmoji), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                moreAppsDialog.show();
                break;
            // Opens the privacy page only when online; otherwise it shows a toast.
            case R.id.buttonPrivacyPolicy: {
                if (!AppUtils.isOnline(this)) {
                    Toast.makeText(this, getString(R.string.no_internet_available), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.privacy_policy_url)));
                    startActivity(browserIntent);
                }
                break;
            }
        }
    }

    /**
     * Order matters: initViews opens the database and finds every view that later steps use. The
     * type list and rated messages load before any list can be built. setupPager runs last, so its
     * fragments exist before the first type or My Choice tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        loadTypeList();
        loadRatedMessages();
        showHome();
        loadBanner();
        applySettings();
        setupPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Closes the database opened in initViews.
     */
    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * The share menu item opens the publisher's store search, falling back to the web page when no
     * app handles market URIs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_share) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"
                        + getResources().getString(R.string.publisher_name))));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="
                        + getResources().getString(R.string.publisher_name))));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-applies size and colours each time the activity returns, so values changed while another
     * activity, such as the colour picker, was in front take effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applySettings();
    }

    /**
     * Converts a code point, including ones above U+FFFF, into a string of one or two chars.
     */
    public String emoji(int code) {
        return new String(Character.toChars(code));
    }

    /**
     * Opens the database, starts ads and binds every view. Buttons with touchEffect get their
     * click through it, while the rest use plain click listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initViews() {
        db = new MessageDatabase(this);
        db.open();
        animating = false;
        viewStack = new ViewStack();

        adView = findViewById(R.id.adView);
        // The flag only records success; it is read when a message screen decides whether to show
        // the banner.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
        });

        // onAdsInitialized runs only after the SDK reports back, so interstitial and reward loads
        // wait for initialisation.
        MobileAds.initialize(this, status -> {
            onAdsInitialized(status);
        });

        titleLayout = findViewById(R.id.LayoutTitle);
        bodyLayout = findViewById(R.id.LinearLayoutBody);
        titleText = findViewById(R.id.TextViewTitle);
        titleImage = findViewById(R.id.ImageViewTitle);
        homeMessageBox = findViewById(R.id.ImageButtonHomeMessageBox);
        homeMyChoice = findViewById(R.id.ImageButtonHomeMyChoice);
        homeSettings = findViewById(R.id.ImageButtonHomeSettings);
        likeUsButton = findViewById(R.id.imageButtonLikeUs);
        homeLayout = findViewById(R.id.LayoutHome);
        exitButton = findViewById(R.id.imageButtonShoutDown);
        shareAppButton = findViewById(R.id.imageButtonShateApp);
        moreAppsButton = findViewById(R.id.imageButtonMoreapps);
        moreAppsText = findViewById(R.id.tvMoreApps);
        rateUsText = findViewById(R.id.tvRateUs);
        shareMeText = findViewById(R.id.tvShareMe);
        exitText = findViewById(R.id.tvExit);

        // These buttons get no click listener, since touchEffect consumes the touch and calls
        // onClick itself on release.
        homeMessageBox.setOnTouchListener(viewStack.touchEffect);
        homeMyChoice.setOnTouchListener(viewStack.touchEffect);
        homeSettings.setOnTouchListener(viewStack.touchEffect);
        likeUsButton.setOnTouchListener(viewStack.touchEffect);
        exitButton.setOnTouchListener(viewStack.touchEffect);
        shareAppButton.setOnTouchListener(viewStack.touchEffect);
        moreAppsButton.setOnTouchListener(viewStack.touchEffect);

        // The text counterparts of the home buttons use plain clicks, and their ids share switch
        // cases with the buttons.
        moreAppsText.setOnClickListener(this);
        rateUsText.setOnClickListener(this);
        shareMeText.setOnClickListener(this);
        exitText.setOnClickListener(this);

        settingsLayout = findViewById(R.id.LayoutSettings);
        textColorButton = findViewById(R.id.buttonTextColor);
        backgroundColorButton = findViewById(R.id.buttonBackgroundColor);
        privacyButton = findViewById(R.id.buttonPrivacyPolicy);
        minusImage = findViewById(R.id.ivSettingMinus);
        plusImage = findViewById(R.id.ivSettingPlus);
        textSizeText = findViewById(R.id.tvSettingTextSize);
        exampleText = findViewById(R.id.textViewExampleMessage);

        textColorButton.setOnClickListener(this);
        backgroundColorButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        plusImage.setOnClickListener(this);
        minusImage.setOnClickListener(this);

        exampleBackground = findViewById(R.id.scrollViewExampleBackground);
        typeListLayout = findViewById(R.id.LinearLayoutMessageTypelist);

        typeButtons[0] = findViewById(R.id.ImageButtonType0);
        typeButtons[1] = findViewById(R.id.ImageButtonType1);
        typeButtons[2] = findViewById(R.id.ImageButtonType2);
        typeButtons[3] = findViewById(R.id.ImageButtonType3);
        typeButtons[4] = findViewById(R.id.ImageButtonType4);
        typeButtons[5] = findViewById(R.id.ImageButtonType5);
        typeButtons[6] = findViewById(R.id.ImageButtonType6);
        typeButtons[7] = findViewById(R.id.ImageButtonType7);
        typeButtons[8] = findViewById(R.id.ImageButtonType8);
        typeButtons[9] = findViewById(R.id.ImageButtonType9);

        // Type buttons use plain clicks, and onClick matches them by id while on screen 1.
        for (int i = 0; i < typeCount; i++) typeButtons[i].setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        layoutMessageList = findViewById(R.id.LinearLayoutMessagelist);
        messageBoxLayout = findViewById(R.id.ConstraintLayoutMessageBox);
        messageText = findViewById(R.id.EditTextMessage);

        // Shows the edit hint on the first touch per visit, returning false so the touch still
        // reaches the text box for editing.
        messageText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editToastShown == false) {
                    showEditToast();
                    editToastShown = true;
                }
                return false;
            }
        });

        nextButton = findViewById(R.id.imageButtonNext);
        previousButton = findViewById(R.id.imageButtonPrevious);
        sendButton = findViewById(R.id.imageButtonMessageSent);

        rateButtons[0] = findViewById(R.id.imageButtonRate1);
        rateButtons[1] = findViewById(R.id.imageButtonRate2);
        rateButtons[2] = findViewById(R.id.imageButtonRate3);
        rateButtons[3] = findViewById(R.id.imageButtonRate4);
        rateButtons[4] = findViewById(R.id.imageButtonRate5);
        rateButtons[5] = findViewById(R.id.imageButtonRate6);
        rateButtons[6] = findViewById(R.id.imageButtonRate7);

        nextButton.setOnTouchListener(viewStack.touchEffect);
        previousButton.setOnTouchListener(viewStack.touchEffect);
        sendButton.setOnTouchListener(viewStack.touchEffect);

        for (int i = 0; i < starCount; i++) rateButtons[i].setOnClickListener(this);
        messageScroll = findViewById(R.id.scrollViewMessageBackground);

        wordSizeDecrease = findViewById(R.id.imageButtonWordSizeDecrease);
        wordSizeDecrease.setOnTouchListener(viewStack.touchEffect);
        wordSizeIncrease = findViewById(R.id.imageButtonWordSizeIncrease);
        wordSizeIncrease.setOnTouchListener(viewStack.touchEffect);
        shareSmsButton = findViewById(R.id.imageButtonShareSMS);
        shareSmsButton.setOnTouchListener(viewStack.touchEffect);

        myChoiceLayout = findViewById(R.id.LinearLayoutMyChoice);
        // Assigned in reverse order, but index i is still the (i + 1)-star button.
        choiceButtons[6] = findViewById(R.id.buttonChoice7Star);
        choiceButtons[5] = findViewById(R.id.buttonChoice6Star);
        choiceButtons[4] = findViewById(R.id.buttonChoice5Star);
        choiceButtons[3] = findViewById(R.id.buttonChoice4Star);
        choiceButtons[2] = findViewById(R.id.buttonChoice3Star);
        choiceButtons[1] = findViewById(R.id.buttonChoice2Star);
        choiceButtons[0] = findViewById(R.id.buttonChoice1Star);

        // Star choices go through touchEffect, which calls onClick on release.
        for (int i = 0; i < starCount; i++) choiceButtons[i].setOnTouchListener(viewStack.touchEffect);
    }

    /**
     * Called by a fragment when an item is tapped. Normal lists replace messages and open the
     * message screen; rated lists replace choiceMessages and open the rated-message screen. The
     * group becomes currentType, so ratings and icons follow the item.
     */
    @Override
    public void onMessageSelected(boolean isChoice, int index, ArrayList<MessageItem> visibleMessages) {
        if (animating) return;
        if (!isChoice) {
            messages = visibleMessages;
            currentType = visibleMessages.get(index).getGroup();
            currentIndex = index;
            showScreen(5);
        } else {
            choiceMessages = visibleMessages;
            currentType = choiceMessages.get(index).getGroup();
            choiceIndex = index;
            showScreen(52);
        }
    }

    // Back stack of shown layouts with a swap animation between them
    class ViewStack {
        /**
         * Fixed at 20 entries; each replaceView pushes one and each goBack pops one.
         */
        private int capacity = 20;
        private View views[] = new View[capacity];
        /**
         * Index of the top entry, or -1 when empty.
         */
        private int top = -1;

        /**
         * Returns false and does nothing if only the base layout or nothing is on the stack.
         * Otherwise it removes the top layout and shows the one below at once, with no animation.
         */
        public boolean goBack() {
            if (top <= 0) return false;
            hiddenView = pop();
            shownView = peek();
            hiddenView.setVisibility(View.GONE);
            shownView.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * Records the outgoing and incoming layouts for animateSwap, pushes the new one, then
         * animates the change.
         */
        public void replaceView(View view) {
            shownView = view;
            hiddenView = peek();
            push(view);
            animateSwap();
        }

        /**
         * Shows and pushes a layout with no animation; used only for home.
         */
        public void pushView(View view) {
            view.setVisibility(View.VISIBLE);
            push(view);
        }

        View pop() {
            return views[top--];
        }

        void push(View v) {
            views[++top] = v;
        }

        View peek() {
            return views[top];
        }

        /**
         * animateSwap uses delay and longDelay, in milliseconds.
         */
        long shortDelay = 100, delay = 200, longDelay = 300, holdDelay = 500;
        View shownView, hiddenView;

        /**
         * Both layouts shrink and fade over 200 ms. At 200 ms the old one is hidden and the new
         * one shown, and both grow back over 300 ms, so the hidden one is also restored for its
         * next use. Input stays locked until 700 ms.
         */
        void animateSwap() {
            animating = true;
            shownView.animate().scaleX(0.5f).scaleY(0.8f).alpha(0.1f).setDuration(delay);
            hiddenView.animate().scaleX(0.5f).scaleY(0.8f).alpha(0.1f).setDuration(delay);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hiddenView.setVisibility(View.GONE);
                    shownView.setVisibility(View.VISIBLE);
                    shownView.animate().scaleX(1).scaleY(1).alpha(1).setDuration(longDelay);
                    hiddenView.animate().scaleX(1).scaleY(1).alpha(1).setDuration(longDelay);
                }
            }, delay);
            // 200 + 300 + 200 = 700 ms, which leaves a 200 ms margin after the grow-back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                }
            }, delay + longDelay + delay);
        }

        /**
         * Press feedback that also turns a release into a click. It is shared by every view it is
         * set on, and returns true so the view's own click handling never runs.
         */
        public View.OnTouchListener touchEffect = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                // While a swap runs the touch is ignored and not consumed, so no shrink or click
                // happens.
                if (animating) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Shrinks to 70% and fades to 20% while held.
                        view.animate().scaleX(0.7f).scaleY(0.7f).alpha(0.2f).setInterpolator(decelerateInterpolator);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // A release counts as a click only inside the view's bounds, so sliding
                        // off before lifting cancels it, and a cancelled touch is never a click.
                        boolean isInside = (event.getX() > 0 && event.getX() < view.getWidth()
                                && event.getY() > 0 && event.getY() < view.getHeight());
                        if (isInside && event.getAction() == MotionEvent.ACTION_UP) onClick(view);
                        // Every release, inside or out, restores full size and opacity.
                        view.animate().scaleX(1).scaleY(1).alpha(1)
                                .setInterpolator(accelerateInterpolator)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Clears any leftover animation once the view is back to
                                        // full size.
                                        view.clearAnimation();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
                        break;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Home-screen text links, bound in initViews with plain click listeners.
     */
    TextView moreAppsText, rateUsText, shareMeText, exitText;

    /**
     * Marks the banner as not loaded until the listener reports success, then requests a new ad.
     */
    void loadBanner() {
        adLoaded = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Reads list.txt (UTF-16), one trimmed base name per line, into typeFiles in file order, so a
     * line's position is its group number.
     */
    void loadTypeList() {
        typeFiles = new ArrayList();
        try {
            listStream = getAssets().open("list.txt");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            listReader = new BufferedReader(new InputStreamReader(listStream, "UTF-16"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            while (true) {
                String line = listReader.readLine();
                if (line == null) break;
                // Trimmed so stray spaces do not become part of the asset name opened later.
                line = line.trim();
                typeFiles.add(line);
            }
            listReader.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs the action chosen in the reward dialog, but only if the reward was earned; otherwise
     * nothing is sent.
     */
    @Override
    public void onRewardGranted(boolean rewardEarned) {
        if (!rewardEarned) return;
        if (pendingAction == actionSms) {
            sendSms();
        } else if (pendingAction == actionShare) {
            shareText();
        }
    }

    /**
     * Fills each tab with rated messages of the chosen star count in that language, passing a
     * message that names the star count (1-based) and the language for empty lists.
     */
    void showChoiceFragments() {
        banglaFragment.setItems(filterRated(selectedStar, 0),
                true, getString(R.string.you_don_t_rated_any_1_d_star_2_s_sms, selectedStar + 1, "Bangla"));
        englishFragment.setItems(filterRated(selectedStar, 1),
                true, getString(R.string.you_don_t_rated_any_1_d_star_2_s_sms, selectedStar + 1, "English"));
        artFragment.setItems(filterRated(selectedStar, 2),
                true, getString(R.string.you_don_t_rated_any_1_d_star_2_s_sms, selectedStar + 1, "Art"));
    }

    /**
     * Long toast with the hint about saving edited messages; shown at most once per visit by the
     * touch listener.
     */
    void showEditToast() {
        Toast.makeText(getBaseContext(), R.string.how_save_edited_msg, Toast.LENGTH_LONG).show();
    }
}
