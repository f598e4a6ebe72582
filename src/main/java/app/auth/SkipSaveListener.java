/*
 * Handles one read of a database location for the skip flow, using the state held by SkipActivity.
 * If the snapshot has no children, it writes the chosen country and city under the activity's
 * dbpath. The street it writes comes from SessionState, not from a form field. It then checks the
 * role against the model's role and writes activity.userModel through the shared repository. If
 * data already exists, it only checks the role, using the role held in SessionState.
 */
package app.auth;

import android.content.Context;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.SkipActivity;

public final class SkipSaveListener implements ValueEventListener {
        /**
         * Supplies dbpath, the address choices and userModel, all of which are read when the
         * callback fires, not at construction.
         */
        public final SkipActivity activity;

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // snapshot without children: store the address fields and write the user
            if (snapshot.getChildrenCount() == 0) {
                FirebaseRefs.UserRepository repository = FirebaseRefs.userRepository;
                DatabaseReference databaseRef = FirebaseRefs.databaseRef;
                databaseRef.child(activity.dbpath).child("country").setValue(activity.selectedCountry);
                databaseRef.child(activity.dbpath).child("city").setValue(activity.selectedCity);
                // This listener does not wait for StreetLoadListener; it writes whatever street
                // SessionState holds when this callback runs.
                databaseRef.child(activity.dbpath).child("street").setValue(String.valueOf(SessionState.street));
                repository.checkRole(String.valueOf(activity.userModel.dbPath), String.valueOf(activity.userModel.uid), String.valueOf(activity.userModel.role), activity.getApplicationContext());
                User user = activity.userModel;
                Context appContext = activity.getApplicationContext();
                repository.writeNewUser(user, appContext);
            } else {
                // Existing data: no fields are written, and the role comes from SessionState
                // instead of userModel.
                FirebaseRefs.userRepository.checkRole(String.valueOf(activity.userModel.dbPath), String.valueOf(activity.userModel.uid), String.valueOf(SessionState.role), activity.getApplicationContext());
            }

        }

        public SkipSaveListener(SkipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }
    }
