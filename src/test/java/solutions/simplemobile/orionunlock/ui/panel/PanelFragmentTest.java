package solutions.simplemobile.orionunlock.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.TestHost;

/** The panel as the app shows it: the first screen of App2Activity. */
@RunWith(RobolectricTestRunner.class)
public class PanelFragmentTest {

    /** A stored user of a building whose flags are "false". */
    private static void store(final String dbpath, final String uid, final String role) {
        // mail is stored as the text "null". The panel must show it as empty.
        TestHost.start().getSharedPreferences("user", 0).edit().putString("dbpath", dbpath)
                .putString("uid", uid).putString("name", "Ana").putString("mail", "null").commit();
        // Every flag is the string "false", so the panel starts as Live with the open button
        // enabled.
        FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of("IsHotel", false, "street", "Main St",
                "city", "Bitola", "NewCardAdded", "false", "loading", "false", "OpenedFromApp", "false",
                "OpenedFromCard", "false", "Users", Map.of(uid, Map.of("address", "5", "role", role))));
    }

    /**
     * The panel is the first screen of App2Activity, so building the activity shows it.
     */
    private static ActivityController<App2Activity> open() {
        ActivityController<App2Activity> panel = Robolectric.buildActivity(App2Activity.class).setup();
        ShadowLooper.idleMainLooper();
        return panel;
    }

    private static Activity show(final String dbpath, final String uid, final String role) {
        store(dbpath, uid, role);
        return open().get();
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserAddressAndSystemState() {
        Activity activity = show("b70001", "u70001abcd", "user");
        View open = activity.findViewById(R.id.id_open_image);
        assertEquals("Ana", text(activity, R.id.namem));
        assertEquals("", text(activity, R.id.mailm));
        assertEquals("Main St - 5 - Bitola", text(activity, R.id.adress_full));
        assertEquals(View.GONE, activity.findViewById(R.id.warranty_card).getVisibility());
        assertEquals("System: Live", text(activity, R.id.system_live));
        assertTrue(open.isEnabled());
        // Each step changes one flag of the building: Busy while loading, then Opening.
        String[][] steps = {{"loading", "true", "System: Busy"}, {"OpenedFromApp", "true", "Opening"}};
        // Flags are not reset between steps. "Opening" shows while loading is still "true", so
        // OpenedFromApp wins over loading.
        for (String[] step : steps) {
            FirebaseDatabase.getInstance().getReference("b70001/" + step[0]).setValue(step[1]);
            ShadowLooper.idleMainLooper();
            assertEquals(step[2], text(activity, R.id.system_live));
            assertFalse(open.isEnabled());
        }
    }

    @Test
    public void showsWarrantyDaysLeft() {
        long day = 24 * 60 * 60 * 1000L;
        // 100 days ago with 2 years gives 2 × 365 − 100 = 630 days left.
        String start = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 100 * day));
        Activity activity = show("b70002", "u70002abcd", "user");
        FirebaseDatabase.getInstance().getReference("b70002/warranty").setValue(Map.of("start", start, "years", "2"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warranty_card).getVisibility());
        assertEquals("630 days left", text(activity, R.id.warranty));
        assertEquals("WARRANTY 2 Years", text(activity, R.id.warranty_txt));
    }

    @Test
    public void pressingOpenOpensAndLogsOnce() {
        Activity activity = show("b70003", "u70003abcd", "user");
        activity.findViewById(R.id.id_open_image).performClick();
        ShadowLooper.idleMainLooper();
        DataSnapshot building = TestHost.read("b70003");
        assertEquals("true", building.child("OpenedFromApp").getValue());
        DataSnapshot log = building.child("HistoryLog");
        // One press writes exactly one log entry. Its tag is the stored name, not the uid.
        assertEquals(1, log.getChildrenCount());
        DataSnapshot entry = log.getChildren().iterator().next();
        assertEquals("Authorized", entry.child("access").getValue());
        assertEquals("Ana", entry.child("tag").getValue());
        assertEquals("app", entry.child("type").getValue());
        assertTrue(entry.child("time").exists());
        assertEquals("Opening", text(activity, R.id.system_live));
    }

    @Test
    public void aStoppedPanelFollowsTheBuildingAgainOnceStarted() {
        store("b70005", "u70005abcd", "user");
        ActivityController<App2Activity> panel = open();
        // A change made while stopped is not shown. After start and resume, the panel must read
        // the current state.
        panel.pause().stop();
        FirebaseDatabase.getInstance().getReference("b70005/loading").setValue("true");
        ShadowLooper.idleMainLooper();
        assertEquals("System: Live", text(panel.get(), R.id.system_live));
        panel.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("System: Busy", text(panel.get(), R.id.system_live));
    }

    @Test
    public void aPhoneWithoutADeviceNameShowsThePanel() {
        store("b70006", "u70006abcd", "user");
        // With a null device name, the panel must still show.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVICE_NAME, null);
        assertEquals("Ana", text(open().get(), R.id.namem));
    }

    @Test
    public void pendingUserHasNoOpenButton() {
        Activity activity = show("b70004", "u70004abcd", "pending");
        // A pending user gets no open button at all.
        assertEquals(View.GONE, activity.findViewById(R.id.id_open_image).getVisibility());
    }
}
