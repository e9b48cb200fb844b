/*
 * Robolectric tests for the settings screen, plus static helpers that other test classes reuse.
 * openSettings taps home's settings button, pauses home and builds the activity from the intent
 * home recorded. settingsPage turns the pager and finds that page's fragment by tag, and done
 * types into a field and presses the keyboard's done action. The tests cover page labels, group
 * editing, setting and disabling the password, theme and week-start choices, and a destroyed
 * settings screen no longer reacting to events. Settings must be closed and home resumed before
 * settings are opened again, the order openSettingsAgain keeps.
 */
package com.evvabex.bulletjournal;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvabex.bulletjournal.features.calendar.views.activities.CalendarActivity;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.settings.views.activities.SettingsActivity;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsJobsTest extends AppTest {

    /**
     * Taps the settings button and opens the screen it starts over the paused home.
     */
    static SettingsActivity openSettings(ActivityController<HomeActivity> home) throws InterruptedException {
        click(home.get().findViewById(R.id.settings));
        // Robolectric does not pause home on its own when another screen starts, so the test
        // pauses it, as the system would.
        home.pause();
        // getNextStartedActivity removes the intent it returns, so each tap can only be turned
        // into one settings screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                Shadows.shadowOf(home.get()).getNextStartedActivity()).setup().get();
        settle(800);
        return settings;
    }

    /**
     * Turns the pager first so that the fragment for that position exists before it is looked up.
     */
    static View settingsPage(SettingsActivity settings, int position) throws InterruptedException {
        ((ViewPager) settings.findViewById(R.id.vp_settings)).setCurrentItem(position);
        settle(800);
        // This is the tag format FragmentPagerAdapter gives its fragments: the pager id and then
        // the position.
        Fragment page = settings.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_settings + ":" + position);
        return page.getView();
    }

    static String pageLabel(View page) {
        return ((TextView) page.findViewById(R.id.selected_page)).getText().toString();
    }

    static void done(View page, int field, String text) throws InterruptedException {
        EditText editText = (EditText) page.findViewById(field);
        editText.setText(text);
        // onEditorAction stands in for the user pressing done on the soft keyboard, which is what
        // the screens listen for.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(800);
    }

    @Test
    public void settingsShowFourPagesAndBackSlidesHomesListBack() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        SettingsActivity settings = openSettings(controller);
        // Home's task list is hidden, not gone, while settings are open over it.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.vp_tasks).getVisibility());
        assertEquals(4, ((ViewPager) settings.findViewById(R.id.vp_settings)).getAdapter().getCount());
        // Each page labels itself with its one-based position out of the four pages, for example
        // position 0 shows 1/4.
        assertEquals("1/4", pageLabel(settingsPage(settings, 0)));
        assertEquals("2/4", pageLabel(settingsPage(settings, 1)));
        assertEquals("3/4", pageLabel(settingsPage(settings, 2)));
        assertEquals("4/4", pageLabel(settingsPage(settings, 3)));

        settings.onBackPressed();
        settle(800);
        // Back must finish settings, and home's list only returns after home is resumed.
        assertTrue(settings.isFinishing());
        controller.resume();
        settle(1000);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.vp_tasks).getVisibility());
        // The settings button's background is checked against the resource it was created from,
        // which must be the settings icon again.
        assertEquals(R.drawable.ic_settings,
                Shadows.shadowOf(controller.get().findViewById(R.id.settings).getBackground()).getCreatedFromResId());
    }

    @Test
    public void groupsAreCreatedRenamedRecolouredAndRemovedAndHomeFollows() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        SettingsActivity settings = openSettings(controller);
        View page = settingsPage(settings, 0);
        RecyclerView groups = (RecyclerView) page.findViewById(R.id.list_groups);
        // Three groups are seeded. The first, General, cannot take focus, so it cannot be renamed.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("General", name(groups, 0).getText().toString());
        assertFalse(name(groups, 0).isFocusable());

        click(page.findViewById(R.id.create_group));
        assertEquals(4, groups.getAdapter().getItemCount());
        // The created row appears at position 3 and is named there, then row 1 is renamed, each
        // committed with done.
        done(row(groups, 3), R.id.name, "Family");
        done(row(groups, 1), R.id.name, "Private");

        click(row(groups, 1).findViewById(R.id.color));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_pick_color).getVisibility());
        RecyclerView colors = (RecyclerView) page.findViewById(R.id.list_colors);
        assertEquals(6, colors.getAdapter().getItemCount());
        // Picking any of the six colours must close the picker.
        click(colors.getChildAt(1));
        assertEquals(View.GONE, page.findViewById(R.id.container_pick_color).getVisibility());

        // The row's name is focused and settled before its remove button is tapped.
        name(groups, 2).requestFocus();
        settle(800);
        click(row(groups, 2).findViewById(R.id.remove));
        assertEquals(3, groups.getAdapter().getItemCount());

        // Home follows the edits without being reopened: the title colours of rows 1 and 2 and the
        // groups offered in row 0's picker reflect them.
        RecyclerView list = list(home);
        assertEquals(Color.parseColor("#D50000"), title(list, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, title(list, 2).getCurrentTextColor());
        RecyclerView homeGroups = (RecyclerView) row(list, 0).findViewById(R.id.list_groups);
        assertEquals(3, homeGroups.getAdapter().getItemCount());

        // Reopening loads the groups again, so the order General, Private, Family shows the
        // renamed and created groups were stored and the removed one is gone.
        SettingsActivity again = openSettingsAgain(controller, settings);
        RecyclerView reloaded = (RecyclerView) settingsPage(again, 0).findViewById(R.id.list_groups);
        assertEquals("General", name(reloaded, 0).getText().toString());
        assertEquals("Private", name(reloaded, 1).getText().toString());
        assertEquals("Family", name(reloaded, 2).getText().toString());
    }

    static SettingsActivity openSettingsAgain(ActivityController<HomeActivity> home, SettingsActivity open)
            throws InterruptedException {
        // Closes the open screen and resumes home first, because openSettings pauses home again.
        open.onBackPressed();
        settle(800);
        home.resume();
        settle(1000);
        return openSettings(home);
    }

    static EditText name(RecyclerView groups, int position) {
        return (EditText) row(groups, position).findViewById(R.id.name);
    }

    @Test
    public void aPasswordIsSetOnlyWhenBothFieldsMatchAndDisabledOnlyWithIt() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        SettingsActivity settings = openSettings(controller);
        View page = settingsPage(settings, 1);
        EditText password = (EditText) page.findViewById(R.id.password);
        EditText verify = (EditText) page.findViewById(R.id.verify_password);

        // An empty password is refused on the password field. A blank verify field is refused too,
        // so whitespace does not count as a password.
        click(page.findViewById(R.id.set_password));
        assertEquals("Enter a valid password", password.getError().toString());
        password.setText("1234");
        verify.setText("   ");
        click(page.findViewById(R.id.set_password));
        assertEquals("Enter a valid password", verify.getError().toString());
        password.setText("1234");
        verify.setText("1235");
        click(page.findViewById(R.id.set_password));
        assertEquals("Verify entered password", verify.getError().toString());
        // None of the three failed attempts may mark a password as set.
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("is_password_set"));

        password.setText("1234");
        done(page, R.id.verify_password, "1234");
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("is_password_set"));
        // The stored value must not contain the typed digits as plain text.
        assertFalse(SharedPreferencesUtils.getInstance().getString("key_password").contains("1234"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.disable_password).getVisibility());
        assertEquals(settings.getString(R.string.label_password_disable),
                ((TextView) page.findViewById(R.id.info)).getText().toString());

        // Once a password is set, done on the password field checks the entry against it, so a
        // different entry is rejected.
        done(page, R.id.password, "9999");
        assertEquals("This is not your password!", password.getError().toString());
        // Disabling needs a non-blank entry and then the right password. Only then does the set
        // button come back.
        password.setText(" ");
        click(page.findViewById(R.id.disable_password));
        assertEquals("Please, enter a valid password!", password.getError().toString());
        password.setText("1234");
        click(page.findViewById(R.id.disable_password));
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("is_password_set"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.set_password).getVisibility());
    }

    @Test
    public void aClosedSettingsScreenNoLongerHearsTheBus() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        click(controller.get().findViewById(R.id.settings));
        controller.pause();
        // This screen is built by hand so its controller can be kept and driven through pause,
        // stop and destroy.
        ActivityController<SettingsActivity> closed = Robolectric.buildActivity(SettingsActivity.class,
                Shadows.shadowOf(controller.get()).getNextStartedActivity()).setup();
        settle(800);
        View closedPage = settingsPage(closed.get(), 0);
        // The status bar colour is recorded before closing so a later theme change can be checked
        // against it.
        int statusBar = closed.get().getWindow().getStatusBarColor();
        closed.get().onBackPressed();
        settle(800);
        // Back alone does not run the lifecycle here, so the destroy callbacks are driven
        // explicitly.
        closed.pause().stop().destroy();
        controller.resume();
        settle(1000);

        SettingsActivity settings = openSettings(controller);
        View page = settingsPage(settings, 0);
        // Opening the picker and choosing a theme on a new screen must leave the destroyed
        // screen's picker hidden and its status bar unchanged.
        click(row((RecyclerView) page.findViewById(R.id.list_groups), 1).findViewById(R.id.color));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_pick_color).getVisibility());
        assertEquals(View.GONE, closedPage.findViewById(R.id.container_pick_color).getVisibility());
        click(settingsPage(settings, 2).findViewById(R.id.theme_mint));
        assertEquals(statusBar, closed.get().getWindow().getStatusBarColor());
    }

    @Test
    public void aPickedThemeIsStoredCheckedAndRecoloursHomeAndTheNextScreen() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        SettingsActivity settings = openSettings(controller);
        View page = settingsPage(settings, 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.theme_default_check).getVisibility());

        click(page.findViewById(R.id.theme_mint));
        // The mint choice is stored as theme 2, and the check mark moves off the default option.
        assertEquals(2, SharedPreferencesUtils.getInstance().getInt("theme"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.theme_purple_check).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.theme_default_check).getVisibility());
        HomeActivity home = controller.get();
        int mint = ContextCompat.getColor(home, R.color.colorPrimary_Mint);
        // Home's container background is expected to be a plain ColorDrawable, so its colour can
        // be compared directly.
        assertEquals(mint, ((android.graphics.drawable.ColorDrawable)
                home.findViewById(R.id.container_activity).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimaryDark_Mint), home.getWindow().getStatusBarColor());
        // Both open screens must switch their status bar to the mint dark colour straight away.
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimaryDark_Mint), settings.getWindow().getStatusBarColor());

        // A screen created after the change must resolve colorPrimary from its theme to mint,
        // which shows the stored choice applies to later screens.
        CalendarActivity next = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        next.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(mint, primary.data);
    }

    static String font(Button button) {
        // Reads Robolectric's shadow of the button's typeface to get the font asset it was created
        // from.
        return ((ShadowLegacyTypeface) Shadow.extract(button.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void theChosenWeekStartIsStoredBoldAndFollowedByTheCalendar() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        SettingsActivity settings = openSettings(controller);
        View page = settingsPage(settings, 3);
        Button monday = (Button) page.findViewById(R.id.option_calendar_mon);
        Button sunday = (Button) page.findViewById(R.id.option_calendar_sun);
        // Sunday starts in the main text colour, as the selected option.
        assertEquals(ContextCompat.getColor(settings, R.color.colorTextMain), sunday.getCurrentTextColor());

        // Choosing Monday stores the flag, and it swaps the two buttons' colours and fonts, bold
        // for the chosen one and light for the other.
        click(monday);
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("key_week_starts_on_monday"));
        assertEquals(ContextCompat.getColor(settings, R.color.colorTextMain), monday.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(settings, R.color.colorTextSecondary), sunday.getCurrentTextColor());
        assertEquals("fonts/Roboto-Bold.ttf", font(monday));
        assertEquals("fonts/Roboto-Light.ttf", font(sunday));

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        settle(1000);
        // The calendar view's controller and its Monday flag are read by field name, so renaming
        // those fields in the calendar library would break this check.
        Object calendarController = field(calendar.findViewById(R.id.calendar_view), "compactCalendarController");
        assertEquals(true, field(calendarController, "shouldShowMondayAsFirstDay"));
    }
}
