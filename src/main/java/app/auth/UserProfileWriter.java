/*
 * Decides from a one-time read of a user's node whether to create the user. An empty node means a
 * new user: the building's country, city and street are written, the role is checked with the
 * record's role, and the record is saved. An existing node only has its role checked, using the
 * session's role instead.
 */
package app.auth;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class UserProfileWriter implements ValueEventListener {

    public final LoginSignUp activity;
    public final User userRecord;

    public UserProfileWriter(final LoginSignUp activity, final User userRecord) {
        this.activity = activity;
        this.userRecord = userRecord;
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        final FirebaseRefs.UserRepository userRepository = FirebaseRefs.userRepository;
        // getChildrenCount is zero both when the node is absent and when it has no children.
        if (data.getChildrenCount() == 0) {
            // did not exist
            final DatabaseReference databaseRef = FirebaseRefs.databaseRef;
            databaseRef.child(activity.dbpath).child("country").setValue(activity.selectedCountry);
            databaseRef.child(activity.dbpath).child("city").setValue(activity.selectedCity);
            // String.valueOf writes the text "null" if the session street was never set.
            databaseRef.child(activity.dbpath).child("street").setValue(String.valueOf(SessionState.street));

            // Each String.valueOf turns a null field into "null" before it reaches checkRole.
            userRepository
                    .checkRole(String.valueOf(userRecord.dbPath),
                            String.valueOf(userRecord.uid),
                            String.valueOf(userRecord.role),
                            activity.getApplicationContext());
            userRepository.writeNewUser(
                    userRecord,
                    activity.getApplicationContext());

        } else {
            userRepository
                    .checkRole(String.valueOf(userRecord.dbPath),
                            String.valueOf(userRecord.uid),
                            String.valueOf(SessionState.role),
                            activity.getApplicationContext());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
