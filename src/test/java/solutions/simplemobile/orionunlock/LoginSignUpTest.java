package solutions.simplemobile.orionunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.auth.SignInClickListener;
import app.auth.session.SessionState;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Issue 5: sign-up and sign-in. Play services are missing here, so the Facebook path is wired. */
@RunWith(RobolectricTestRunner.class)
public class LoginSignUpTest {

    private Context context;

    @Before
    public void host() {
        // Each test starts from TestHost's context, whose "user" preferences are checked below.
        context = TestHost.start();
    }

    private static LoginSignUp open(final String db, final String street, final String apartment) {
        // The extras of a verified QR scan, with "db" as the building path.
        Intent intent = new Intent().putExtra("db", db).putExtra("qrverified", true);
        LoginSignUp activity = Robolectric.buildActivity(LoginSignUp.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Typed after setup, as sign-in reads street and apartment from the form.
        activity.et_street.setText(street);
        activity.et_appartment.setText(apartment);
        return activity;
    }

    /**
     * The Facebook button starts Facebook's login activity, whose result LoginSignUp hands to
     * the SDK.
     */
    @Test
    public void facebookLoginStoresFirstUserAsAdminAndOpensApp2() {
        // "false" makes the signing-in user the building's first, so admin.
        FirebaseDatabase.getInstance().getReference("5a0e21").setValue(Map.of("frstTimeQrScanned", "false"));
        LoginSignUp activity = open("5a0e21", "Oak St", "12");
        activity.fbsignin.performClick();
        // Only the start is checked; Facebook's activity never runs here.
        assertEquals(FacebookActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Set<String> email = Collections.singleton("email");
        String app = FacebookSdk.getApplicationId();
        // A token result built by hand, in the shape the login activity returns.
        AccessToken token = new AccessToken("fb-5a0e21", app, "fbuser21", email, null, null, null, null, null, null);
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, email, DefaultAudience.FRIENDS, "", app, "");
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        // Delivered with Facebook's login request code, so the SDK's callback takes it.
        activity.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();

        // The uid comes from the Firebase sign-in made with the Facebook token.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, ?> prefs = context.getSharedPreferences("user", 0).getAll();
        assertEquals("5a0e21", prefs.get("dbpath"));
        assertEquals(uid, prefs.get("uid"));
        // The apartment is saved under the key "number".
        assertEquals("12", prefs.get("number"));
        assertEquals("admin", TestHost.value("5a0e21/Users/" + uid + "/role"));
        // Country and city are not on the form; the street is the one typed.
        assertEquals("Macedonia", TestHost.value("5a0e21/country"));
        assertEquals("Bitola", TestHost.value("5a0e21/city"));
        assertEquals("Oak St", TestHost.value("5a0e21/street"));
        assertEquals(App2Activity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleButtonWithEmptyStreetShowsErrorAndStartsNoSignIn() {
        LoginSignUp activity = open("5a0e22", "", "3");
        new SignInClickListener(activity).onClick(activity.findViewById(R.id.gsignin));
        // The check runs before any sign-in, so nothing is launched.
        assertEquals("Must select street", String.valueOf(activity.et_street.getError()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }

    /** With a street, Google's sign-in starts; a building without a street takes the form's. */
    @Test
    public void googleButtonWithStreetStartsSignInAndTakesFormStreet() {
        FirebaseDatabase.getInstance().getReference("5a0e23").setValue(Map.of("frstTimeQrScanned", "false"));
        LoginSignUp activity = open("5a0e23", "Pine St", "4");
        // What onCreate sets up where Play services are present.
        activity.googleSignInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN);
        new SignInClickListener(activity).onClick(activity.findViewById(R.id.gsignin));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.RC_SIGN_IN, started.requestCode);
        // The started intent must resolve to an activity.
        assertNotNull(context.getPackageManager().resolveActivity(started.intent, 0));
        // A building with no street of its own takes the typed one.
        assertEquals("Pine St", SessionState.street);
    }

    @Test
    public void googleSignInPrintsNoIdToken() {
        LoginSignUp activity = open("5a0e25", "Fir St", "2");
        // What onCreate sets up where Play services are present.
        activity.auth = FirebaseAuth.getInstance();
        // System.out is captured and put back in finally, so later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            activity.firebaseAuthWithGoogle("google-id-token-5a0e25");
        } finally {
            System.setOut(out);
        }
        // The id token must never reach standard output.
        assertFalse(printed.toString().contains("google-id-token-5a0e25"));
    }

    @Test
    public void backClearsUserPreferencesAndCloses() {
        // Saved before the screen opens, so back has something to clear.
        context.getSharedPreferences("user", 0).edit().putString("dbpath", "5a0e24").putString("uid", "u24").commit();
        LoginSignUp activity = open("5a0e24", "", "");
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Every key in "user" goes, not just dbpath and uid.
        assertTrue(context.getSharedPreferences("user", 0).getAll().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
