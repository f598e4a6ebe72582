/*
 * Click handler that opens the CardReader screen and then finishes the hosting activity, so the
 * cards screen does not stay behind it.
 */
package app.cards.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import solutions.simplemobile.orionunlock.ui.cards.CardReader;
import solutions.simplemobile.orionunlock.ui.cards.CardsFragment;

public final class OpenReaderClickListener implements View.OnClickListener {
    public final CardsFragment fragment;

    public OpenReaderClickListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CardReader.class);
        Activity activity = fragment.getActivity();
        // getActivity is null when the fragment isn't attached, and each step is skipped then; the
        // start comes before finish so the new screen is launched from a live activity.
        if (activity != null) {
            activity.startActivity(intent);
        }
        Activity currentActivity = fragment.getActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }
}
