package solutions.simplemobile.orionunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.Result;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Issue 4: the QR entry screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** 16 characters: starts with H, holds yy, ends with ! */
    private static final String HEADER = "Hyy000000000000!";

    @Before
    public void host() {
        // The phone's user has let the app use the camera.
        Shadows.shadowOf((Application) TestHost.start()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Builds the entry screen as a launch would, hands its scanner a decoded code that holds only
     * text, then idles the main looper so whatever the scan posts (a started screen, a snackbar)
     * has run before the caller asserts.
     */
    private static MainActivity scan(final Intent intent, final String text) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.codeScanner.deliver(new Result(text, null, null, null));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void validScanOfNewUserOpensLoginSignUpWithThePath() {
        // The path is whatever follows the 16-character header: HEADER + "4a0e01" yields db
        // "4a0e01", which is also stored under "dbpath".
        MainActivity activity = scan(null, HEADER + "4a0e01");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignUp.class.getName(), next.getComponent().getClassName());
        assertEquals("4a0e01", next.getStringExtra("db"));
        assertTrue(next.getBooleanExtra("qrverified", false));
        Map<String, ?> prefs = activity.getSharedPreferences("user", 0).getAll();
        assertEquals("4a0e01", prefs.get("dbpath"));
        assertEquals(true, prefs.get("qrverified"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validScanOfAlreadyUserOpensSkipActivity() {
        // "already_user" is passed as the text "true", not a boolean, and the uid travels on to
        // SkipActivity.
        Intent start = new Intent().putExtra("already_user", "true").putExtra("uid", "u4a0e02");
        MainActivity activity = scan(start, HEADER + "4a0e02");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4a0e02", next.getStringExtra("db"));
        // Unlike the new-user path, this path passes qrverified as the text "true".
        assertEquals("true", next.getStringExtra("qrverified"));
        assertEquals("u4a0e02", next.getStringExtra("uid"));
        assertEquals("4a0e02", activity.getSharedPreferences("user", 0).getString("dbpath", null));
    }

    @Test
    public void invalidScanShowsSnackbarWhoseOkFinishes() {
        // Same length and ending as HEADER, but it starts with X instead of H, so nothing is
        // started.
        MainActivity activity = scan(null, "Xyy000000000000!4a0e03");
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("invalid qr code", text.getText().toString());
        TextView ok = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedDbpathGoesToApp2Activity() {
        // A stored dbpath marks a signed-in user, so nothing is scanned. The stored "mail" arrives
        // as the extra "email".
        TestHost.start().getSharedPreferences("user", 0).edit().putString("dbpath", "4a0e04")
                .putString("uid", "u4a0e04").putString("name", "Ana").putString("mail", "a@b.c").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(App2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("4a0e04", next.getStringExtra("dbpath"));
        assertEquals("u4a0e04", next.getStringExtra("uid"));
        assertEquals("Ana", next.getStringExtra("name"));
        assertEquals("a@b.c", next.getStringExtra("email"));
        assertTrue(activity.isFinishing());
    }
}
