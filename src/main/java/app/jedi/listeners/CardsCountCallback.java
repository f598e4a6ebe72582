package app.jedi.listeners;

import android.view.View;
import android.widget.TextView;

import d.e.d.t.o;

import g.g_2;

import solutions.simplemobile.orionunlock.R;

public final class CardsCountCallback implements o {
    public final View rootView;


    @Override
    public void a(d.e.d.t.c_2 error) {
        // A failed read throws here, leaving the count label unchanged.
        throw new g_2("An operation is not implemented: " + "Not yet implemented");
    }
    public CardsCountCallback(View rootView1) {
        this.rootView = rootView1;
    }

    @Override
    public void b(d.e.d.t.b_2 snapshot) {
        // Shows the number of children under myCards, or "0" when that child does not exist.
        if (snapshot.a("myCards").b()) {
            ((TextView) rootView.findViewById(R.id.cards)).setText(String.valueOf(snapshot.a("myCards").d()));
        } else {
            ((TextView) rootView.findViewById(R.id.cards)).setText("0");
        }

    }
}
