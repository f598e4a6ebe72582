/*
 * Handles the continue button on the skip screen. It checks that apartment and street are filled
 * in, shows an error icon on the first empty field and stops there. Otherwise it starts a street
 * lookup, builds a User from saved preferences and the form, fills the session, starts a one-time
 * read of the user's node, and opens App2Activity before finishing. A user check on the intent's
 * database path starts on every click, even when validation fails.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import app.database.FirebaseRefs;
import app.auth.model.User;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.SkipActivity;

public final class SkipContinueClickListener implements View.OnClickListener {
    public final String intentDb;

    public final SkipActivity activity;

    public SkipContinueClickListener(final String intentDb, final SkipActivity activity) {
        this.intentDb = intentDb;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final DatabaseReference databaseRef = FirebaseRefs.databaseRef;
        final Query intentDbRef = databaseRef.child(intentDb);
        final UserCheckListener checkUserResultListener = new UserCheckListener();
        intentDbRef.addListenerForSingleValueEvent(checkUserResultListener);

        final CharSequence apartment = ((EditText) activity.findViewCached(R.id.skip_et_appartment)).getText();
        final String apartmentError = "Must enter Appartment No.";
        // Apartment is checked before street, so when both are empty only the apartment field
        // shows its error.
        if (apartment.length() == 0) {
            final EditText apartmentField = (EditText) activity.findViewCached(R.id.skip_et_appartment);
            final Drawable errorIcon = activity.getApplicationContext().
                getDrawable(R.drawable.ic_baseline_error_24);
            apartmentField.setError(apartmentError, errorIcon);
            return;
        }

        final String street = ((EditText) activity.findViewCached(R.id.skip_et_street)).getText().toString();
        final String streetError = "Must enter street";
        if (street.length() == 0) {
            final EditText streetField = (EditText) activity.findViewCached(R.id.skip_et_street);
            final Drawable errorIcon = activity.getApplicationContext().
                getDrawable(R.drawable.ic_baseline_error_24);
            streetField.setError(streetError, errorIcon);
            return;
        }

        final Query dbRef = databaseRef.getRef().child(activity.dbpath);
        final StreetLoadListener loadStreet = new StreetLoadListener(activity);
        dbRef.addListenerForSingleValueEvent(loadStreet);

        final SharedPreferences sharedPrefs = activity.getSharedPreferences(
                "user", Context.MODE_PRIVATE);

        sharedPrefs.getString("dbpath", "");
        // Missing preference keys read as empty strings rather than null.
        final String uid = sharedPrefs.getString("uid", "");
        final String name = sharedPrefs.getString("name", "");
        final String firebasetoken = sharedPrefs.getString("firebasetoken", "");
        final String mail = sharedPrefs.getString("mail", "");

        // The record mixes sources: uid comes from activity.intentUid, name, mail and token from
        // preferences, and street and apartment from the form.
        activity.userModel = new User(activity.dbpath,
                activity.intentUid,
                name,
                mail,
                firebasetoken,
                street,
                "",
                ((EditText) activity.findViewCached(R.id.skip_et_appartment)).getText().toString());

        // The session takes the same path and uid as the record, so the two agree.
        SessionState.dbPath = activity.dbpath;
        SessionState.uid = activity.intentUid;

        // The save listener watches the user's node under intentDb and intentUid.
        databaseRef.child(intentDb)
                .child("Users")
                .child(activity.intentUid)
                .addListenerForSingleValueEvent(new SkipSaveListener(activity));

        Intent intent = new Intent(activity, App2Activity.class);
        intent.putExtra("dbpath", activity.dbpath);
        intent.putExtra("firebasetoken", firebasetoken);
        // The uid extra comes from preferences, not from intentUid as the record's does.
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("mail", mail);
        intent.putExtra("role", SessionState.role);
        activity.startActivity(intent);
        activity.finish();
    }
}
