/*
 * Handles a one-off read of a user node. It shows the number of entries under myCards in the cards
 * text view.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.R;

public final class CardsCountListener implements ValueEventListener {
    public final View rootView;


    @Override
    public void onCancelled(DatabaseError error) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
    public CardsCountListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Example: a myCards node with three children shows "3". When the node is missing, the
        // view shows "0" rather than staying blank.
        if (snapshot.child("myCards").exists()) {
            ((TextView) rootView.findViewById(R.id.cards)).setText(String.valueOf(snapshot.child("myCards").getChildrenCount()));
        } else {
            ((TextView) rootView.findViewById(R.id.cards)).setText("0");
        }

    }
}
