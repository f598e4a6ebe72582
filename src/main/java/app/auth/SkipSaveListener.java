package app.auth;

import android.content.Context;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.f_2;
import d.e.d.t.o;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.SkipActivity;

/**
 * Same flow as the login listener, but the street comes from SessionState and the user model from
 * the activity.
 */
public final class SkipSaveListener implements o {
        public final SkipActivity activity;

        @Override
        public void b(b_2 snapshot) {
            // snapshot without children: store the address fields and write the user
            if ((int)snapshot.d() == 0) {
                FirebaseRefs.UserRepository repository = FirebaseRefs.userRepository;
                f_2 databaseRef = FirebaseRefs.databaseRef;
                databaseRef.f(activity.dbPath).f("country").j(activity.selectedCountry);
                databaseRef.f(activity.dbPath).f("city").j(activity.selectedCity);
                // SessionState.street must be set before this runs; String.valueOf keeps a null
                // street from failing here.
                databaseRef.f(activity.dbPath).f("street").j(String.valueOf(SessionState.street));
                repository.checkRole(String.valueOf(activity.userModel.dbPath), String.valueOf(activity.userModel.uid), String.valueOf(activity.userModel.role), activity.getApplicationContext());
                User user = activity.userModel;
                Context appContext = activity.getApplicationContext();
                repository.writeNewUser(user, appContext);
            } else {
                // An existing node only gets a role check, using SessionState.role rather than the
                // model's role.
                FirebaseRefs.userRepository.checkRole(String.valueOf(activity.userModel.dbPath), String.valueOf(activity.userModel.uid), String.valueOf(SessionState.role), activity.getApplicationContext());
            }

        }

        public SkipSaveListener(SkipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void a(c_2 error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }
    }
