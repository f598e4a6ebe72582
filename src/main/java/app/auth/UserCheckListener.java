/*
 * Listens on a database location and looks at the number of children under Users and at the
 * frstTimeQrScanned value.
 */
package app.auth;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import kotlin.NotImplementedError;

public final class UserCheckListener implements ValueEventListener {
        @Override
        public void onCancelled(DatabaseError error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // The long child count is cast to int; when no Users child exists, the count is zero.
            int userCount = (int)snapshot.child("Users").getChildrenCount();
            if (userCount == 0) {
                Objects.equals(String.valueOf(snapshot.child("frstTimeQrScanned").getValue()), "false");
            }
        }
    }
