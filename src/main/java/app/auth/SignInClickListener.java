package app.auth;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import app.database.FirebaseRefs;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.LoginSignUp;
import solutions.simplemobile.orionunlock.R;

/**
 * Submit handler: checks the address fields, attaches a listener to the dbpath node, then launches
 * Google sign-in.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final LoginSignUp loginSignUp;

    public SignInClickListener(LoginSignUp loginSignUp) {
        this.loginSignUp = loginSignUp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginSignUp loginSignUp = this.loginSignUp;
        Intrinsics.checkNotNullParameter(loginSignUp, "this$0");
        EditText apartmentField = loginSignUp.et_appartment;
        if (apartmentField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_appartment");
            throw null;
        }
        CharSequence apartment = apartmentField.getText();
        Intrinsics.checkNotNullExpressionValue(apartment, "et_appartment.text");
        // An empty apartment only shows an error and does not stop the flow. Errors are set only
        // on API 21+, which Context.getDrawable(int) requires.
        if (apartment.length() == 0 && Build.VERSION.SDK_INT >= 21) {
            EditText apartmentField2 = loginSignUp.et_appartment;
            if (apartmentField2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_appartment");
                throw null;
            }
            apartmentField2.setError("Must enter Appartment No.", loginSignUp.getApplicationContext().getDrawable(R.drawable.ic_baseline_error_24));
        }
        EditText streetField = loginSignUp.et_street;
        if (streetField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_street");
            throw null;
        }
        // Only an empty street stops the flow.
        if (streetField.getText().toString().length() == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                EditText streetField2 = loginSignUp.et_street;
                if (streetField2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("et_street");
                    throw null;
                }
                streetField2.setError("Must select street", loginSignUp.getApplicationContext().getDrawable(R.drawable.ic_baseline_error_24));
            }
        } else {
            System.out.println("OK SE STREET I NO");
            DatabaseReference root = FirebaseRefs.databaseRef.getRef();
            String dbpath = loginSignUp.dbpath;
            if (dbpath == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbpath");
                throw null;
            }
            Query reference = root.child(dbpath);
            StreetLoader listener = new StreetLoader(loginSignUp);
            // The StreetLoader listener is attached before the sign-in screen opens.
            reference.addListenerForSingleValueEvent(listener);
            GoogleSignInClient googleSignInClient = loginSignUp.googleSignInClient;
            if (googleSignInClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("googleSignInClient");
                throw null;
            }
            Intent intent = googleSignInClient.getSignInIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "googleSignInClient.signInIntent");
            // The result comes back tagged with RC_SIGN_IN.
            loginSignUp.startActivityForResult(intent, loginSignUp.RC_SIGN_IN);
        }
    }
}
