package app.auth;

import android.text.Editable;

import kotlin.NotImplementedError;

import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class FirstScanStreetListener implements d.e.d.t.o {

    public final LoginSignUp activity;

    public FirstScanStreetListener(final LoginSignUp activity) {
        this.activity = activity;
    }

    @Override
    public void b(d.e.d.t.b_2 data) {
        final LoginSignUp activity = this.activity;

        final Object firstRforBoolean = data.a("frstTimeQrScanned").f();
        if ("true".equals(String.valueOf(firstRforBoolean))) {

            // the street is already known, show it and lock the field
            final String streetFromDb = String.valueOf(data.a("street").f());
            SessionState.street = streetFromDb;
            activity.et_street.setText(Editable.Factory.getInstance().newEditable(streetFromDb));
            activity.et_street.setEnabled(false);
            activity.et_street.setInputType(0);
        }
    }

    @Override
    public void a(d.e.d.t.c_2 error) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
