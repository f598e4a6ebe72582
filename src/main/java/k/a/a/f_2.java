package k.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import d.e.d.t.s.r0;

import app.database.FirebaseRefs;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.LoginSignUp;
import solutions.simplemobile.orionunlock.R;

/**
 * Submit handler: checks the address fields, attaches a listener to the dbpath node, then launches
 * Google sign-in.
 */
public final class f_2 implements View.OnClickListener {
    public final LoginSignUp loginSignUp;

    public f_2(LoginSignUp loginSignUp) {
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
            d.e.d.t.f_2 root = FirebaseRefs.database.c();
            String dbpath = loginSignUp.dbpath;
            if (dbpath == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbpath");
                throw null;
            }
            d.e.d.t.l reference = root.f(dbpath);
            q listener = new q(loginSignUp);
            // Listener q is attached before the sign-in screen opens.
            reference.a(new r0(reference.a_4, listener, reference.d()));
            d.e.a.c.b.a.d.a googleSignInClient = loginSignUp.googleSignInClient;
            if (googleSignInClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("googleSignInClient");
                throw null;
            }
            Context context = googleSignInClient.a_4;
            int mode = googleSignInClient.b();
            int modeIndex = mode - 1;
            Intent intent = null;
            // A mode of 0 throws NullPointerException here.
            if (mode == 0) {
                throw null;
            }
            // modeIndex 2 gives the fallback intent, 3 gives the plain intent, and any other value
            // gives the NO_IMPL intent.
            if (modeIndex == 2) {
                GoogleSignInOptions googleSignInOptions = googleSignInClient.d_4;
                d.e.a.c.b.a.d.c.m.a.a("getFallbackSignInIntent()");
                intent = d.e.a.c.b.a.d.c.m.a(context, googleSignInOptions);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            } else if (modeIndex != 3) {
                GoogleSignInOptions googleSignInOptions2 = googleSignInClient.d_4;
                d.e.a.c.b.a.d.c.m.a.a("getNoImplementationSignInIntent()");
                intent = d.e.a.c.b.a.d.c.m.a(context, googleSignInOptions2);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = d.e.a.c.b.a.d.c.m.a(context, googleSignInClient.d_4);
            }
            Intrinsics.checkNotNullExpressionValue(intent, "googleSignInClient.signInIntent");
            // The result comes back tagged with signInRequestCode.
            loginSignUp.startActivityForResult(intent, loginSignUp.signInRequestCode);
        }
    }
}
