/*
 * Checks the state right after launch: the title with the app name and logo, and the home screen
 * shown. The five other screens stay hidden, thirty type files are loaded, and the first three
 * tabs appear in order.
 */
package com.ixvenia.messageworld.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.ixvenia.messageworld.R;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void opensOnTheHomeScreen() {
        start();
        assertTrue(shown(R.id.LayoutTitle));
        assertEquals("Message World", text(R.id.TextViewTitle));
        assertEquals(R.drawable.logo, resId(activity.titleImage));
        assertTrue(shown(R.id.LayoutHome));
        // These screens live in the same activity as home and must all start hidden.
        for (int screen : new int[]{R.id.LinearLayoutMessageTypelist, R.id.LayoutSettings,
                R.id.ConstraintLayoutMessageBox, R.id.LinearLayoutMyChoice, R.id.LinearLayoutMessagelist})
            assertFalse(shown(screen));
        assertEquals(30, activity.typeFiles.size());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Bangla", tabs.getTabAt(0).getText());
        assertEquals("English", tabs.getTabAt(1).getText());
        assertEquals("Art", tabs.getTabAt(2).getText());
    }
}
