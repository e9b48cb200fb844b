/*
 * Robolectric tests of the SQLite layer, driven through SQLiteDatabaseUtils' Observable queries.
 * Each test writes entries with a created_at stamp in STAMP form and reads them back through
 * await, which runs the main looper until a value arrives. Together they cover the upgrade of a
 * version-3 Tasks table, per-day listing by position with group names, counts, the days of a month
 * that have entries, group removal, insert-versus-update saving and repeated position rewrites.
 */
package com.evvabex.bulletjournal;

import android.database.sqlite.SQLiteDatabase;

import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.shared.Enums;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;

public class DatabaseTest extends AppTest {

    /**
     * Same text form the tests write into created_at; the English locale keeps the digits and
     * separators fixed.
     */
    static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    static SQLiteDatabaseUtils db() {
        return SQLiteDatabaseUtils.getInstance();
    }

    /**
     * Subscribes and waits until the value has come to the main thread.
     */
    static <T> T await(Observable<T> observable) throws InterruptedException {
        // A plain holder is enough here because the tests only read the value after the polling
        // loop ends.
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(result::set);
        // At most 40 rounds; each settle(80) idles the looper in eight 10 ms steps, so an
        // observable that never emits yields null after 3.2 s of looper time.
        for (int i = 0; i < 40 && result.get() == null; i++) {
            settle(80);
        }
        return result.get();
    }

    /**
     * Saves a TASK-type entry stamped with the given day's time and returns the Task the database
     * emits, which later tests save again.
     */
    static Task task(String title, Calendar day, int position, int groupId) throws InterruptedException {
        Task task = new Task(Enums.TaskType.TASK, title);
        task.setCreatedAt(STAMP.format(day.getTime()));
        task.setPosition(position);
        task.setGroupId(groupId);
        return await(db().createTask(task));
    }

    /**
     * Formats each entry as title/group name, so one assertion checks both the order and the
     * joined group.
     */
    static List<String> titlesOn(Calendar day) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (Task task : await(db().getTasks(day))) {
            titles.add(task.getTitle() + "/" + task.getGroup().getName());
        }
        return titles;
    }

    @Test
    public void anOlderDatabaseIsMigratedWithItsEntriesInGeneral() throws Exception {
        // Builds the old table by hand under the app's database name and sets version 3, so the
        // first home start has to upgrade it.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("bulletjournal", 0, null);
        old.execSQL("CREATE TABLE Tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR(255) NOT NULL, "
                + "type INTEGER, mark INTEGER, state INTEGER, created_at DATETIME DEFAULT CURRENT_TIMESTAMP, position INTEGER)");
        String now = STAMP.format(Calendar.getInstance().getTime());
        old.execSQL("INSERT INTO Tasks (title, type, mark, state, created_at, position) VALUES (?, 0, 1, 0, ?, 0)",
                new Object[]{"Pay rent", now});
        old.execSQL("INSERT INTO Tasks (title, type, mark, state, created_at, position) VALUES (?, 3, 0, 0, ?, 1)",
                new Object[]{"Call mum", now});
        old.setVersion(3);
        old.close();

        HomeActivity home = startHome().get();
        assertEquals(Arrays.asList("Pay rent", "Call mum"), titles(home));
        // The old rows had no group column, so both must come back joined to General.
        assertEquals(Arrays.asList("Pay rent/General", "Call mum/General"), titlesOn(Calendar.getInstance()));
        List<String> groups = new ArrayList<>();
        for (Group group : await(db().getGroups())) {
            groups.add(group.getName());
        }
        // The upgrade must leave exactly these three groups, in this order.
        assertEquals(Arrays.asList("General", "Personal", "Work"), groups);
    }

    /**
     * Entries are written out of position order, at 23:00 on the day, and one at 00:00 on the next
     * day, so a query reaching past midnight would also list Tomorrow.
     */
    @Test
    public void aDayListsOnlyItsEntriesByPositionWithTheirGroupsAndCountsAll() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        day.set(Calendar.HOUR_OF_DAY, 23);
        Calendar nextDay = (Calendar) day.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        nextDay.set(Calendar.HOUR_OF_DAY, 0);
        task("Second", day, 2, 3);
        task("First", day, 1, 2);
        // No group has id 42. Orphan is missing from the day's list, yet getCount returns 3, so
        // the listing needs the group while the count does not.
        task("Orphan", day, 0, 42);
        task("Tomorrow", nextDay, 0, 1);

        assertEquals(Arrays.asList("First/Personal", "Second/Work"), titlesOn(day));
        assertEquals(Integer.valueOf(3), await(db().getCount(day)));
        assertEquals(Arrays.asList("Tomorrow/General"), titlesOn(nextDay));
    }

    /**
     * Entries are written on the 1st and the last day of the month two ahead, plus one on the next
     * day. The query must return day 1 and the month's length, e.g. [1, 30] for a 30-day month,
     * and nothing for the following month.
     */
    @Test
    public void theMonthListsTheDaysThatHaveEntries() throws Exception {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 2);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar day = (Calendar) month.clone();
        task("First day", day, 0, 1);
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        task("Last day", day, 0, 1);
        day.add(Calendar.DAY_OF_MONTH, 1);
        task("Next month", day, 0, 1);

        assertEquals(Arrays.asList(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)),
                await(db().getEventsDaysCount(month)));
    }

    @Test
    public void aRemovedGroupsEntriesFallBackToGeneral() throws Exception {
        Calendar today = Calendar.getInstance();
        // Removes group 3 (Work). Its seeded entries on today's page must come back under General,
        // while the Personal entry keeps its group.
        db().removeGroup(new Group(3, "Work", "#2196F3"));
        assertEquals(Arrays.asList("Be happy today/General", "Meet Katy/Personal",
                "How to be organized event/General", "I'm the best! ;)/General"), titlesOn(today));
    }

    @Test
    public void savingAStoredEntryUpdatesItAndANewOneIsInserted() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -4);
        // The returned Task carries the id it was stored under, so saving it again must update
        // that row; Draft must not remain.
        Task stored = task("Draft", day, 0, 1);
        stored.setTitle("Final");
        await(db().createOrUpdateTask(stored));
        Task fresh = new Task(Enums.TaskType.NOTE, "Another");
        fresh.setCreatedAt(STAMP.format(day.getTime()));
        fresh.setPosition(1);
        fresh.setGroupId(1);
        // fresh has no stored id, so this save must insert a second row.
        await(db().createOrUpdateTask(fresh));
        settle(400);
        assertEquals(Arrays.asList("Final/General", "Another/General"), titlesOn(day));
    }

    /**
     * Each of 100 rounds rotates today's list by one, renumbers positions 0..n-1 and saves them in
     * a single call. Every stored entry must keep the title of the entry with its id. The save is
     * not awaited, so the test waits for the Rx worker threads instead.
     */
    @Test
    public void savingPositionsAsADragDoesKeepsEachEntrysOwnTitle() throws Exception {
        Calendar today = Calendar.getInstance();
        ArrayList<Task> tasks = await(db().getTasks(today));
        for (int round = 0; round < 100; round++) {
            Collections.rotate(tasks, 1);
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).setPosition(i);
            }
            db().updateTasks(tasks);
            awaitBackgroundWork();
            for (Task stored : await(db().getTasks(today))) {
                for (Task task : tasks) {
                    if (task.getId() == stored.getId()) {
                        assertEquals(task.getTitle(), stored.getTitle());
                    }
                }
            }
        }
    }
}
