/*
 * Handles the sign-in button on the login screen. It first checks the form: an empty apartment or
 * street field is flagged with an error icon. Only a non-empty street lets the flow go on. It then
 * reads the node at dbpath once through StreetLoader and launches the Google sign-in intent, whose
 * result returns to the LoginSignUp activity.
 */
package app.auth;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.LoginSignUp;
import solutions.simplemobile.orionunlock.R;

public final class SignInClickListener implements View.OnClickListener {
    public final LoginSignUp loginSignUp;

    public SignInClickListener(LoginSignUp loginSignUp) {
        this.loginSignUp = loginSignUp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // An empty apartment only marks the field and never returns early, so sign-in still
        // proceeds when a street is entered.
        CharSequence apartment = loginSignUp.et_appartment.getText();
        // setError with a drawable and Context.getDrawable need API 21, so on older devices no
        // error is shown at all.
        if (apartment.length() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loginSignUp.et_appartment.setError("Must enter Appartment No.", loginSignUp.getApplicationContext().getDrawable(R.drawable.ic_baseline_error_24));
        }
        // The street field alone decides whether the database read and sign-in start.
        if (loginSignUp.et_street.getText().toString().length() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loginSignUp.et_street.setError("Must select street", loginSignUp.getApplicationContext().getDrawable(R.drawable.ic_baseline_error_24));
            }
        } else {
            System.out.println("OK SE STREET I NO");
            DatabaseReference root = FirebaseRefs.databaseRef.getRef();
            // dbpath is resolved relative to the database root, so it must already be set on
            // LoginSignUp before the click.
            Query reference = root.child(loginSignUp.dbpath);
            StreetLoader listener = new StreetLoader(loginSignUp);
            // The StreetLoader listener is attached before the sign-in screen opens.
            reference.addListenerForSingleValueEvent(listener);
            Intent intent = loginSignUp.googleSignInClient.getSignInIntent();
            // The result comes back tagged with RC_SIGN_IN.
            loginSignUp.startActivityForResult(intent, loginSignUp.RC_SIGN_IN);
        }
    }
}
