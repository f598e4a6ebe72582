package solutions.simplemobile.orionunlock.ui.superadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static solutions.simplemobile.orionunlock.TestHost.read;
import static solutions.simplemobile.orionunlock.ui.ScreenHost.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.ScreenHost;

@RunWith(RobolectricTestRunner.class)
public class SuperAdminTest {

    /** SuperAdmin on a building whose users are named after their roles, each with a street; its rows by name. */
    private static Map<String, View> show(final String dbpath) {
        Map<String, Object> users = new HashMap<>();
        // Each user's name is its role, so rows are keyed by role. The pending user must have no
        // row.
        for (String role : new String[]{"user", "admin", "pending"}) {
            // The row shows the user's own street, "user St", not the building's "Main St".
            users.put("u9" + role + "id", Map.of("uid", "u9" + role + "id", "dbpath", dbpath, "name", role, "role", role,
                    "street", role + " St"));
        }
        FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of("street", "Main St", "Users", users));
        Map<String, View> rows = new HashMap<>();
        for (View row : ScreenHost.rows(ScreenHost.show(new SuperAdmin(), dbpath, "u9adminid").findViewById(R.id.super_rv))) {
            rows.put(text(row, R.id.super_name), row);
        }
        // Lets the switches bind to the roles before the tests read them.
        ShadowLooper.idleMainLooper();
        return rows;
    }

    @Test
    public void listsUsersAndAdminsButNotPendingEachWithItsStreet() {
        Map<String, View> rows = show("9b0001");
        assertEquals(Set.of("user", "admin"), rows.keySet());
        assertEquals("user St", text(rows.get("user"), R.id.super_address));
    }

    @Test
    public void theSwitchTurnedOffMakesAnAdminUser() {
        SwitchMaterial role = show("9b0002").get("admin").findViewById(R.id.super_switch);
        // An admin's switch starts checked. Turning it off writes the role "user".
        assertTrue(role.isChecked());
        role.performClick();
        assertEquals("user", read("9b0002/Users/u9adminid/role").getValue());
    }

    @Test
    public void deleteWithYesMakesTheUserPendingAndTheSwitchOff() {
        View row = show("9b0003").get("user");
        row.findViewById(R.id.super_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("pending", read("9b0003/Users/u9userid/role").getValue());
        ShadowLooper.idleMainLooper();
        assertFalse(((SwitchMaterial) row.findViewById(R.id.super_switch)).isChecked());
    }

    /** The admin's row bound again to the user at position 1, as the list does on a scroll. */
    @Test
    public void aRowBoundAgainFollowsOnlyItsNewUser() {
        View row = show("9b0004").get("admin");
        RecyclerView list = (RecyclerView) row.getParent();
        // Position 1 is the user row. After the rebind, a change to the admin's role must not
        // reach this row.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        ShadowLooper.idleMainLooper();
        FirebaseDatabase.getInstance().getReference("9b0004/Users/u9adminid/role").setValue("super");
        ShadowLooper.idleMainLooper();
        assertEquals("user", text(row, R.id.super_name));
        assertFalse(((SwitchMaterial) row.findViewById(R.id.super_switch)).isChecked());
    }
}
