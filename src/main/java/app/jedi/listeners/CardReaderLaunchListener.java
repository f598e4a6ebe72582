package app.jedi.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import d.e.d.t.l;
import d.e.d.t.s.r0;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.ui.cards.CardReader;
import solutions.simplemobile.orionunlock.ui.jedi.JediFragment;

public final class CardReaderLaunchListener implements View.OnClickListener {

    public final  JediFragment  fragment;
    public final  View  rootView;

    public CardReaderLaunchListener(JediFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View it) {
        JediFragment self = this.fragment;
        View v = this.rootView;
        // Logs the path, uid and apartment number before launching, so the values being passed
        // along can be checked.
        System.out.println("*********");
        String pathH = self.getHexaPath();
        System.out.println(pathH);
        pathH = self.getUid();
        System.out.println(pathH);
        pathH = self.getAppartmentNo();
        System.out.println(pathH);

        // Sends the same three values as extras, together with a "jedi" marker extra.
        Intent intent = new Intent(self.j(), CardReader.class);
        intent.putExtra("jedi", "jedi");
        pathH = self.getHexaPath();
        intent.putExtra("dbPath", pathH);
        pathH = self.getUid();
        intent.putExtra("uid", pathH);
        pathH = self.getAppartmentNo();
        intent.putExtra("number", pathH);
        Activity activity = self.h0();
        activity.startActivity(intent);
        // The hosting activity finishes right after the launch, but the listener below is still
        // registered on the IsHotel node.
        activity.finish();

        l hotelRef = FirebaseRefs.databaseRef.c().f(self.getHexaPath()).f("IsHotel");
        // Keeps the hotel checkbox in step with the stored flag
        hotelRef.a(new r0(hotelRef.a_4, new HotelCheckListener(v), hotelRef.d()));
    }
}
