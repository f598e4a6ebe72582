package app.auth;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class UserProfileWriter implements d.e.d.t.o {

    public final LoginSignUp activity;
    public final User userRecord;

    public UserProfileWriter(final LoginSignUp activity, final User userRecord) {
        this.activity = activity;
        this.userRecord = userRecord;
    }

    @Override
    public void b(d.e.d.t.b_2 data) {
        final LoginSignUp activity = this.activity;
        final User userRecord = this.userRecord;

        long it = data.d();
        final FirebaseRefs.UserRepository userRepository = FirebaseRefs.userRepository;
        if ((int)it == 0) {
            // did not exist
            final d.e.d.t.f_2 databaseRef = FirebaseRefs.databaseRef;
            databaseRef.f(activity.dbpath).f("country").j(activity.selectedCountry);
            databaseRef.f(activity.dbpath).f("city").j(activity.selectedCity);
            databaseRef.f(activity.dbpath).f("street").j(String.valueOf(SessionState.street));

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
    public void a(d.e.d.t.c_2 error) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
