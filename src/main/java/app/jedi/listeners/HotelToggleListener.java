/*
 * On click, writes the hotel checkbox state as a Boolean to hexaPath/IsHotel. HotelCheckListener
 * reads that flag back into the same checkbox.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.database.DatabaseReference;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.jedi.JediFragment;

public final class HotelToggleListener implements View.OnClickListener {

    public final  JediFragment  fragment;

    public HotelToggleListener(JediFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // The checkbox is found through the fragment's cached view lookup, not a root view, so the
        // fragment's view must exist when the click arrives.
        if (((CheckBox) fragment.findCachedViewById(R.id.checkBox)).isChecked()) {
            DatabaseReference hotelRef = FirebaseRefs.databaseRef.getRef().child(fragment.getHexaPath()).child("IsHotel");
            hotelRef.setValue(Boolean.TRUE);
        } else {
            DatabaseReference hotelRef = FirebaseRefs.databaseRef.getRef().child(fragment.getHexaPath()).child("IsHotel");
            hotelRef.setValue(Boolean.FALSE);
        }

    }
}
