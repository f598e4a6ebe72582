/*
 * Sets the hotel checkbox from a one-off read of the IsHotel flag that HotelToggleListener writes.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import solutions.simplemobile.orionunlock.R;

public final class HotelCheckListener implements ValueEventListener {
    public final View root;


    @Override
    public void onCancelled(DatabaseError error) {
    }
    public HotelCheckListener(View root) {
        this.root = root;
    }



    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ((CheckBox) root.findViewById(R.id.checkBox)).setChecked(Boolean.parseBoolean(String.valueOf(snapshot.getValue())));
    }
}
