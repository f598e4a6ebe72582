/*
 * Builds the about screen: it inflates the layout, gives five contact views their click listeners,
 * and keeps a database listener that recomputes a user figure and shows it in the about_users
 * text. The listener is attached in onCreateView and removed in onDestroyView, so each created
 * view has one listener for its lifetime. onRequestPermissionsResult starts a phone call once the
 * matching permission request is granted.
 */
package solutions.simplemobile.orionunlock.ui.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.database.FirebaseRefs;
import app.ui.about.links.CallClickListener;
import app.ui.about.links.FacebookClickListener;
import app.ui.about.links.InstagramClickListener;
import app.ui.about.links.LinkedInClickListener;
import app.ui.about.links.WebClickListener;
import kotlin.NotImplementedError;
import solutions.simplemobile.orionunlock.R;

public final class AboutFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public int userCount = DEFAULT_VALUE;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ValueEventListener userCountListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        // The listener sits on the root reference, so a change anywhere in the database reruns the
        // whole count.
        userCountListener = FirebaseRefs.databaseRef.getRef().addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The total is reset on each callback; without this, every update would add onto
                // the previous sum.
                userCount = 0;
                for (DataSnapshot record : snapshot.getChildren()) {
                    // Objects.equals matches only when the stored value is the string "true", not
                    // a Boolean true.
                    if (Objects.equals(record.child("frstTimeQrScanned").getValue(), "true")) {
                        // Each matching record adds its number of Users children plus 12. For
                        // example, two matching records with 3 and 5 users give 3+12+5+12 = 32.
                        userCount = userCount + (int) record.child("Users").getChildrenCount() + 12;
                    }
                }
                // The view is looked up on every callback, and null is checked.
                TextView users = rootView.findViewById(R.id.about_users);
                if (users != null) {
                    users.setText("Orion Unlock active users: " + userCount);
                }
                System.out.println("user count " + userCount);
            }
        });
        LinearLayout phoneOption         = rootView.findViewById(R.id.about_call);
        LinearLayout webOption           = rootView.findViewById(R.id.about_web);
        ImageView facebookOption         = rootView.findViewById(R.id.about_fb);
        ImageView linkedInOption         = rootView.findViewById(R.id.about_lin);
        ImageView instagramOption        = rootView.findViewById(R.id.about_ins);
        // Each listener gets this fragment, which it can use for context or to start activities.
        phoneOption.setOnClickListener(new CallClickListener(this));
        webOption.setOnClickListener(new WebClickListener(this));
        facebookOption.setOnClickListener(new FacebookClickListener(this));
        linkedInOption.setOnClickListener(new LinkedInClickListener(this));
        instagramOption.setOnClickListener(new InstagramClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView attaches a new listener each time the view is created. Removing it here
        // stops an old listener from writing into a discarded rootView alongside the new one.
        FirebaseRefs.databaseRef.getRef().removeEventListener(userCountListener);
        viewCache.clear();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (requestCode == 42) {
            // A cancelled request delivers an empty array, so the length check keeps a cancel from
            // starting the call.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15550100100")));
            }
        }
    }
}
