/*
 * Base of the screen tests. It runs them under Robolectric, starts MainActivity, and sets up
 * sign-in and drafts by writing shared preferences and SQLite directly. It then reads back what
 * the UI shows. Taps and waits idle the main looper, because answers from ServerRequest's thread
 * are posted there and run only when the looper is idled. A server that a test starts is stopped
 * after that test.
 */
package com.privofen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.privofen.android.util.AppSession;
import com.privofen.android.util.DataBaseHelper;
import com.privofen.stub.StubServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the start, taps, the stand-in server, drafts and what a list shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected MainActivity activity;
    private StubServer server;

    protected void startServer() throws Exception {
        // The server listens on the port taken from the app's base_url and serves what
        // stubs/data.json holds.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        server = new StubServer(port, Paths.get("stubs/data.json"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    protected void signIn(String token) {
        // commit() writes synchronously, so the token is stored before start() builds the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSession.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(AppSession.KEY_BEARER_TOKEN, token).commit();
    }

    /** Stores two draft events and one draft result on the phone. */
    protected void storeDrafts() {
        // Opening the writable database runs DataBaseHelper.onCreate on a fresh file, so both
        // tables exist before the inserts. The two events get ids 1 and 2 in this order.
        SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        String events = "INSERT INTO incident (incident_type, sub_type, short_description, state, lga) VALUES (?, ?, ?, ?, ?)";
        db.execSQL(events, new Object[] {"Violence", "Thuggery", "Fight at the gate", "Lagos", "Ikeja"});
        db.execSQL(events, new Object[] {"Logistics", "No materials", "No ballot boxes", "Kano", "Nassarawa"});
        db.execSQL("INSERT INTO result (election_type, state, lga, polling_unit, votes) VALUES (?, ?, ?, ?, ?)",
                new Object[] {2, "Lagos", "Ikeja", "PU 003", "APC 198, PDP 176"});
    }

    protected void start() {
        // setup() drives the activity through create, start and resume, so its buttons are ready
        // to tap.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void tap(int id) {
        // performClick runs the listener at once; idle() then runs the committed fragment
        // transaction and any other queued main-thread work.
        activity.findViewById(id).performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests in flight answer, until the condition holds or five seconds pass. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns silently when time runs out; the caller's next assertion then fails instead.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fl_container);
    }

    /** The rows of the list in the screen's container. */
    protected List<String> rows(int container) {
        List<String> rows = new ArrayList<>();
        // The list fragment sits in the screen's child fragment manager under the given container
        // id. A null adapter gives no rows, and each row is the adapter item's toString.
        ListAdapter adapter = ((ListFragment) screen().getChildFragmentManager().findFragmentById(container)).getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    protected String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog was shown or the latest one is no longer showing, so a
        // dismissed dialog does not count.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }
}
