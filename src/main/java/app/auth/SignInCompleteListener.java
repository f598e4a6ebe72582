/*
 * Finishes a credential sign-in. On success it saves the user's path, uid, name, mail and token to
 * the "user" preferences and records dbPath and uid in SessionState. It builds a User from those
 * values plus SessionState.street and the apartment text. It then attaches a single-read
 * UserProfileWriter on Users/uid under dbpath, opens App2Activity with the same values as extras,
 * and finishes the login screen.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.LoginSignUp;

public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginSignUp loginSignUp;

    public SignInCompleteListener(LoginSignUp loginSignUp) {
        this.loginSignUp = loginSignUp;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<AuthResult> task) {
        // On failure it logs task.getException() and shows a short snackbar; nothing is stored.
        if (!task.isSuccessful()) {
            Log.w(loginSignUp.TAG, "signInWithCredential:failure", task.getException());
            Snackbar.make(loginSignUp.llay, "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
            return;
        }
        Log.d(loginSignUp.TAG, "signInWithCredential:success");
        FirebaseUser currentUser = loginSignUp.auth.getCurrentUser();
        String uid = currentUser != null ? currentUser.getUid() : null;
        // String.valueOf turns a missing phone number into the text "null" rather than null.
        String phone = String.valueOf(currentUser != null ? currentUser.getPhoneNumber() : null);
        Uri photo = currentUser != null ? currentUser.getPhotoUrl() : null;
        System.out.println("phone " + phone);
        System.out.println("photo " + photo);
        System.out.println("fb uid: " + uid);
        System.out.println(task.getResult().toString());
        System.out.println("user: " + currentUser);
        SharedPreferences.Editor edit = loginSignUp.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        edit.putString("dbpath", loginSignUp.dbpath);
        edit.putString("uid", uid);
        edit.putString("name", loginSignUp.name);
        edit.putString("mail", loginSignUp.mail);
        edit.putString("firebasetoken", loginSignUp.firebasetoken);
        // "number" is written only the first time, so a later sign-in never overwrites an
        // apartment number already saved.
        if (loginSignUp.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("number", null) == null) {
            // This separate editor is applied asynchronously, while the main editor below is
            // committed synchronously; both write to the same "user" file.
            SharedPreferences.Editor edit2 = loginSignUp.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
            edit2.putString("number", loginSignUp.et_appartment.getText().toString());
            edit2.apply();
        }
        edit.commit();
        // String.valueOf yields "null" when no street was loaded into SessionState.
        String street = String.valueOf(SessionState.street);
        // The empty string fills the User field between street and apartment number.
        User user = new User(loginSignUp.dbpath, uid, loginSignUp.name, loginSignUp.mail, loginSignUp.firebasetoken, street, "", loginSignUp.et_appartment.getText().toString());
        // SessionState is updated before App2Activity starts, so the next screen can read dbPath
        // and uid from it as well as from the extras.
        SessionState.dbPath = loginSignUp.dbpath;
        SessionState.uid = uid;
        FirebaseRefs.databaseRef.child(loginSignUp.dbpath).child("Users").child(String.valueOf(uid)).addListenerForSingleValueEvent(new UserProfileWriter(loginSignUp, user));
        Intent intent = new Intent(loginSignUp, App2Activity.class);
        intent.putExtra("dbpath", loginSignUp.dbpath);
        intent.putExtra("firebasetoken", loginSignUp.firebasetoken);
        intent.putExtra("uid", uid);
        intent.putExtra("name", loginSignUp.name);
        intent.putExtra("mail", loginSignUp.mail);
        // role is taken from SessionState as it stands now; it is not set in this method.
        intent.putExtra("role", SessionState.role);
        loginSignUp.startActivity(intent);
        // Finishing removes the login screen, so Back from App2Activity does not return to it.
        loginSignUp.finish();
    }
}
