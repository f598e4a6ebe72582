/*
 * On click, logs the fragment's path, uid and apartment number to stdout. It then starts
 * CardReader with these values as the "dbPath", "uid" and "number" extras, plus a "jedi" marker,
 * and finishes the hosting activity. Last, it reads the IsHotel flag once so HotelCheckListener
 * can set the checkbox.
 */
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
        System.out.println("*********");
        String value = fragment.getHexaPath();
        System.out.println(value);
        value = fragment.getUid();
        System.out.println(value);
        value = fragment.getAppartmentNo();
        System.out.println(value);

        // getActivity() returns null when the fragment is detached. requireActivity() below throws
        // IllegalStateException in that case instead.
        Intent intent = new Intent(fragment.getActivity(), CardReader.class);
        intent.putExtra("jedi", "jedi");
        value = fragment.getHexaPath();
        // The extras are read again from the fragment at click time, so they match the last
        // apartment chosen in ApartmentSelectListener.
        intent.putExtra("dbPath", value);
        value = fragment.getUid();
        intent.putExtra("uid", value);
        value = fragment.getAppartmentNo();
        intent.putExtra("number", value);
        Activity activity = fragment.requireActivity();
        activity.startActivity(intent);
        // The hosting activity finishes right after the launch; the read below is a one-off.
        activity.finish();

        Query hotelRef = FirebaseRefs.databaseRef.getRef().child(fragment.getHexaPath()).child("IsHotel");
        // Sets the hotel checkbox from the stored flag
        hotelRef.addListenerForSingleValueEvent(new HotelCheckListener(rootView));
    }
}
