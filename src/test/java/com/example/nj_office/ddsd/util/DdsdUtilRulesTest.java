/*
 * Checks three ddsd/util helpers under Robolectric. Two preference helpers share one default store
 * while a named store stays apart. A tab strip builds its tabs from a ViewPager adapter and
 * follows the pager. Utils formats numbers and tests them for zero. The preference test first
 * asserts empty stores, so it relies on Robolectric giving each test a fresh application.
 */
package com.example.nj_office.ddsd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the screens rest on in ddsd/util: stored values, the tab strip, number formatting. */
@RunWith(RobolectricTestRunner.class)
public class DdsdUtilRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void storesShareTheDefaultFileAndKeepNamedFilesApart() {
        // A key that was never written reads back as "" rather than null, in the default store and
        // in a named one alike.
        assertEquals("", SharedPrefsUtils.getStringPreference(ctx, "SEL_MECODE"));
        assertEquals("", SharedPrefsUtils.getStringPreference(ctx, "reminderJsonPrefs", "SALES_PROCESS"));

        // Each helper reads what the other one wrote, which holds only while both use the same
        // default store.
        SharedPrefsUtils.setStringPreference(ctx, "SEL_MECODE", "M0002");
        assertEquals("M0002", SharePreferenceUtils.getLocalStorage("SEL_MECODE", ctx));
        SharePreferenceUtils.setLocalStorage("SEL_EMPNAME", "Asha", ctx);
        assertEquals("Asha", SharedPrefsUtils.getStringPreference(ctx, "SEL_EMPNAME"));

        // The four-argument form writes to the store named by its second argument, and the same
        // key stays empty in the default store.
        SharedPrefsUtils.setStringPreference(ctx, "reminderJsonPrefs", "SALES_PROCESS", "Y");
        assertEquals("Y", SharedPrefsUtils.getStringPreference(ctx, "reminderJsonPrefs", "SALES_PROCESS"));
        assertEquals("", SharedPrefsUtils.getStringPreference(ctx, "SALES_PROCESS"));

        // Clearing empties only the default store: the value held in reminderJsonPrefs survives.
        SharedPrefsUtils.clearPreferences(ctx);
        assertEquals("", SharedPrefsUtils.getStringPreference(ctx, "SEL_MECODE"));
        assertEquals("Y", SharedPrefsUtils.getStringPreference(ctx, "reminderJsonPrefs", "SALES_PROCESS"));
    }

    /** Two pages: the first adapter tab is an untitled TextView, the second is null. */
    private static class Pages extends PagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
        /**
         * Keeps the tab callbacks in call order, so a whole sequence can be compared as one
         * string.
         */
        final List<String> calls = new ArrayList<>();
        TextView customTab;

        @Override public int getCount() { return 2; }
        @Override public CharSequence getPageTitle(int position) { return position == 0 ? "Achievement" : "MF AUM"; }
        @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) { return position; }
        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) { }
        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return false; }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // Returning null for page 1 makes the strip fall back to a text tab of its own, as the
            // test below asserts.
            if (position == 1) return null;
            customTab = new TextView(parent.getContext());
            return customTab;
        }

        @Override public void tabSelected(View tab, int position) { calls.add("selected " + position); }
        @Override public void tabUnselected(View tab, int position) { calls.add("unselected " + position); }
    }

    @Test
    public void tabStripTitlesTabsMakesTextTabsForNullAndFollowsThePager() {
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(ctx);
        ViewPager pager = new ViewPager(ctx);
        Pages pages = new Pages();
        pager.setAdapter(pages);
        final List<Integer> selected = new ArrayList<>();
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { selected.add(position); }
        });
        strip.setViewPager(pager);

        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertSame(pages.customTab, tabs.getChildAt(0));
        // The strip sets the page title on the custom view itself, since the adapter created it
        // without text.
        assertEquals("Achievement", pages.customTab.getText().toString());
        assertEquals("MF AUM", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Attaching the pager selects tab 0 first and then marks the other tab unselected.
        assertEquals("[selected 0, unselected 1]", pages.calls.toString());

        pages.calls.clear();
        // A tab click moves the pager to that page. The old tab is reported unselected before the
        // new one is selected. The listener set on the strip sees only this change, not the
        // initial selection.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("[unselected 0, selected 1]", pages.calls.toString());
        assertEquals("[1]", selected.toString());
    }

    @Test
    public void numbersAreFormattedWithIndianGroupingAndComparedNumerically() {
        // Grouping is Indian style: the last three digits, then pairs, so 1500000 gives 15,00,000.
        // Whole values drop their decimals, and fractions keep at most two digits with no padding.
        // For example, 1234.5 stays 1,234.5 and -98765.432 rounds to -98,765.43.
        assertEquals("15,00,000", Utils.getFormattedValue(1500000d));
        assertEquals("1,234.5", Utils.getFormattedValue(1234.5));
        assertEquals("-98,765.43", Utils.getFormattedValue(-98765.432));
        // The string form strips commas before parsing. With true it keeps two decimals (1,234.567
        // gives 1,234.57), and with false it rounds to a whole number (12.6 gives 13). Text that
        // isn't numeric, such as NA, comes back as given.
        assertEquals("1,234.57", Utils.getFormattedValue("1,234.567", true));
        assertEquals("13", Utils.getFormattedValue("12.6", false));
        assertEquals("NA", Utils.getFormattedValue("NA", true));

        // The check is numeric, so 0.0 counts as zero and 0.01 does not. Text that doesn't parse
        // counts as non-zero instead of throwing.
        assertTrue(Utils.isZero("0.0"));
        assertFalse(Utils.isZero("0.01"));
        assertFalse(Utils.isZero("abc"));
    }
}
