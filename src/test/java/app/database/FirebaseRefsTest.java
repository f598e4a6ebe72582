package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.auth.UserProfileWriter;
import app.auth.model.User;
import app.auth.session.SessionState;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.LoginSignUp;
import solutions.simplemobile.orionunlock.TestHost;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRefsTest {

    @Test
    public void firstUserOfABuildingBecomesItsAdmin() {
        // "false" marks a building no one has joined yet, so the first user is made admin.
        FirebaseDatabase.getInstance().getReference("f1a001").setValue(Map.of("frstTimeQrScanned", "false"));
        // as the sign-in joins it: UserProfileWriter asks for the role check, then writes the user
        final LoginSignUp activity = Robolectric.buildActivity(LoginSignUp.class).get();
        // Set by hand, as the activity is built but never created.
        activity.dbpath = "f1a001";
        final User user = new User("f1a001", "uidF1", "Ann", "ann@mail", "tok", "Main St", "", "12");
        FirebaseRefs.databaseRef.child("f1a001/Users/uidF1")
                .addListenerForSingleValueEvent(new UserProfileWriter(activity, user));
        // Runs the queued database callbacks before anything is checked.
        ShadowLooper.idleMainLooper();

        // The stored user holds exactly these fields, with the role admin.
        assertEquals(Map.of("street", "Main St", "address", "12", "role", "admin", "uid", "uidF1", "dbpath", "f1a001",
                "name", "Ann", "mail", "ann@mail", "firebasetoken", "tok"), TestHost.value("f1a001/Users/uidF1"));
        assertEquals("admin", SessionState.currentRole);
        // The flag flips once the first user joins.
        assertEquals("true", TestHost.value("f1a001/frstTimeQrScanned"));
        // A new building also gets a warranty starting today with zero years, and is not a hotel.
        assertEquals(Map.of("start", new SimpleDateFormat("dd-MM-yyyy").format(new Date()), "years", "0"),
                TestHost.value("f1a001/warranty"));
        assertEquals(false, TestHost.value("f1a001/IsHotel"));
    }

    @Test
    public void userAlreadyPresentKeepsAKnownRoleElsePending() {
        final Context context = RuntimeEnvironment.getApplication();
        // Pairs of stored role and the role expected after the check; an unknown role becomes
        // pending.
        final String[][] cases = {{"Jedi", "Jedi"}, {"user", "user"}, {"admin", "admin"},
                {"super", "super"}, {"owner", "pending"}};
        for (String[] rolePair : cases) {
            // A uid per case, so no case sees another's user.
            final String uid = "uidF2" + rolePair[0];
            // "true": the building already has users, so no one is promoted to admin.
            FirebaseDatabase.getInstance().getReference("f1a002").child("frstTimeQrScanned").setValue("true");
            FirebaseDatabase.getInstance().getReference("f1a002/Users").child(uid)
                    .setValue(Map.of("uid", uid, "role", rolePair[0]));
            FirebaseRefs.userRepository.checkRole("f1a002", uid, "", context);
            ShadowLooper.idleMainLooper();
            assertEquals(rolePair[1], TestHost.value("f1a002/Users/" + uid + "/role"));
            assertEquals(rolePair[1], SessionState.currentRole);
        }
    }

    @Test
    public void onlyAValueEventListenerHearsLaterChanges() {
        final DatabaseReference ref = FirebaseRefs.databaseRef.child("f1a003");
        ref.child("name").setValue("before");
        final Recorder always = new Recorder();
        final Recorder once = new Recorder();
        // Both listeners see "before"; only the value listener also sees "after".
        ref.addValueEventListener(always);
        ref.addListenerForSingleValueEvent(once);
        ShadowLooper.idleMainLooper();
        ref.child("name").setValue("after");
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(Map.of("name", "before"), Map.of("name", "after")), always.values);
        assertEquals(List.of(Map.of("name", "before")), once.values);
    }

    private static class Recorder implements ValueEventListener {
        final List<Object> values = new ArrayList<>();

        @Override
        public void onDataChange(final DataSnapshot snapshot) {
            // Records the whole value at this path, a map for a node.
            values.add(snapshot.getValue());
        }

        @Override
        public void onCancelled(final DatabaseError error) {
        }
    }
}
