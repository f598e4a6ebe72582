package solutions.simplemobile.orionunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class App2ActivityTest {

    /** A signed-in user stored as the app stores one, in a building of their own. */
    private static App2Activity start(final String dbpath, final String uid, final String role) {
        // Written before the activity is built, so it starts as this signed-in user.
        TestHost.start().getSharedPreferences("user", 0).edit().putString("dbpath", dbpath)
                .putString("uid", uid).commit();
        // setValue replaces the whole building node, so the building holds only these keys.
        FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of("IsHotel", false,
                "Users", Map.of(uid, Map.of("uid", uid, "role", role))));
        App2Activity activity = Robolectric.buildActivity(App2Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screen the drawer's navigation host shows. */
    private static Fragment shown(final App2Activity activity) {
        // The navigation host's primary child is the destination on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void showsPanelAndEachDrawerEntryOpensItsScreen() {
        // Each test uses its own building path, so data left by another test does not count.
        App2Activity activity = start("a60001", "u60001ab", "admin");
        assertEquals("PanelFragment", shown(activity).getClass().getSimpleName());
        Map<Integer, String> screens = Map.of(R.id.nav_cards, "CardsFragment",
                R.id.nav_address, "AddressFragment", R.id.nav_history, "HistoryFragment",
                R.id.nav_pending, "PendingFragment", R.id.nav_super_admin, "SuperAdmin",
                R.id.nav_jedi, "JediFragment", R.id.nav_about, "AboutFragment", R.id.nav_panel, "PanelFragment");
        Menu menu = activity.navView.getMenu();
        // The drawer has exactly these entries, none more.
        assertEquals(screens.size(), menu.size());
        for (Map.Entry<Integer, String> screen : screens.entrySet()) {
            assertTrue(menu.performIdentifierAction(screen.getKey(), 0));
            ShadowLooper.idleMainLooper();
            assertEquals(screen.getKey().intValue(), activity.navController.getCurrentDestination().getId());
            assertEquals(screen.getValue(), shown(activity).getClass().getSimpleName());
        }
    }

    @Test
    public void entriesFollowTheRoleInTheBuilding() {
        App2Activity activity = start("a60002", "u60002ab", "admin");
        Menu menu = activity.navView.getMenu();
        DatabaseReference role = FirebaseDatabase.getInstance().getReference("a60002/Users/u60002ab/role");
        String[] roles = {"admin", "super", "user", "Jedi"};
        // Per role: whether the pending and super-admin entries show, then whether the Jedi entry
        // shows. Only admin and super see the first two; only Jedi sees the third.
        boolean[][] visible = {{true, false}, {true, false}, {false, false}, {false, true}};
        for (int i = 0; i < roles.length; i++) {
            // Changed while the activity runs, so the drawer must follow the role without a
            // restart.
            role.setValue(roles[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(roles[i], visible[i][0], menu.findItem(R.id.nav_pending).isVisible());
            assertEquals(roles[i], visible[i][0], menu.findItem(R.id.nav_super_admin).isVisible());
            assertEquals(roles[i], visible[i][1], menu.findItem(R.id.nav_jedi).isVisible());
        }
    }

    /** buildVersion "-1" differs from the app's; the app's own versionCode does not. */
    private static App2Activity startWithBuildVersion(final String version, final String dbpath) {
        DatabaseReference android = FirebaseDatabase.getInstance().getReference("AppInfo/android");
        android.child("buildVersion").setValue(version);
        android.child("checkBuildVersion").setValue("true");
        try {
            return start(dbpath, dbpath + "uid", "user");
        } finally {
            // Turned back off even if start fails, so the check stays off for later tests.
            android.child("checkBuildVersion").setValue("false");
        }
    }

    @Test
    public void anOtherBuildVersionAsksToUpdateAndExitFinishes() {
        App2Activity activity = startWithBuildVersion("-1", "a60003");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button is exit, which finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSameBuildVersionAsksNothing() throws Exception {
        Context context = TestHost.start();
        // The versionCode of the app itself, so the check finds no difference.
        startWithBuildVersion(String.valueOf(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode), "a60004");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
