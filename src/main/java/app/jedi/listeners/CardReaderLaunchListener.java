package app.jedi.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.database.Query;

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
        Intent intent = new Intent(self.getActivity(), CardReader.class);
        intent.putExtra("jedi", "jedi");
        pathH = self.getHexaPath();
        intent.putExtra("dbPath", pathH);
        pathH = self.getUid();
        intent.putExtra("uid", pathH);
        pathH = self.getAppartmentNo();
        intent.putExtra("number", pathH);
        Activity activity = self.requireActivity();
        activity.startActivity(intent);
        // The hosting activity finishes right after the launch; the read below is a one-off.
        activity.finish();

        Query hotelRef = FirebaseRefs.databaseRef.getRef().child(self.getHexaPath()).child("IsHotel");
        // Sets the hotel checkbox from the stored flag
        hotelRef.addListenerForSingleValueEvent(new HotelCheckListener(v));
    }
}
