package solutions.simplemobile.orionunlock.ui.about;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.ScreenHost;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * The count is the text after the last space, e.g. "... 28" gives 28.
     */
    private static int activeUsers(final AppCompatActivity activity) {
        String text = ScreenHost.text(activity.findViewById(android.R.id.content), R.id.about_users);
        return Integer.parseInt(text.substring(text.lastIndexOf(' ') + 1));
    }

    @Test
    public void countsEachFirstScannedBuildingsUsersPlusTwelve() {
        AppCompatActivity activity = ScreenHost.show(new AboutFragment(), "9c0000", "u9about0");
        // Other tests' buildings share the database: the count is taken before and after.
        int before = activeUsers(activity);
        Map<String, Object> user = Map.of("role", "user");
        FirebaseDatabase.getInstance().getReference("9c0001").setValue(Map.of("frstTimeQrScanned", "true",
                "Users", Map.of("u1", user)));
        FirebaseDatabase.getInstance().getReference("9c0002").setValue(Map.of("frstTimeQrScanned", "true",
                "Users", Map.of("u1", user, "u2", user, "u3", user)));
        // Only the text "true" counts.
        FirebaseDatabase.getInstance().getReference("9c0003").setValue(Map.of("frstTimeQrScanned", true,
                "Users", Map.of("u1", user)));
        ShadowLooper.idleMainLooper();
        // 9c0001 gives 1 + 12 = 13 and 9c0002 gives 3 + 12 = 15, so 28. 9c0003 adds nothing
        // because its flag is the boolean true.
        assertEquals(28, activeUsers(activity) - before);
    }

    @Test
    public void aClosedScreenNoLongerCounts() {
        AboutFragment about = new AboutFragment();
        AppCompatActivity activity = ScreenHost.show(about, "9c0000", "u9about0");
        TextView users = activity.findViewById(R.id.about_users);
        String shown = users.getText().toString();
        // The fragment is removed before a counted building is written. The unchanged text shows
        // that its listener was removed with the screen.
        activity.getSupportFragmentManager().beginTransaction().remove(about).commitNow();
        FirebaseDatabase.getInstance().getReference("9c0004").setValue(Map.of("frstTimeQrScanned", "true",
                "Users", Map.of("u1", Map.of("role", "user"))));
        ShadowLooper.idleMainLooper();
        assertEquals(shown, users.getText().toString());
    }

    @Test
    public void theCallOptionAsksForThePermissionAndTheGrantStartsTheCall() {
        AppCompatActivity activity = ScreenHost.show(new AboutFragment(), "9c0000", "u9about0");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        activity.findViewById(R.id.about_call).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Starts recorded before the grant are dropped, so the one asserted comes from the grant.
        shadow.clearNextStartedActivities();

        // The system grants it and answers the activity, which hands the answer to the fragment.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // ACTION_CALL places the call directly, which needs CALL_PHONE.
        assertEquals(Intent.ACTION_CALL, shadow.getNextStartedActivity().getAction());
    }
}
