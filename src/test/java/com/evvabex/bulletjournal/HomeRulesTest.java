/*
 * Robolectric tests for the home screen's rules. Each test starts its own home and drives it
 * through shared helpers from the base class and HomeJobsTest, then checks what is shown: the day
 * after swipes, rows kept or dropped, the lock after a password is set, how often the list
 * refreshes, and the rating prompt's buttons. The helper settle is called after steps that post
 * delayed work, before anything is asserted. promptedPage writes the engagement count to shared
 * preferences before starting home, so that order must be kept.
 */
package com.evvabex.bulletjournal;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.settings.views.activities.SettingsActivity;
import com.evvabex.bulletjournal.features.tasks.views.adapters.TasksListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class HomeRulesTest extends AppTest {

    @Test
    public void aTenthSwipeWithNoAdLoadedStillChangesTheDay() throws Exception {
        HomeActivity home = startHome().get();
        // Odd i swipes with true and even i with false, so nine swipes are five forward and four
        // back. That nets one day forward, which the tomorrow header below confirms.
        for (int i = 1; i <= 9; i++) {
            HomeJobsTest.swipe(home, i % 2 == 1);
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(HomeJobsTest.headerOf(tomorrow), header(home));
        // The tenth swipe goes back and must still move the header to today. The four titles show
        // that today's entries were reloaded intact.
        HomeJobsTest.swipe(home, false);
        assertEquals(HomeJobsTest.headerOf(Calendar.getInstance()), header(home));
        assertEquals(4, titles(home).size());
    }

    @Test
    public void doneOnAnEmptyTitleRemovesTheNewRow() throws Exception {
        HomeActivity home = startHome().get();
        View page = page(home, 1).getView();
        // Tapping the FAB and then the note option adds a fifth, empty row after the four seeded
        // entries.
        click(page.findViewById(R.id.fab));
        click(page.findViewById(R.id.note));
        RecyclerView list = list(home);
        // The new row sits at position 4. Pressing done on its still empty title must drop it,
        // bringing the count back to four.
        assertEquals(5, list.getAdapter().getItemCount());
        ((EditText) title(list, 4)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(800);
        assertEquals(4, list.getAdapter().getItemCount());
        // A freshly started home reloads its entries, so four titles here show the empty row was
        // never stored, not just hidden.
        assertEquals(4, titles(startHome().get()).size());
    }

    @Test
    public void settingAPasswordLocksHomeWhenSettingsClose() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        SettingsActivity settings = SettingsJobsTest.openSettings(controller);
        View page = SettingsJobsTest.settingsPage(settings, 1);
        ((EditText) page.findViewById(R.id.password)).setText("1234");
        // The password is typed into both fields, and done on the verify field submits it.
        SettingsJobsTest.done(page, R.id.verify_password, "1234");
        // The lock is expected once home resumes, so settings must be closed and given time to
        // finish before controller.resume runs.
        settings.onBackPressed();
        settle(800);
        controller.resume();
        settle(1000);
        // Home is locked when the protection fragment is attached under its tag and the task pager
        // is hidden.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("fragment_protection"));
        assertEquals(View.GONE, controller.get().findViewById(R.id.vp_tasks).getVisibility());

        View protection = controller.get().getSupportFragmentManager().findFragmentByTag("fragment_protection").getView();
        ((EditText) protection.findViewById(R.id.password)).setText("1234");
        // Unlocking with the same password must bring the task pager back.
        click(protection.findViewById(R.id.unlock));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.vp_tasks).getVisibility());
    }

    @Test
    public void aRecreatedHomeStillMovesItsShownPageByOneDay() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        // recreate destroys the activity and builds a new one, so this checks that the swipe
        // offset still works from the restored state.
        controller.recreate();
        settle(1000);
        HomeActivity home = controller.get();
        HomeJobsTest.swipe(home, true);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(HomeJobsTest.headerOf(tomorrow), header(home));
        // Tomorrow has no seeded entries, so the page at position 1 must show its empty state.
        assertEquals(View.VISIBLE, page(home, 1).getView().findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void eachGroupPickRefreshesTheListOnceARow() throws Exception {
        HomeActivity home = startHome().get();
        RecyclerView list = list(home);
        // This is a one-element array because the anonymous observer can only capture an
        // effectively final local. The count changes through the array slot.
        int[] refreshes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // pick % 3 chooses the groups at positions 1, 2 and then 0, so each pass picks a different
        // group than the last.
        for (int pick = 1; pick <= 3; pick++) {
            refreshes[0] = 0;
            // The title is focused and allowed to settle before the group button in the same row
            // is tapped.
            row(list, 0).findViewById(R.id.task_title).requestFocus();
            settle(800);
            click(row(list, 0).findViewById(R.id.group));
            click(((RecyclerView) row(list, 0).findViewById(R.id.list_groups)).getChildAt(pick % 3));
            // The counter is reset each pass, and each pick must fire onChanged exactly four
            // times, once for each of the four rows.
            assertEquals(4, refreshes[0]);
        }
    }

    @Test
    public void reloadingAListThatHoldsRowsShowsEachEntryOnce() throws Exception {
        HomeActivity home = startHome().get();
        TasksListAdapter adapter = (TasksListAdapter) list(home).getAdapter();
        ArrayList<Task> tasks = new ArrayList<>();
        // The tasks already shown are copied out so they can be handed back to addTasks unchanged.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tasks.add(adapter.getItem(i));
        }
        adapter.addTasks(tasks, true);
        settle(800);
        // After reloading the same four tasks, both the bound children and the titles must stay at
        // four, so no entry is shown twice.
        assertEquals(4, list(home).getChildCount());
        assertEquals(4, titles(home).size());
    }

    /**
     * Starts home with six entries already counted, so the next one shows the rating prompt.
     */
    static View promptedPage() throws InterruptedException {
        // commit writes synchronously, so the count is stored before startHome reads preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("key_engagement_count", 6).commit();
        HomeActivity home = startHome().get();
        HomeJobsTest.createEntry(home, "Seventh");
        View page = page(home, 1).getView();
        // Callers rely on the prompt being visible when this returns.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rating_view).getVisibility());
        return page;
    }

    @Test
    public void notReallyThenOkSureOpensTheFeedbackMail() throws Exception {
        View page = promptedPage();
        // Negative first and then positive follows the path named in the test.
        click(page.findViewById(R.id.negative));
        click(page.findViewById(R.id.positive));
        // The app starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 is the MIME type for e-mail, which limits the chooser to mail apps.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The FAB is visible again once the prompt has been answered.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void noThanksDismissesThePrompt() throws Exception {
        View page = promptedPage();
        click(page.findViewById(R.id.positive));
        click(page.findViewById(R.id.negative));
        assertEquals(View.GONE, page.findViewById(R.id.rating_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fab).getVisibility());
        // No started activity means the dismissal launched nothing.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aToastTellsWhenNoAppTakesTheMarketLink() throws Exception {
        View page = promptedPage();
        // With checkActivities on, starting an activity that nothing resolves throws instead of
        // being recorded. That makes the market link fail, so the app's toast can be checked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(page.findViewById(R.id.positive));
        click(page.findViewById(R.id.positive));
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }
}
