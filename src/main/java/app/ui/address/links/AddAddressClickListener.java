/*
 * Restarts MainActivity as a returning user: it loads the saved uid from the user preferences into
 * SharedData and SessionState, passes it as an extra with an already_user flag, then finishes the
 * current activity so it is not left behind.
 */
package app.ui.address.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.auth.SharedData;
import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.MainActivity;
import solutions.simplemobile.orionunlock.ui.address.AddressFragment;

public final class AddAddressClickListener implements View.OnClickListener {

    public final AddressFragment fragment;

    /**
     * @param fragment the fragment whose activity is replaced.
     */
    public AddAddressClickListener(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences = fragment.requireActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedData.prefs = sharedPreferences;
        // Null when no uid has been saved; that null is then put into SessionState and the extra
        // unchanged.
        String uid = sharedPreferences.getString("uid", null);
        SessionState.uid = uid;
        Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
        System.out.println("addres fragment " + uid);
        intent.putExtra("already_user", "true");
        intent.putExtra("uid", SessionState.uid);
        fragment.startActivity(intent);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
