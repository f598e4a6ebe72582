package solutions.simplemobile.orionunlock.ui.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solutions.simplemobile.orionunlock.ui.ScreenHost.text;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.MainActivity;
import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.TestHost;
import solutions.simplemobile.orionunlock.ui.ScreenHost;

@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    @Test
    public void aClosedScreenNoLongerRebuildsItsList() {
        // The fragment is removed before its building changes. The same adapter afterwards shows
        // that the closed screen no longer rebuilds the list.
        AddressFragment addresses = new AddressFragment();
        AppCompatActivity activity = ScreenHost.show(addresses, "9a0003", "u9addr03");
        RecyclerView list = activity.findViewById(R.id.address_recycler);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        activity.getSupportFragmentManager().beginTransaction().remove(addresses).commitNow();
        FirebaseDatabase.getInstance().getReference("9a0003").setValue(Map.of("street", "Elm St",
                "Users", Map.of("u9addr03", Map.of("dbpath", "9a0003", "name", "Ana", "role", "user"))));
        ShadowLooper.idleMainLooper();
        assertSame(shown, list.getAdapter());
    }

    /** Admin in the first building, a plain user in the second. */
    @Test
    public void selectingTheSecondOfTwoBuildingsShowsItsPanelAndTheDrawerFollowsItsRole() {
        for (String dbpath : new String[]{"9a0001", "9a0002"}) {
            // Both buildings hold the same uid, each with a dbpath naming its own building. The
            // role is admin in 9a0001 and user in 9a0002, and each street is "St " plus the
            // dbpath.
            FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of("IsHotel", false, "street", "St " + dbpath,
                    "Users", Map.of("u9addr01", Map.of("dbpath", dbpath, "name", "Ana",
                            "role", dbpath.equals("9a0001") ? "admin" : "user"))));
        }
        SharedPreferences user = TestHost.start().getSharedPreferences("user", 0);
        // Signed in at 9a0001, where the role is admin, so the admin items pending and super admin
        // are shown.
        user.edit().putString("dbpath", "9a0001").putString("uid", "u9addr01").commit();
        App2Activity activity = Robolectric.buildActivity(App2Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MenuItem pending = activity.navView.getMenu().findItem(R.id.nav_pending);
        MenuItem users = activity.navView.getMenu().findItem(R.id.nav_super_admin);
        assertTrue(pending.isVisible() && users.isVisible());
        activity.navController.navigate(R.id.nav_address);
        ShadowLooper.idleMainLooper();

        // One row per building the user belongs to, the first building first.
        List<View> rows = ScreenHost.rows(activity.findViewById(R.id.address_recycler));
        assertEquals(2, rows.size());
        assertEquals("St 9a0001", text(rows.get(0), R.id.address_address));
        assertEquals("St 9a0002", text(rows.get(1), R.id.address_address));
        // A row's name line reads "<name> with role <role>".
        assertEquals("Ana with role user", text(rows.get(1), R.id.address_name));
        // Tapping a row's icon makes its building the stored one and opens the panel. The drawer
        // then follows the role there, user, so the admin items are hidden.
        rows.get(1).findViewById(R.id.address_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("9a0002", user.getString("dbpath", null));
        assertEquals(R.id.nav_panel, activity.navController.getCurrentDestination().getId());
        assertFalse(pending.isVisible() || users.isVisible());

        // A role change in the selected building reaches the drawer while the app runs.
        FirebaseDatabase.getInstance().getReference("9a0002/Users/u9addr01/role").setValue("admin");
        ShadowLooper.idleMainLooper();
        assertTrue(pending.isVisible() && users.isVisible());
        // The building left behind no longer drives the drawer: demoting the user there leaves the
        // items visible.
        FirebaseDatabase.getInstance().getReference("9a0001/Users/u9addr01/role").setValue("user");
        ShadowLooper.idleMainLooper();
        assertTrue(pending.isVisible() && users.isVisible());
    }

    @Test
    public void theAddButtonStartsMainActivityAsAnExistingUser() {
        // The add button restarts the scan as an existing user. It passes already_user as the text
        // "true" and the uid, and the screen finishes.
        AppCompatActivity activity = ScreenHost.show(new AddressFragment(), "9a0003", "u9addr03");
        activity.findViewById(R.id.add_address).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", started.getStringExtra("already_user"));
        assertEquals("u9addr03", started.getStringExtra("uid"));
        assertTrue(activity.isFinishing());
    }
}
