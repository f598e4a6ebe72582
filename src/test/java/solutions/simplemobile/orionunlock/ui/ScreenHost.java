package solutions.simplemobile.orionunlock.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import solutions.simplemobile.orionunlock.TestHost;

/** For the screens' tests: a signed-in user's screen and its list's rows. */
public final class ScreenHost {

    /**
     * Stores the signed-in user as the app would and hosts the fragment in a plain
     * AppCompatActivity's content view. commitNow makes the view exist on return, and idling lets
     * database reads bind.
     */
    public static AppCompatActivity show(final Fragment screen, final String dbpath, final String uid) {
        TestHost.start().getSharedPreferences("user", 0).edit().putString("dbpath", dbpath).putString("uid", uid).commit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The rows the list binds on a 1000 x 2000 screen. */
    public static List<View> rows(final RecyclerView list) {
        // A RecyclerView adds children only after measure and layout. Rows beyond the 2000 height
        // are not bound and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * The view with this id must be a TextView.
     */
    public static String text(final View row, final int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

}
