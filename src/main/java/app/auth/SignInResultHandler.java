package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import d.e.d.t.s.r0;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.LoginSignUp;

public final class SignInResultHandler implements d.e.a.c.m.d_2 {
    public final LoginSignUp activity;

    public final d.d.t token;

    public SignInResultHandler(final LoginSignUp activity, final d.d.t token) {
        this.activity = activity;
        this.token = token;
    }

    final @Override
    public void a(final d.e.a.c.m.i_2 task) {
        final LoginSignUp activity = this.activity;
        final d.d.t token = this.token;
        final d.e.d.t.f_2 databaseRef = FirebaseRefs.databaseRef;
        // keep the street field in sync with the database of this building
        final d.e.d.t.l dbRef = databaseRef.c().f(activity.dbpath);
        final FirstScanStreetListener streetListener = new FirstScanStreetListener(activity);
        dbRef.a(new r0(dbRef.a_4, streetListener, dbRef.d()));
            if (task.p()) {
                // Sign in success, update UI with the signed-in user's information
                Log.d(activity.logTag, "signInWithCredential:success");
                FirebaseAuth auth = activity.auth;
                d.e.d.q.o user = auth.f;

                String uid = user != null ? user.Z() : null;
                String phone = String.valueOf(user != null ? user.V() : null);
                Uri photo = user != null ? user.W() : null;
                activity.name = String.valueOf(user != null ? user.J() : null);
                activity.mail = String.valueOf(user != null ? user.L() : null);
                activity.firebasetoken = token.x.toString();

                System.out.println("phone " + phone);
                System.out.println("photo " + photo);
                System.out.println("fb uid: " + uid);
                System.out.println(task.l().toString());
                System.out.println("user: " + user);
                SharedPreferences sharedPrefs = activity.getApplicationContext()
                        .getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedPref = sharedPrefs.edit();
                sharedPref.putString("dbpath", activity.dbpath);
                sharedPref.putString("uid", uid);
                sharedPref.putString("name", activity.name);
                sharedPref.putString("mail", activity.mail);
                sharedPref.putString("firebasetoken", activity.firebasetoken);

                if (sharedPrefs.getString("number", null) == null) {
                    SharedPreferences.Editor numberEditor = sharedPrefs.edit();
                    numberEditor.putString("number",
                            activity.et_appartment.getText().toString());
                    numberEditor.apply();
                }

                sharedPref.commit();
                System.out.println("pred user model");
                User userRecord = new User(activity.dbpath,
                        uid,
                        activity.name,
                        activity.mail,
                        activity.firebasetoken,
                        activity.et_street.getText().toString(),
                        "",
                        activity.et_appartment.getText().toString());
                SessionState.dbPath = activity.dbpath;
                SessionState.uid = uid;

                databaseRef.f(activity.dbpath)
                        .f("Users")
                        .f(String.valueOf(uid))
                        .b(new LoginSaveListener(activity, userRecord));

                //************************ LOAD VIEW 2 ACTIVITY LOGIN MAIL**********************************
                Intent intent = new Intent(activity, App2Activity.class);
                intent.putExtra("dbpath", activity.dbpath);
                intent.putExtra("firebasetoken", activity.firebasetoken);
                intent.putExtra("uid", uid);
                intent.putExtra("name", activity.name);
                intent.putExtra("mail", activity.mail);
                intent.putExtra("role", SessionState.role);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // If sign in fails, display a message to the user.
                System.out.println(task.k());
                Log.w(activity.logTag, "signInWithCredential:failure", task.k());
                final Snackbar snackbar = Snackbar.make(activity.llay, "Authentication Failed.", Snackbar.LENGTH_SHORT);
                snackbar.k();
            }
        }

}
