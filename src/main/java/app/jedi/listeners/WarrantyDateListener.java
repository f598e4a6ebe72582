/*
 * Saves the warranty once a date is showing. The start date and the picked years go under
 * hexaPath/warranty. Both buttons are then disabled, so the entry can't be saved again until
 * WarrantyEnableListener and DatePickerListener turn them back on.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.jedi.JediFragment;

public final class WarrantyDateListener implements View.OnClickListener {

    public final  View  root;
    public final  JediFragment  fragment;

    public WarrantyDateListener(View root, JediFragment fragment) {
        this.root = root;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        CharSequence dateText = ((TextView) root.findViewById(R.id.text_date)).getText();
        // The date text is written by WarrantyEnableListener. Text of zero or one character means
        // no date was set, and the click does nothing.
        if (dateText.length() > 1) {
            String s = fragment.pendingText + " " + fragment.getCurrentDate();
            System.out.println(s);
            // These writes go straight off databaseRef, without the getRef() call used by the
            // AppInfo writes.
            FirebaseRefs.databaseRef.child(fragment.getHexaPath()).child("warranty").child("start").setValue(fragment.getCurrentDate());
            // pendingText comes from DatePickerListener. If the picker was never moved, whatever
            // value the fragment already holds is stored.
            FirebaseRefs.databaseRef.child(fragment.getHexaPath()).child("warranty").child("years").setValue(fragment.pendingText);
            ((Button) root.findViewById(R.id.wrnt_btn)).setEnabled(false);
            ((Button) root.findViewById(R.id.date_btn)).setEnabled(false);
        }
    }
}
