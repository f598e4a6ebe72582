/*
 * Mirrors a toggle's state into AppInfo/android/checkBuildVersion. INSTANCE holds no state, so one
 * shared listener serves any number of switches.
 */
package app.jedi.listeners;

import android.widget.CompoundButton;

import com.google.firebase.database.DatabaseReference;

import app.database.FirebaseRefs;

public final class BuildVersionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public static final  BuildVersionCheckListener  INSTANCE = new BuildVersionCheckListener();
    public BuildVersionCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            DatabaseReference checkRef = FirebaseRefs.databaseRef.getRef()
                .child("AppInfo").child("android").child("checkBuildVersion");
            // The flag is stored as the text "true" or "false", not as a boolean.
            // HotelToggleListener, by contrast, writes a Boolean.
            checkRef.setValue("true");
        } else {
            DatabaseReference checkRef = FirebaseRefs.databaseRef.getRef()
                .child("AppInfo").child("android").child("checkBuildVersion");
            checkRef.setValue("false");
        }

    }
}
