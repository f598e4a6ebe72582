package app.jedi.listeners;

import android.view.View;
import android.widget.CheckBox;

import d.e.d.t.o;

import solutions.simplemobile.orionunlock.R;

public final class HotelCheckListener implements o {
    public final View root;


    @Override
    public void a(d.e.d.t.c_2 error) {
    }
    public HotelCheckListener(View root1) {
        this.root = root1;
    }



    @Override
    public void b(d.e.d.t.b_2 snapshot) {
        ((CheckBox) root.findViewById(R.id.checkBox)).setChecked(Boolean.parseBoolean(String.valueOf(snapshot.f())));
    }
}
