/*
 * Copies the picker's selected label into fragment.pendingText, where WarrantyDateListener later
 * reads it as the warranty years. It also enables the date button.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.jedi.JediFragment;

public final class DatePickerListener implements NumberPicker.OnValueChangeListener {

    public final  JediFragment  fragment;
    public final  String[]  pickerValues;
    public final  View  root;

    public DatePickerListener(JediFragment fragment, String[] pickerValues, View root) {
        this.fragment = fragment;
        this.pickerValues = pickerValues;
        this.root = root;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // newValue is used as an index into pickerValues, so the picker's range must start at 0
        // and stay below the array length. For example, newValue 2 stores pickerValues[2].
        fragment.pendingText = pickerValues[newValue];
        ((Button) root.findViewById(R.id.date_btn)).setEnabled(true);
    }
}
