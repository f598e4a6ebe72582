/*
 * Reacts to a spinner choice. The chosen position indexes the fragment's apartment list and its
 * uid list, so the two lists must stay parallel. The listener stores both values on the fragment
 * and shows them. It then reads that user's node once so CardsCountListener can fill in the card
 * count.
 */
package app.jedi.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.NotImplementedError;

import app.database.FirebaseRefs;

import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.ui.jedi.JediFragment;

public final class ApartmentSelectListener implements AdapterView.OnItemSelectedListener {

    public final  JediFragment  fragment;
    public final  View  rootView;

    public ApartmentSelectListener(JediFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
        // position must be a valid index in both getAppartments() and getListUids(); a shorter uid
        // list makes the next line throw.
        fragment.setAppartmentNo(fragment.getAppartments().get(position));
        String selectedUid = fragment.getListUids().get(position);

        fragment.uid = selectedUid;
        ((TextView) rootView.findViewById(R.id.text_uid)).setText(fragment.getUid());
        ((TextView) rootView.findViewById(R.id.app_no)).setText("No. " + fragment.getAppartmentNo());
        // The read path is hexaPath/Users/uid and it is delivered once. Choosing another apartment
        // starts a fresh read.
        FirebaseRefs.databaseRef.getRef().child(fragment.getHexaPath())
            .child("Users").child(fragment.getUid()).addListenerForSingleValueEvent(new CardsCountListener(rootView));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
