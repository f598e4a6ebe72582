/*
 * Fills SessionState.street for the skip flow from the street child of a database snapshot. When
 * the stored value is missing or empty, it uses the text in the activity's street field instead,
 * and it prints which source it used.
 */
package app.auth;

import android.widget.EditText;

import app.auth.session.SessionState;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.SkipActivity;

public final class StreetLoadListener implements ValueEventListener {
        public final SkipActivity activity;

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            String prefix;
            // no street stored yet: take the one typed in the form
            if (Objects.equals(Objects.toString(snapshot.child("street").getValue(), ""), "")) {
                SessionState.street = ((EditText)activity.findViewCached(R.id.skip_et_street)).getText().toString();
                prefix = "DB STREET EMPTY, SINGLETON: ";
            } else {
                // The value is read from the snapshot a second time; String.valueOf turns a
                // non-string value, such as a number, into its text.
                SessionState.street = String.valueOf(snapshot.child("street").getValue());
                prefix = "DB STREET FILLED, SINGLETON: ";
            }
            String message = prefix + SessionState.street;
            System.out.println(message);

        }

        public StreetLoadListener(SkipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }
    }
