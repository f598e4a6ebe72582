/*
 * On click, saves the typed build version to AppInfo/android/buildVersion. It then clears the
 * field and restores its hint. When the field is empty, it only shows an error on it.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.EditText;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.R;

public final class BuildVersionSaveListener implements View.OnClickListener {

    public final  View  root;

    public BuildVersionSaveListener(View root) {
        this.root = root;
    }

    @Override
    public final void onClick(View it) {
        CharSequence buildVersionText = ((EditText) root.findViewById(R.id.jedi_build_version)).getText();
        // Null and zero-length text both count as empty. Text made only of spaces passes and is
        // saved as typed.
        if (buildVersionText == null || buildVersionText.length() == 0) {
            ((EditText) root.findViewById(R.id.jedi_build_version)).setError("enter build version");
        } else {
            // The text is read again and converted to a String because setValue needs a plain
            // value, not the editable CharSequence.
            String s = (((EditText) root.findViewById(R.id.jedi_build_version)).getText()).toString();
            FirebaseRefs.databaseRef.getRef()
                .child("AppInfo").child("android").child("buildVersion").setValue(s);
            ((EditText) root.findViewById(R.id.jedi_build_version)).getText().clear();
            ((EditText) root.findViewById(R.id.jedi_build_version)).setHint("build version");
        }
    }
}
