package app.jedi.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.database.FirebaseRefs;

public final class UpdateDeviceInfoListener implements RadioGroup.OnCheckedChangeListener {

    public final  View  root;

    public UpdateDeviceInfoListener(View root) {
        this.root = root;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) root.findViewById(checkedId);
        // The result of this comparison is discarded. Whatever label the checked button shows is
        // written as is.
        radioButton.getText().equals("enabled");

        // This write goes straight off databaseRef, without the getRef() call that the other AppInfo
        // writes go through.
        FirebaseRefs.databaseRef
            .child("AppInfo").child("android").child("updateDeviceInfo").setValue(radioButton.getText());
    }
}
