package app.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.LoginSignUp;

/**
 * Handles the sign-in task result. On success it stores the user in preferences and the database,
 * then switches to App2Activity.
 */
public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginSignUp loginSignUp;

    public SignInCompleteListener(LoginSignUp loginSignUp) {
        this.loginSignUp = loginSignUp;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<AuthResult> task) {
        LoginSignUp loginSignUp = this.loginSignUp;
        Intrinsics.checkNotNullParameter(loginSignUp, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // On failure it logs task.getException() and shows a short snackbar; nothing is stored.
        if (!task.isSuccessful()) {
            Log.w(loginSignUp.TAG, "signInWithCredential:failure", task.getException());
            ConstraintLayout constraintLayout = loginSignUp.llay;
            if (constraintLayout == null) {
                // Unset lateinit fields throw UninitializedPropertyAccessException here and at
                // every later check.
                Intrinsics.throwUninitializedPropertyAccessException("llay");
                throw null;
            }
            Snackbar.make(constraintLayout, "Authentication Failed.", -1).show();
            return;
        }
        Log.d(loginSignUp.TAG, "signInWithCredential:success");
        FirebaseAuth firebaseAuth = loginSignUp.auth;
        if (firebaseAuth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // Without a current user, uid stays null and phone becomes the text "null".
        String uid = currentUser != null ? currentUser.getUid() : null;
        String phone = String.valueOf(currentUser != null ? currentUser.getPhoneNumber() : null);
        Uri photo = currentUser != null ? currentUser.getPhotoUrl() : null;
        System.out.println("phone " + phone);
        System.out.println("photo " + photo);
        System.out.println("fb uid: " + uid);
        System.out.println(task.getResult().toString());
        System.out.println("user: " + currentUser);
        // Mode 0 is MODE_PRIVATE for the "user" preferences file.
        SharedPreferences.Editor edit = loginSignUp.getApplicationContext().getSharedPreferences("user", 0).edit();
        String dbpath = loginSignUp.dbpath;
        if (dbpath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbpath");
            throw null;
        }
        edit.putString("dbpath", dbpath);
        edit.putString("uid", uid);
        String name = loginSignUp.name;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        edit.putString("name", name);
        String mail = loginSignUp.mail;
        if (mail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mail");
            throw null;
        }
        edit.putString("mail", mail);
        String firebasetoken = loginSignUp.firebasetoken;
        if (firebasetoken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasetoken");
            throw null;
        }
        edit.putString("firebasetoken", firebasetoken);
        // number is written only if absent, so later sign-ins keep the first value. It goes
        // through a second editor that is applied before edit is committed.
        if (loginSignUp.getApplicationContext().getSharedPreferences("user", 0).getString("number", null) == null) {
            SharedPreferences.Editor edit2 = loginSignUp.getApplicationContext().getSharedPreferences("user", 0).edit();
            EditText editText = loginSignUp.et_appartment;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_appartment");
                throw null;
            }
            edit2.putString("number", editText.getText().toString());
            edit2.apply();
        }
        // commit writes synchronously on the calling thread.
        edit.commit();
        String userDbpath = loginSignUp.dbpath;
        if (userDbpath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbpath");
            throw null;
        }
        String userName = loginSignUp.name;
        if (userName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        String userMail = loginSignUp.mail;
        if (userMail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mail");
            throw null;
        }
        String userToken = loginSignUp.firebasetoken;
        if (userToken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasetoken");
            throw null;
        }
        String roleName = String.valueOf(SessionState.street);
        EditText apartmentField = loginSignUp.et_appartment;
        if (apartmentField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_appartment");
            throw null;
        }
        // The user record takes the apartment from the field now, even when the stored number
        // differs.
        User user = new User(userDbpath, uid, userName, userMail, userToken, roleName, "", apartmentField.getText().toString());
        String sessionDbpath = loginSignUp.dbpath;
        if (sessionDbpath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbpath");
            throw null;
        }
        SessionState.dbPath = sessionDbpath;
        SessionState.uid = uid;
        // A null uid becomes the key "null" through String.valueOf. SessionState already holds
        // dbpath and uid when this write starts.
        FirebaseRefs.databaseRef.child(sessionDbpath).child("Users").child(String.valueOf(uid)).addListenerForSingleValueEvent(new UserProfileWriter(loginSignUp, user));
        Intent intent = new Intent(loginSignUp, App2Activity.class);
        String extraDbpath = loginSignUp.dbpath;
        if (extraDbpath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbpath");
            throw null;
        }
        intent.putExtra("dbpath", extraDbpath);
        String extraToken = loginSignUp.firebasetoken;
        if (extraToken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasetoken");
            throw null;
        }
        intent.putExtra("firebasetoken", extraToken);
        intent.putExtra("uid", uid);
        String extraName = loginSignUp.name;
        if (extraName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        intent.putExtra("name", extraName);
        String extraMail = loginSignUp.mail;
        if (extraMail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mail");
            throw null;
        }
        intent.putExtra("mail", extraMail);
        intent.putExtra("role", SessionState.role);
        loginSignUp.startActivity(intent);
        // finish removes the login screen, so back does not return to it.
        loginSignUp.finish();
    }
}
