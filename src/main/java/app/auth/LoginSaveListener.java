/*
 * Handles one read of a database location for a user who logs in through LoginSignUp. If the
 * snapshot has no children, it writes three values under the activity's dbpath: the chosen
 * country, the chosen city and the street typed into the form. It then checks the role against the
 * model's own role and writes the user through the shared repository. If data already exists, it
 * only checks the role, and the role comes from SessionState.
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

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class LoginSaveListener implements ValueEventListener {
        public final LoginSignUp activity;
        /**
         * Its dbPath, uid and role are passed to checkRole through String.valueOf, so a null field
         * arrives as the text "null".
         */
        public final User userModel;

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // snapshot without children: store the address fields and write the user
            if (snapshot.getChildrenCount() == 0) {
                FirebaseRefs.UserRepository repository = FirebaseRefs.userRepository;
                DatabaseReference databaseRef = FirebaseRefs.databaseRef;
                // The three address writes are separate setValue calls, each issued before the
                // role check and the user write.
                databaseRef.child(activity.dbpath).child("country").setValue(activity.selectedCountry);
                databaseRef.child(activity.dbpath).child("city").setValue(activity.selectedCity);
                DatabaseReference streetRef = databaseRef.child(activity.dbpath).child("street");
                streetRef.setValue(activity.et_street.getText().toString());

                repository.checkRole(String.valueOf(userModel.dbPath), String.valueOf(userModel.uid), String.valueOf(userModel.role), activity.getApplicationContext());
                Context appContext = activity.getApplicationContext();
                repository.writeNewUser(userModel, appContext);
            } else {
                // Existing data: nothing is written, and the role is taken from SessionState
                // rather than from userModel.
                FirebaseRefs.userRepository.checkRole(String.valueOf(userModel.dbPath), String.valueOf(userModel.uid), String.valueOf(SessionState.role), activity.getApplicationContext());
            }

        }

        public LoginSaveListener(LoginSignUp activity, User userModel) {
            this.activity = activity;
            this.userModel = userModel;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }
    }
