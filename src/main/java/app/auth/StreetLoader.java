/*
 * Sets the session street from a building node read once: the stored street wins when present, and
 * otherwise the text typed in the sign-up street field is used.
 */
package app.auth;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class StreetLoader implements ValueEventListener {

    public final LoginSignUp activity;

    public StreetLoader(final LoginSignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        Object streetObj = data.child("street").getValue();
        // A missing value and an empty string both fall through to the form field; for example, a
        // stored "Main St" is kept, while "" takes the typed text.
        if (streetObj != null && !String.valueOf(streetObj).equals("")) {
            SessionState.street = String.valueOf(data.child("street").getValue());
            System.out.println("DB NOT NULL SINGLETON STREET " + SessionState.street);
            return;
        }

        SessionState.street = activity.et_street.getText().toString();
        System.out.println("DB NULL GET FROM ET SINGLETON STREET " + SessionState.street);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
