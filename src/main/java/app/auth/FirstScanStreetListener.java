/*
 * Reads a building's node once from the database. If the node is marked as already scanned, it
 * copies the stored street into the session and into the sign-up street field, then locks that
 * field.
 */
package app.auth;

import android.text.Editable;
import android.text.InputType;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class FirstScanStreetListener implements ValueEventListener {

    public final LoginSignUp activity;

    public FirstScanStreetListener(final LoginSignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        final Object firstTimeScanned = data.child("frstTimeQrScanned").getValue();
        // String.valueOf makes both a Boolean true and the text "true" match; a missing flag
        // becomes "null" and leaves the field editable.
        if ("true".equals(String.valueOf(firstTimeScanned))) {

            // the street is already known, show it and lock the field
            final String streetFromDb = String.valueOf(data.child("street").getValue());
            SessionState.street = streetFromDb;
            activity.et_street.setText(Editable.Factory.getInstance().newEditable(streetFromDb));
            // Disabling the field and setting TYPE_NULL together stop both typing and the soft
            // keyboard from changing the stored street.
            activity.et_street.setEnabled(false);
            activity.et_street.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
