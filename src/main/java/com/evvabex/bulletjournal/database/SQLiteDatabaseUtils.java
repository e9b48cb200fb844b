/*
 * Stores bullet-journal tasks and their groups in a local SQLite database and returns results as
 * RxJava observables. A single instance comes from getInstance and must receive a Context through
 * init before use, because every query goes through the nested helper that init creates. Most
 * public methods wrap their work in a Callable passed to makeObservable. Nothing touches the
 * database until a subscription, the work runs on an io thread, and the single result arrives on
 * the Android main thread. Tasks link to groups by group_id, and group id 1 receives the tasks of
 * any group that removeGroup deletes.
 */
package com.evvabex.bulletjournal.database;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SQLiteDatabaseUtils {
    private static final String TAG = SQLiteDatabaseUtils.class.getCanonicalName();
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static SQLiteDatabaseUtils instance;
    /**
     * The yyyy-MM-dd pattern gives the same form that SQLite's date() returns, so a formatted day
     * compares directly with date(created_at). Locale.ENGLISH keeps the digits ASCII whatever the
     * device locale.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Null until init runs; each private database accessor dereferences it.
     */
    private DatabaseHelper dbHelper;

    private SQLiteDatabaseUtils() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * Builds the open helper from the given Context. It must run before any method that reaches
     * the database, otherwise dbHelper is still null.
     */
    public void init(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Lazy singleton: the first call creates the instance and later calls return that same object.
     */
    static public SQLiteDatabaseUtils getInstance() {
        if (instance == null) {
            instance = new SQLiteDatabaseUtils();
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper opens the database on first use, creating or upgrading it through
     * DatabaseHelper, and reuses the cached connection afterwards.
     */
    private SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * The one formatter is shared by queries running at once on io threads, so it is used by one
     * at a time.
     */
    private String formatDate(Calendar calendar) {
        synchronized (dateFormat) {
            return dateFormat.format(calendar.getTime());
        }
    }

    /**
     * Closes the helper's connection; a later getReadableDatabase or getWritableDatabase call
     * opens it again.
     */
    private void closeDatabaseConnection() {
        dbHelper.close();
    }

    /**
     * Looks the task up by id first. An existing row is updated through updateTask; otherwise a
     * new row is inserted and its generated id is written back into the task. The same Task object
     * is emitted in both cases.
     */
    public Observable<Task> createOrUpdateTask(final Task task) {
        return makeObservable(() -> {
            Cursor c = getReadableDatabase().rawQuery("select * from _Task where id = " + task.getId(), null);

            try {
                if (c.getCount() > 0) {
                    // updateTask returns its own observable, so the update runs in a separate io
                    // subscription. The cursor is closed from that subscription's result callback
                    // on the main thread, and the outer task is emitted without waiting for the
                    // update.
                    updateTask(task).subscribe(task1 -> c.close());
                } else {
                    ContentValues values = new ContentValues();
                    values.put(DatabaseHelper.TASKS_TITLE, task.getTitle());
                    values.put(DatabaseHelper.TASKS_TYPE, task.getType().asInt());
                    values.put(DatabaseHelper.TASKS_STATE, task.getState().asInt());
                    values.put(DatabaseHelper.TASKS_MARK, task.getMark().asInt());
                    values.put(DatabaseHelper.TASKS_CREATED_AT, task.getCreatedAt());
                    values.put(DatabaseHelper.TASKS_POSITION, task.getPosition());
                    values.put(DatabaseHelper.TASKS_GROUP_ID, task.getGroupId());
                    // insert returns the new row id, or -1 if the insert fails. Here created_at
                    // comes from the task rather than from the column default.
                    long id = getWritableDatabase().insert(DatabaseHelper.TABLE_TASKS, null, values);
                    task.setId((int)id);
                    c.close();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return task;
        });
    }

    /**
     * Always inserts, with no lookup. Any id already on the task is ignored and then overwritten
     * with the row id SQLite assigns.
     */
    public Observable<Task> createTask(final Task task) {
        return makeObservable(() -> {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.TASKS_TITLE, task.getTitle());
            values.put(DatabaseHelper.TASKS_TYPE, task.getType().asInt());
            values.put(DatabaseHelper.TASKS_STATE, task.getState().asInt());
            values.put(DatabaseHelper.TASKS_MARK, task.getMark().asInt());
            values.put(DatabaseHelper.TASKS_CREATED_AT, task.getCreatedAt());
            values.put(DatabaseHelper.TASKS_POSITION, task.getPosition());
            values.put(DatabaseHelper.TASKS_GROUP_ID, task.getGroupId());
            long id = getWritableDatabase().insert(DatabaseHelper.TABLE_TASKS, null, values);
            task.setId((int)id);
            return task;
        });
    }

    /**
     * Writes every column except created_at, so a task keeps its original day. Rows match by id
     * only; an id with no row updates nothing, and the task is still emitted.
     */
    public Observable<Task> updateTask(final Task task) {
        return makeObservable(() -> {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.TASKS_TITLE, task.getTitle());
            values.put(DatabaseHelper.TASKS_TYPE, task.getType().asInt());
            values.put(DatabaseHelper.TASKS_STATE, task.getState().asInt());
            values.put(DatabaseHelper.TASKS_MARK, task.getMark().asInt());
            values.put(DatabaseHelper.TASKS_POSITION, task.getPosition());
            values.put(DatabaseHelper.TASKS_GROUP_ID, task.getGroupId());
            getWritableDatabase().update(DatabaseHelper.TABLE_TASKS, values, "id=" + task.getId(), null);
            return task;
        });
    }

    /**
     * Runs synchronously on the calling thread rather than through makeObservable, then closes the
     * helper; the next database call reopens it.
     */
    public void removeTask(final Task task) {
        getWritableDatabase().delete(DatabaseHelper.TABLE_TASKS, "id=" + task.getId(), null);
        closeDatabaseConnection();
    }

    /**
     * Emits the tasks created on the calendar's day, each with its Group filled in from the joined
     * row, sorted by position.
     */
    public Observable<ArrayList<Task>> getTasks(final Calendar calendar) {
        return makeObservable(() -> {
            ArrayList<Task> tasks = new ArrayList<>(0);
            String date = formatDate(calendar);
            // The inner JOIN drops any task whose group_id has no matching group row. date()
            // reduces a stored timestamp such as 'YYYY-MM-DD HH:MM:SS' to 'YYYY-MM-DD', which
            // matches the formatted day. The order of the selected columns fixes the cursor
            // indexes 0 to 9 read below.
            final String TASKS_SELECTION = "SELECT t." + DatabaseHelper.TASKS_ID +
                    ", t." + DatabaseHelper.TASKS_TITLE +
                    ", t." + DatabaseHelper.TASKS_TYPE +
                    ", t." + DatabaseHelper.TASKS_MARK +
                    ", t." + DatabaseHelper.TASKS_STATE +
                    ", t." + DatabaseHelper.TASKS_CREATED_AT +
                    ", t." + DatabaseHelper.TASKS_POSITION +
                    ", t." + DatabaseHelper.TASKS_GROUP_ID +
                    " , " + "g." + DatabaseHelper.GROUPS_NAME +
                    ", " + "g." + DatabaseHelper.GROUPS_COLOR +
                    " FROM " + DatabaseHelper.TABLE_TASKS + " AS t " +
                    "JOIN " + DatabaseHelper.TABLE_GROUPS + " AS g " +
                    "ON " + "t." + DatabaseHelper.TASKS_GROUP_ID + " = " + "g." + DatabaseHelper.GROUPS_ID +
                    " WHERE date(t." + DatabaseHelper.TASKS_CREATED_AT + ") = date('" + date + "')" +
                    " ORDER BY " + "t." + DatabaseHelper.TASKS_POSITION + " ASC";
            Cursor c = getReadableDatabase().rawQuery(TASKS_SELECTION, null);

            try {
                if (c.moveToFirst()) {
                    do {
                        Task task = new Task();
                        task.setId(c.getInt(0));
                        task.setTitle(c.getString(1));
                        task.setType(c.getInt(2));
                        task.setMark(c.getInt(3));
                        task.setState(c.getInt(4));
                        task.setCreatedAt(c.getString(5));
                        task.setPosition(c.getInt(6));
                        task.setGroupId(c.getInt(7));
                        // Column 7 supplies both the task's group id and the group's id, because
                        // the join makes them equal.
                        task.setGroup(new Group(c.getInt(7),c.getString(8),c.getString(9)));
                        tasks.add(task);
                    } while (c.moveToNext());
                }
                // Closed only when reading succeeds. An exception is logged, and whatever was
                // collected so far is emitted.
                c.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return tasks;
        });
    }

    /**
     * Reads every task without group data. select * depends on the declared column order (id,
     * title, type, mark, state, created_at, position, group_id), which the indexes below follow.
     */
    public Observable<ArrayList<Task>> getAllTasks() {
        return makeObservable(() -> {
            ArrayList<Task> tasks = new ArrayList<>(0);
            final String TASKS_SELECTION = "SELECT * FROM " + DatabaseHelper.TABLE_TASKS + " AS t";
            Cursor c = getReadableDatabase().rawQuery(TASKS_SELECTION, null);

            try {
                if (c.moveToFirst()) {
                    do {
                        Task task = new Task();
                        task.setId(c.getInt(0));
                        task.setTitle(c.getString(1));
                        task.setType(c.getInt(2));
                        task.setMark(c.getInt(3));
                        task.setState(c.getInt(4));
                        task.setCreatedAt(c.getString(5));
                        task.setPosition(c.getInt(6));
                        task.setGroupId(c.getInt(7));
                        tasks.add(task);
                    } while (c.moveToNext());
                }
                c.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return tasks;
        });
    }

    /**
     * Inserts each task as its own statement, with no transaction. Generated ids are not copied
     * back into the tasks, and true is emitted whatever the individual inserts return.
     */
    public Observable<Boolean> createTasks(ArrayList<Task> list) {
        return makeObservable(() -> {
            for (Task task : list) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.TASKS_TITLE, task.getTitle());
                values.put(DatabaseHelper.TASKS_TYPE, task.getType().asInt());
                values.put(DatabaseHelper.TASKS_STATE, task.getState().asInt());
                values.put(DatabaseHelper.TASKS_MARK, task.getMark().asInt());
                values.put(DatabaseHelper.TASKS_CREATED_AT, task.getCreatedAt());
                values.put(DatabaseHelper.TASKS_POSITION, task.getPosition());
                values.put(DatabaseHelper.TASKS_GROUP_ID, task.getGroupId());
                getWritableDatabase().insert(DatabaseHelper.TABLE_TASKS, null, values);
            }
            return true;
        });
    }

    /**
     * Subscribes to one updateTask observable per task and returns at once. The updates run on io
     * threads and send no completion signal back to the caller.
     */
    public void updateTasks(ArrayList<Task> list) {
        for (Task task : list) {
            updateTask(task).subscribe();
        }
    }

    /**
     * Emits how many tasks were created on the calendar's day; a failed query leaves the count at
     * 0.
     */
    public Observable<Integer> getCount(final Calendar calendar) {
        return makeObservable(() -> {
            String date = formatDate(calendar);
            int count = 0;
            try {
                Cursor cursor = getReadableDatabase().rawQuery("select * from _Task where date(created_at) = date('" + date + "')", null);
                count = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return count;
        });
    }

    /**
     * Reads every group row; cursor columns 0, 1 and 2 are id, name and color, as declared in
     * GROUPS_TABLE.
     */
    public Observable<ArrayList<Group>> getGroups() {
        return makeObservable(() -> {
            ArrayList<Group> groups = new ArrayList<>(0);
            Cursor cursor = getReadableDatabase().rawQuery("select * from _Group", null);

            try {
                if (cursor.moveToFirst()) {
                    do {
                        Group group = new Group();
                        group.setId(cursor.getInt(0));
                        group.setName(cursor.getString(1));
                        group.setColor(cursor.getString(2));
                        groups.add(group);
                    } while (cursor.moveToNext());
                    cursor.close();
                } else {
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return groups;
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Inserts each group separately. As in createTasks, ids stay unset on the objects and true is
     * always emitted.
     */
    public Observable<Boolean> createGroups(ArrayList<Group> list) {
        return makeObservable(() -> {
            for (Group group : list) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.GROUPS_NAME, group.getName());
                values.put(DatabaseHelper.GROUPS_COLOR, group.getColor());
                getWritableDatabase().insert(DatabaseHelper.TABLE_GROUPS, null, values);
            }
            return  true;
        });
    }

    /**
     * Follows the same lookup-by-id pattern as createOrUpdateTask. Here updateGroup runs
     * synchronously, so the row is updated before the group is emitted.
     */
    public Observable<Group> createOrUpdateGroup(final Group group) {
        return makeObservable(() -> {
            Cursor c = getReadableDatabase().rawQuery("select * from _Group where id = " + group.getId(), null);

            try {
                if (c.getCount() > 0) {
                    updateGroup(group);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(DatabaseHelper.GROUPS_NAME, group.getName());
                    values.put(DatabaseHelper.GROUPS_COLOR, group.getColor());
                    long id = getWritableDatabase().insert(DatabaseHelper.TABLE_GROUPS, null, values);
                    group.setId((int)id);
                }
                c.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return group;
        });
    }

    /**
     * Always inserts and stores the new row id, or -1 on failure, in the group.
     */
    public Observable<Group> createGroup(final Group group) {
        return makeObservable(() -> {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.GROUPS_NAME, group.getName());
            values.put(DatabaseHelper.GROUPS_COLOR, group.getColor());
            long id = getWritableDatabase().insert(DatabaseHelper.TABLE_GROUPS, null, values);
            group.setId((int)id);
            return group;
        });
    }

    /**
     * Synchronous: it runs on whichever thread calls it, including createOrUpdateGroup's io
     * thread.
     */
    public void updateGroup(final Group group) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.GROUPS_NAME, group.getName());
        values.put(DatabaseHelper.GROUPS_COLOR, group.getColor());
        getWritableDatabase().update(DatabaseHelper.TABLE_GROUPS, values, "id=" + group.getId(), null);
    }

    /**
     * Deletes the group row, then moves that group's tasks to group 1, which is the first group
     * seeded in onCreate.
     */
    public void removeGroup(final Group group) {
        int removedId = group.getId();
        getWritableDatabase().delete(DatabaseHelper.TABLE_GROUPS, "id=" + group.getId(), null);
        // tasks of the removed group fall back to the default group
        Cursor c = getWritableDatabase().rawQuery("UPDATE " + DatabaseHelper.TABLE_TASKS + " SET group_id = 1 WHERE group_id = " + removedId, null);
        // rawQuery only prepares the statement; the UPDATE executes when the cursor is first
        // stepped, which moveToFirst does.
        c.moveToFirst();
        c.close();
    }

    /**
     * Builds the work for getEventsDaysCount: one query per day of the calendar's month,
     * collecting the day numbers that have at least one task. For a 30-day month the loop runs
     * from 1 to 30 and issues 30 queries.
     */
    private Callable<ArrayList<Integer>> getEventsForMonth(final Calendar calendar) {
        return () -> {
            ArrayList<Integer> daysOfMonth = new ArrayList<>(0);
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int min = calendar.getMinimum(Calendar.DAY_OF_MONTH);

            for (int day = min; day <= max; day++) {
                // Changes the caller's Calendar; after the loop it points at the last day of the
                // month.
                calendar.set(Calendar.DATE, day);
                String date = formatDate(calendar);

                final String EVENTS_SELECTION = "SELECT * FROM " + DatabaseHelper.TABLE_TASKS + " WHERE date("
                        + DatabaseHelper.TASKS_CREATED_AT + ") = date('"
                        + date + "')";
                Cursor cursor = getReadableDatabase().rawQuery(EVENTS_SELECTION, null);

                // Only the row count matters here, so no rows are read.
                if (cursor.getCount() > 0) {
                    daysOfMonth.add(day);
                }
                cursor.close();
            }
            return daysOfMonth;
        };
    }

    /**
     * Emits the list of day numbers that have tasks, not a count.
     */
    public Observable<ArrayList<Integer>> getEventsDaysCount(Calendar calendar) {
        return makeObservable(getEventsForMonth(calendar));
    }

    /**
     * Turns a Callable into a one-shot observable. On each subscription the callable runs on an io
     * thread, its result is emitted once, the subscriber is unsubscribed, and delivery happens on
     * the main thread. If the callable throws, the exception is logged and the subscriber receives
     * neither onNext nor onError.
     */
    private static <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(func.call());
                    subscriber.unsubscribe();
                } catch (Exception ex) {
                    Log.e(TAG, "Error reading from the database", ex);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Handles schema creation, seeding and migration for the database named by DB_NAME, at schema
     * version 4.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "bulletjournal";
        private static final String TABLE_TASKS = "_Task";
        private static final String TABLE_GROUPS = "_Group";

        private static final String TASKS_ID = "id";
        private static final String TASKS_TITLE = "title";
        private static final String TASKS_TYPE = "type";
        private static final String TASKS_MARK = "mark";
        private static final String TASKS_STATE = "state";
        private static final String TASKS_CREATED_AT = "created_at";
        private static final String TASKS_POSITION = "position";
        private static final String TASKS_GROUP_ID = "group_id";

        private static final String GROUPS_ID = "id";
        private static final String GROUPS_NAME = "name";
        private static final String GROUPS_COLOR = "color";

        /**
         * group_id defaults to 1, so a row inserted without a group lands in the first seeded
         * group. created_at defaults to the current timestamp, which SQLite gives in UTC.
         */
        private static final String TASK_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TASKS + " ("
                + TASKS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TASKS_TITLE + " VARCHAR(255) NOT NULL, "
                + TASKS_TYPE + " INTEGER, " + TASKS_MARK + " INTEGER, " + TASKS_STATE + " INTEGER, "
                + TASKS_CREATED_AT + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ", "
                + TASKS_POSITION + " INTEGER" + ", "
                + TASKS_GROUP_ID + " INTEGER DEFAULT 1)";

        private static final String GROUPS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_GROUPS + " ("
                + GROUPS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + GROUPS_NAME + " VARCHAR(255) NOT NULL, "
                + GROUPS_COLOR + " VARCHAR(255))";

        public DatabaseHelper(Context context) {
            // A fresh install triggers onCreate; a database stored with a version below 4 triggers
            // onUpgrade.
            super(context, DB_NAME, null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Groups are created and seeded before tasks, so the autoincrement ids come out as
                // 1, 2 and 3, the group_id values the seeded tasks refer to.
                db.execSQL(GROUPS_TABLE);
                db.execSQL(TASK_TABLE);
                db.execSQL("INSERT INTO " + TABLE_GROUPS + " (" + GROUPS_NAME + ", " + GROUPS_COLOR + ") VALUES (\"General\", \"#00000000\")");
                db.execSQL("INSERT INTO " + TABLE_GROUPS + " (" + GROUPS_NAME + ", " + GROUPS_COLOR + ") VALUES (\"Personal\", \"#4CAF50\")");
                db.execSQL("INSERT INTO " + TABLE_GROUPS + " (" + GROUPS_NAME + ", " + GROUPS_COLOR + ") VALUES (\"Work\", \"#2196F3\")");
                // Seeded tasks omit created_at, so they take the timestamp of first creation and
                // appear on that day.
                db.execSQL("INSERT INTO " + TABLE_TASKS + " (" + TASKS_TITLE + ", " + TASKS_TYPE + ", " + TASKS_MARK + ", " + TASKS_STATE + ", " + TASKS_POSITION + ", " + TASKS_GROUP_ID + ") VALUES (\"Be happy today\", 0, 2, 4, 0, 1)");
                db.execSQL("INSERT INTO " + TABLE_TASKS + " (" + TASKS_TITLE + ", " + TASKS_TYPE + ", " + TASKS_MARK + ", " + TASKS_STATE + ", " + TASKS_POSITION + ", " + TASKS_GROUP_ID + ") VALUES (\"Meet Katy\", 2, 1, 0, 1, 2)");
                db.execSQL("INSERT INTO " + TABLE_TASKS + " (" + TASKS_TITLE + ", " + TASKS_TYPE + ", " + TASKS_MARK + ", " + TASKS_STATE + ", " + TASKS_POSITION + ", " + TASKS_GROUP_ID + ") VALUES (\"How to be organized event\", 1, 0, 0, 2, 3)");
                db.execSQL("INSERT INTO " + TABLE_TASKS + " (" + TASKS_TITLE + ", " + TASKS_TYPE + ", " + TASKS_MARK + ", " + TASKS_STATE + ", " + TASKS_POSITION + ", " + TASKS_GROUP_ID + ") VALUES (\"I'm the best! ;)\", 3, 0, 0, 2, 3)");
            } catch (SQLException e) {
                // A failed statement is logged rather than rethrown, so opening continues even if
                // later statements did not run.
                Log.e(TAG, e.getMessage(), e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version below 4 gets the whole migration: the new tables, the three default
            // groups, then the copy of the old rows.
            if (oldVersion < 4) {
                db.execSQL(GROUPS_TABLE);
                db.execSQL(TASK_TABLE);
                db.execSQL("INSERT INTO " + TABLE_GROUPS + " (" + GROUPS_NAME + ", " + GROUPS_COLOR + ") VALUES (\"General\", " + "\"#00000000\")");
                db.execSQL("INSERT INTO " + TABLE_GROUPS + " (" + GROUPS_NAME + ", " + GROUPS_COLOR + ") VALUES (\"Personal\", " + "\"#4CAF50\")");
                db.execSQL("INSERT INTO " + TABLE_GROUPS + " (" + GROUPS_NAME + ", " + GROUPS_COLOR + ") VALUES (\"Work\", " + "\"#2196F3\")");
                // migrate the old "Tasks" table into the new schema
                db.execSQL("ALTER TABLE " + "Tasks" + " ADD COLUMN " + TASKS_GROUP_ID + " INTEGER DEFAULT 1");
                // Adding group_id makes the old table's select * yield eight columns, which match
                // the listed columns by position. This requires the old table to hold id, title,
                // type, mark, state, created_at and position in that order. Existing ids are kept.
                db.execSQL("INSERT INTO " + TABLE_TASKS + " (" + TASKS_ID + ", " + TASKS_TITLE + ", " + TASKS_TYPE + ", " + TASKS_MARK + ", " + TASKS_STATE + ", " + TASKS_CREATED_AT + ", " + TASKS_POSITION + ", " + TASKS_GROUP_ID + ") SELECT * FROM " + "Tasks");
                // The old table is dropped only after its rows have been copied.
                db.execSQL("DROP TABLE " + "Tasks");
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                db.execSQL("PRAGMA foreign_keys=OFF;");
            }
        }

        /**
         * SQLiteOpenHelper calls this before onCreate, onUpgrade and onOpen.
         * setForeignKeyConstraintsEnabled exists from API 16, which the annotation records.
         */
        @TargetApi(16)
        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }
}
