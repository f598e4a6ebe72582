/*
 * Shows the current date in text_date and enables the save button. This fills the condition
 * WarrantyDateListener checks, a date text longer than one character, before it writes the
 * warranty.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.jedi.JediFragment;

public final class WarrantyEnableListener implements View.OnClickListener {

    public final  View  root;
    public final  JediFragment  fragment;

    public WarrantyEnableListener(View root, JediFragment fragment) {
        this.root = root;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ((TextView) root.findViewById(R.id.text_date)).setText(fragment.getCurrentDate());
        ((Button) root.findViewById(R.id.wrnt_btn)).setEnabled(true);
    }
}
