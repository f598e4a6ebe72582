package app.jedi.listeners;

import android.widget.CompoundButton;

import d.e.d.t.f_2;

import app.database.FirebaseRefs;

/**
 * Stateless, so one shared INSTANCE serves every checkbox.
 */
public final class BuildVersionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public static final  BuildVersionCheckListener  INSTANCE = new BuildVersionCheckListener();
    public BuildVersionCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stores the flag as the strings "true" or "false", not as a boolean, under
        // AppInfo/android/checkBuildVersion.
        if (isChecked) {
            f_2 checkRef = FirebaseRefs.databaseRef.c()
                .f("AppInfo").f("android").f("checkBuildVersion");
            checkRef.j("true");
        } else {
            f_2 checkRef = FirebaseRefs.databaseRef.c()
                .f("AppInfo").f("android").f("checkBuildVersion");
            checkRef.j("false");
        }

    }
}
