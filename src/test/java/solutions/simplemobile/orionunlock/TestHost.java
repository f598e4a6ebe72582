package solutions.simplemobile.orionunlock;

import android.content.Context;
import android.provider.Settings;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the phone does before the app runs and Robolectric does not: it starts the Firebase and
 * Facebook providers that the manifest declares, and the device has a name.
 */
public final class TestHost {

    private TestHost() {
    }

    public static Context start() {
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, context.getPackageName() + ".firebaseinitprovider");
        }
        Robolectric.setupContentProvider(FacebookInitProvider.class, context.getPackageName() + ".FacebookInitProvider");
        Settings.Global.putString(context.getContentResolver(), Settings.Global.DEVICE_NAME, "Phone");
        return context;
    }
}
