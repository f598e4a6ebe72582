package app.auth;

import kotlin.NotImplementedError;

import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class StreetLoader implements d.e.d.t.o {

    public final LoginSignUp activity;

    public StreetLoader(final LoginSignUp activity) {
        this.activity = activity;
    }

    @Override
    public void b(d.e.d.t.b_2 data) {
        final LoginSignUp activity = this.activity;

        Object streetObj = data.a("street").f();
        if (!String.valueOf(streetObj).equals("")) {
            SessionState.street = String.valueOf(data.a("street").f());
            System.out.println("DB NOT NULL SINGLETON STREET " + SessionState.street);
            return;
        }

        SessionState.street = activity.et_street.getText().toString();
        System.out.println("DB NULL GET FROM ET SINGLETON STREET " + SessionState.street);
    }

    @Override
    public void a(d.e.d.t.c_2 error) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
