package org.zennebex.job11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import server.StubServer;

/** Test helpers: the stub server (started once per JVM), the account row, waiting for Volley. */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardTest {
    /** Registered and confirmed in the stub's accounts.txt. */
    static final String KNOWN = "09120000000";
    static StubServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(System.getProperty("stub.dir"), System.getProperty("test.tls.keystore"),
                System.getProperty("test.tls.password"));
        app = RuntimeEnvironment.getApplication();
    }

    SQLiteDatabase db() {
        return app.openOrCreateDatabase("innershoghl.db", Context.MODE_PRIVATE, null);
    }

    /** The first column of the query's rows. */
    List<String> query(String sql, String... args) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = db();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext())
                values.add(c.getString(0));
        } finally {
            db.close();
        }
        return values;
    }

    /** Stores the number in account_table row 1, as Number does. */
    void storeNumber(String number) {
        SQLiteDatabase db = db();
        db.execSQL("CREATE TABLE IF NOT EXISTS account_table(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);");
        db.execSQL("INSERT INTO account_table (TXT1) VALUES(?);", new Object[]{number});
        db.close();
    }

    <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main looper until the value is there (not null, not false), for up to 15 s; its
     * clock moves on too, for what is posted with a delay (the image loader's batched answers).
     */
    static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v))
                return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** The next screen the activity starts, waiting for it. */
    static Intent started(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    static void assertStarts(Activity activity, Class<?> screen) {
        Intent intent = started(activity);
        assertNotNull(intent.getComponent());
        if (!intent.getComponent().getClassName().equals(screen.getName()))
            fail("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
    }

    /** Taps row pos of the list the way a user does, through a row view from its adapter. */
    static void tap(ListView list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
    }

    /** The list's rows, once it shows at least one. */
    static int rows(ListView list) {
        return await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list.getAdapter().getCount() : null);
    }

    /** Each row of the menu opens its screen, in order. */
    void assertMenu(Activity menu, ListView list, Class<?>... screens) {
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            tap(list, i);
            assertStarts(menu, screens[i]);
        }
    }
}
