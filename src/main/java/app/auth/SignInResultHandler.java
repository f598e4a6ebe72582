/*
 * Handles the outcome of a Firebase credential sign-in on the sign-up screen. It first starts a
 * one-time street lookup for the building path. On success it reads the signed-in user, saves
 * their details to the "user" preferences and the shared session, starts a one-time read of the
 * user's node with a User record, and opens App2Activity before finishing the screen. On failure
 * it logs the error and shows a short snackbar. The database listeners answer asynchronously, so
 * App2Activity may already be open when they run.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.LoginSignUp;

public final class SignInResultHandler implements OnCompleteListener<AuthResult> {
    public final LoginSignUp activity;

    public final AccessToken token;

    public SignInResultHandler(final LoginSignUp activity, final AccessToken token) {
        this.activity = activity;
        this.token = token;
    }

    final @Override
    public void onComplete(final Task<AuthResult> task) {
        final DatabaseReference databaseRef = FirebaseRefs.databaseRef;
        // show this building's street in the street field, as the database holds it now
        final Query dbRef = databaseRef.getRef().child(activity.dbpath);
        final FirstScanStreetListener streetListener = new FirstScanStreetListener(activity);
        // The street lookup starts before the success check, so it runs even when sign-in failed.
        dbRef.addListenerForSingleValueEvent(streetListener);
            if (task.isSuccessful()) {
                // Sign in success, update UI with the signed-in user's information
                Log.d(activity.TAG, "signInWithCredential:success");
                FirebaseAuth auth = activity.auth;
                FirebaseUser user = auth.getCurrentUser();

                // Each user field falls back to null when no user is signed in; String.valueOf
                // turns those nulls into the text "null" for phone, name and mail.
                String uid = user != null ? user.getUid() : null;
                String phone = String.valueOf(user != null ? user.getPhoneNumber() : null);
                Uri photo = user != null ? user.getPhotoUrl() : null;
                activity.name = String.valueOf(user != null ? user.getDisplayName() : null);
                activity.mail = String.valueOf(user != null ? user.getEmail() : null);
                // The token must not be null here, because getToken is called on it without a
                // check.
                activity.firebasetoken = token.getToken();

                System.out.println("phone " + phone);
                System.out.println("photo " + photo);
                System.out.println("fb uid: " + uid);
                System.out.println(task.getResult().toString());
                System.out.println("user: " + user);
                SharedPreferences sharedPrefs = activity.getApplicationContext()
                        .getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedPref = sharedPrefs.edit();
                sharedPref.putString("dbpath", activity.dbpath);
                sharedPref.putString("uid", uid);
                sharedPref.putString("name", activity.name);
                sharedPref.putString("mail", activity.mail);
                sharedPref.putString("firebasetoken", activity.firebasetoken);

                // The apartment number is stored only when no number was saved before, through its
                // own editor that is applied at once; an earlier number is kept.
                if (sharedPrefs.getString("number", null) == null) {
                    SharedPreferences.Editor numberEditor = sharedPrefs.edit();
                    numberEditor.putString("number",
                            activity.et_appartment.getText().toString());
                    numberEditor.apply();
                }

                // commit writes the other profile fields synchronously, unlike the apply used for
                // the number.
                sharedPref.commit();
                System.out.println("pred user model");
                // The record takes the street and apartment from the form fields as they are at
                // this moment, with an empty string as its seventh argument.
                User userRecord = new User(activity.dbpath,
                        uid,
                        activity.name,
                        activity.mail,
                        activity.firebasetoken,
                        activity.et_street.getText().toString(),
                        "",
                        activity.et_appartment.getText().toString());
                // The session path and uid are set before the save listener and the next screen
                // are started.
                SessionState.dbPath = activity.dbpath;
                SessionState.uid = uid;

                databaseRef.child(activity.dbpath)
                        .child("Users")
                        .child(String.valueOf(uid))
                        .addListenerForSingleValueEvent(new LoginSaveListener(activity, userRecord));

                //************************ LOAD VIEW 2 ACTIVITY LOGIN MAIL**********************************
                Intent intent = new Intent(activity, App2Activity.class);
                intent.putExtra("dbpath", activity.dbpath);
                intent.putExtra("firebasetoken", activity.firebasetoken);
                intent.putExtra("uid", uid);
                intent.putExtra("name", activity.name);
                intent.putExtra("mail", activity.mail);
                // The role is whatever SessionState holds now; this handler does not set it.
                intent.putExtra("role", SessionState.role);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // If sign in fails, display a message to the user.
                System.out.println(task.getException());
                Log.w(activity.TAG, "signInWithCredential:failure", task.getException());
                final Snackbar snackbar = Snackbar.make(activity.llay, "Authentication Failed.", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        }

}
