package app.auth;

import android.content.Context;
import android.widget.EditText;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.f_2;
import d.e.d.t.o;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.LoginSignUp;

/**
 * Listener for one read of the user's node during sign-up; the result decides whether address
 * fields and a new user record are written or only the role is checked.
 */
public final class LoginSaveListener implements o {
        public final LoginSignUp activity;
        public final User userModel;

        @Override
        public void b(b_2 snapshot) {
            // snapshot without children: store the address fields and write the user
            if ((int)snapshot.d() == 0) {
                FirebaseRefs.UserRepository repository = FirebaseRefs.userRepository;
                f_2 databaseRef = FirebaseRefs.databaseRef;
                // Each address field is written as its own child under the activity's database
                // path, so the three writes are independent of one another.
                databaseRef.f(activity.databasePath).f("country").j(activity.selectedCountry);
                databaseRef.f(activity.databasePath).f("city").j(activity.selectedCity);
                f_2 streetRef = databaseRef.f(activity.databasePath).f("street");
                EditText streetEdit = activity.streetEdit;
                streetRef.j(streetEdit.getText().toString());

                // The role check runs before the user record is written and uses the role held in
                // the user model.
                repository.checkRole(String.valueOf(userModel.dbPath), String.valueOf(userModel.uid), String.valueOf(userModel.role), activity.getApplicationContext());
                Context appContext = activity.getApplicationContext();
                repository.writeNewUser(userModel, appContext);
            } else {
                // A node that already has children is not rewritten; the role passed here comes
                // from SessionState instead of the user model.
                FirebaseRefs.userRepository.checkRole(String.valueOf(userModel.dbPath), String.valueOf(userModel.uid), String.valueOf(SessionState.role), activity.getApplicationContext());
            }

        }

        public LoginSaveListener(LoginSignUp activity, User userModel) {
            this.activity = activity;
            this.userModel = userModel;
        }

        @Override
        public void a(c_2 error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }
    }
