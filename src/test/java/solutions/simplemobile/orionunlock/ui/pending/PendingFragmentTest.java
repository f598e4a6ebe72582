package solutions.simplemobile.orionunlock.ui.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static solutions.simplemobile.orionunlock.TestHost.read;
import static solutions.simplemobile.orionunlock.ui.ScreenHost.rows;
import static solutions.simplemobile.orionunlock.ui.ScreenHost.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.ScreenHost;

@RunWith(RobolectricTestRunner.class)
public class PendingFragmentTest {

    /** PendingFragment's list on a building with a pending Cy (apartment 7) and a plain user Ana. */
    private static RecyclerView show(final String dbpath) {
        // One pending user and one plain user. Only Cy may appear in the list.
        FirebaseDatabase.getInstance().getReference(dbpath).setValue(Map.of("Users", Map.of(
                "u11pend1", Map.of("name", "Cy", "address", "7", "role", "pending"),
                "u11user1", Map.of("name", "Ana", "address", "5", "role", "user"))));
        return ScreenHost.show(new PendingFragment(), dbpath, "u11user1").findViewById(R.id.pending_rv);
    }

    @Test
    public void listsOnlyThePendingUser() {
        List<View> rows = rows(show("11b001"));
        assertEquals(1, rows.size());
        assertEquals("Cy", text(rows.get(0), R.id.pending_user_name));
        assertEquals("7", text(rows.get(0), R.id.pending_user_apartment_no));
    }

    @Test
    public void approveMakesTheUserAUserAndItLeavesTheList() {
        RecyclerView list = show("11b002");
        rows(list).get(0).findViewById(R.id.admin_approve).performClick();
        assertEquals("user", read("11b002/Users/u11pend1/role").getValue());
        // After approval the role is "user" and the row leaves the list.
        assertEquals(0, rows(list).size());
    }

    @Test
    public void deleteRemovesTheUsersNode() {
        rows(show("11b003")).get(0).findViewById(R.id.admin_delete).performClick();
        assertFalse(read("11b003/Users/u11pend1").exists());
        // Delete removes only the pending user's node. Ana's stays.
        assertEquals("Ana", read("11b003/Users/u11user1/name").getValue());
    }
}
