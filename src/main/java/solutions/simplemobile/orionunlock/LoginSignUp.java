/*
 * Collects an address (fixed country and city lists, apartment and street fields) and signs the
 * user in with Google or Facebook, but wires up sign-in only when the launching intent marks the
 * QR code as verified. In that case onCreate listens at the intent's database path for a street
 * value and locks the street field. It then picks Google sign-in when Google Play services check
 * out, otherwise the Facebook button. A user already signed in to Firebase is sent straight to
 * App2Activity with values stored in the "user" preferences. Google results arrive in
 * onActivityResult, which passes the ID token to firebaseAuthWithGoogle; onDestroy detaches the
 * street listener.
 */
package solutions.simplemobile.orionunlock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth.FacebookLoginCallback;
import app.auth.SignInClickListener;
import app.auth.SignInCompleteListener;
import app.database.FirebaseRefs;
import app.auth.session.SessionState;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.NotImplementedError;

public final class LoginSignUp extends AppCompatActivity {

        public static final int NONE = 0;

        /**
         * Only activity results carrying this request code are treated as Google sign-in results
         * in onActivityResult.
         */
        public final int RC_SIGN_IN = 54542;

        /**
         * Every activity result is forwarded to this manager; onCreate replaces it in the Facebook
         * branch with the instance the login button registers on.
         */
        public CallbackManager callbackManager = new CallbackManagerImpl();

        public final String TAG = "Login Activity";

        /**
         * Set only when onCreate takes the QR-verified, Play-services branch;
         * firebaseAuthWithGoogle dereferences it, so it relies on that branch having run.
         */
        public FirebaseAuth auth;

        public GoogleSignInClient googleSignInClient;

        /**
         * name, mail and firebasetoken are filled from the Google account in onActivityResult;
         * String.valueOf turns a missing value into the text "null".
         */
        public String name;

        public String mail;

        public String firebasetoken;

        /**
         * Read from the "qrverified" extra with default false; when false, onCreate sets up only
         * the form and no sign-in.
         */
        public boolean qrVerified;

        /**
         * String.valueOf makes a missing "db" extra the text "null"; onCreate and onDestroy both
         * build their reference from this value.
         */
        public String dbpath;

        public EditText et_appartment;

        public EditText et_street;

        /**
         * Both stay empty until the matching spinner reports a selection.
         */
        public String selectedCountry = "";
        public String selectedCity = "";

        public ConstraintLayout llay;

        /**
         * Non-null only after onCreate took the QR-verified branch, which is what onDestroy checks
         * before removing it.
         */
        public ValueEventListener streetListener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // Facebook login results reach FacebookLoginCallback through this call; it runs
                // before the Google check, whatever the request code.
                callbackManager.onActivityResult(requestCode, resultCode, data);

                if (requestCode == RC_SIGN_IN) {

                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        try {
                                // getResult throws ApiException when sign-in failed or was
                                // cancelled, which the catch below logs.
                                GoogleSignInAccount account = task.getResult(ApiException.class);
                                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                                name = String.valueOf(account.getDisplayName());
                                mail = String.valueOf(account.getEmail());
                                firebasetoken = String.valueOf(account.getIdToken());
                                // A missing ID token makes requireNonNull throw
                                // NullPointerException instead of reaching Firebase.
                                firebaseAuthWithGoogle(Objects.requireNonNull(account.getIdToken()));
                        } catch (ApiException e) {
                                // Google Sign In failed
                                Log.w(TAG, "Google sign in failed", e);
                        }
                }
        }

        @Override
        public void onBackPressed() {
                // Clears every key in the "user" preferences, so MainActivity later finds no
                // stored "dbpath" and takes its scanning path.
                getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                        .clear().apply();
                AppCloser.close(this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_login_sign_up);
                Spinner countrySpinner = findViewById(R.id.country_list);
                Spinner citySpinner = findViewById(R.id.city_list);

                SignInButton gsignin = findViewById(R.id.gsignin);
                fbsignin = findViewById(R.id.fb_login_button);
                et_appartment = findViewById(R.id.et_appartment);
                et_street = findViewById(R.id.et_street);
                llay = findViewById(R.id.llay);

                dbpath = String.valueOf(getIntent().getStringExtra("db"));
                // Everything sign-in related below depends on this flag.
                qrVerified = getIntent().getBooleanExtra("qrverified", false);

                String[] countries = {"Macedonia", "Albania", "Bulgaria", "Greece", "Serbia"};
                countrySpinner.setAdapter(new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, countries));

                countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                                // position indexes the same array the adapter was built from, so
                                // it stays in range.
                                selectedCountry = countries[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                });

                // The city list is fixed and does not change with the selected country.
                String[] cities = {"Bitola", "Skopje", "Prilep", "Gostivar", "Ohrid"};
                citySpinner.setAdapter(new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, cities));

                citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                                selectedCity = cities[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                });

                if (qrVerified) {
                        FirebaseDatabase database = FirebaseDatabase.getInstance();
                        // A listener on this reference fires once with current data and again on
                        // each change, so the street field follows later database edits.
                        DatabaseReference ref = database.getReference(dbpath);

                        // Once the QR code has been scanned, the street comes from the database and is locked
                        streetListener = ref.addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                        // String.valueOf maps a missing child to "null", so only a
                                        // stored value that prints as "true" (boolean or string)
                                        // passes.
                                        if (String.valueOf(snapshot.child("frstTimeQrScanned").getValue()).equals("true")) {
                                                // A missing "street" child would be written as the
                                                // text "null".
                                                String street = String.valueOf(snapshot.child("street").getValue());
                                                // Shared through SessionState so other screens can
                                                // read the street.
                                                SessionState.street = street;
                                                et_street.setText(Editable.Factory.getInstance().newEditable(street));
                                                // Disabling the field and setting TYPE_NULL together
                                                // stop the user from editing the street taken from
                                                // the database.
                                                et_street.setEnabled(false);
                                                et_street.setInputType(InputType.TYPE_NULL);
                                        }
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {
                                        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
                                }
                        });

                        Context applicationContext = getApplicationContext();
                        // SUCCESS selects Google sign-in; any other status falls to the Facebook
                        // branch.
                        if (GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(applicationContext, 12451000)
                                == ConnectionResult.SUCCESS) {
                                // Only one sign-in button is shown: Facebook is hidden here,
                                // Google in the else branch.
                                fbsignin.setVisibility(View.GONE);
                                System.out.println("services available");

                                // Configure sign-in to request the user's ID, email address, and basic
                                // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
                                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken(getString(R.string.default_web_client_id))
                                        .requestEmail()
                                        .build();

                                // Build a GoogleSignInClient with the options specified by gso.
                                googleSignInClient = GoogleSignIn.getClient(this, gso);

                                auth = FirebaseAuth.getInstance();

                                // With no Firebase user, the Google button is shown and its click
                                // handler starts sign-in.
                                if (auth.getCurrentUser() == null) {
                                        getCachedView(R.id.gsignin).setVisibility(View.VISIBLE);
                                        getCachedView(R.id.gsignin).setOnClickListener(new SignInClickListener(this));
                                } else {
                                        // Already signed in: stored values are read with "" as the
                                        // default for each missing key and passed on without
                                        // signing in again.
                                        getCachedView(R.id.gsignin).setVisibility(View.INVISIBLE);
                                        SharedPreferences sharedPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
                                        String storedDbpath = sharedPrefs.getString("dbpath", "");
                                        String firebaseToken = sharedPrefs.getString("firebasetoken", "");
                                        String uid = sharedPrefs.getString("uid", "");
                                        String name = sharedPrefs.getString("name", "");
                                        String mail = sharedPrefs.getString("mail", "");
                                        Application application = getApplication();
                                        // SessionState.role is read a few lines below, right after
                                        // checkRole returns.
                                        FirebaseRefs.userRepository.checkRole(String.valueOf(storedDbpath), String.valueOf(uid), "", application);
                                        Intent intent = new Intent(this, App2Activity.class);
                                        intent.putExtra("dbpath", storedDbpath);
                                        intent.putExtra("firebasetoken", firebaseToken);
                                        intent.putExtra("uid", uid);
                                        intent.putExtra("name", name);
                                        intent.putExtra("mail", mail);
                                        intent.putExtra("role", SessionState.role);
                                        startActivity(intent);
                                        // finish removes this screen, so back from App2Activity
                                        // does not return here.
                                        finish();
                                }
                        } else {
                                gsignin.setVisibility(View.GONE);
                                System.out.println("services unavailable");
                                System.out.println("huawei");

                                // A fresh manager replaces the field, and the button is registered
                                // on this same instance, which onActivityResult forwards results
                                // to.
                                callbackManager = new CallbackManagerImpl();

                                // Requests the email and public profile permissions from Facebook.
                                fbsignin.setReadPermissions("email", "public_profile");
                                fbsignin.registerCallback(callbackManager, new FacebookLoginCallback(this));
                        }
                }
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // The street listener that onCreate attached goes with the screen.
                if (streetListener != null) {
                        // Rebuilt from the same dbpath so the listener is removed from the
                        // reference it was added to.
                        FirebaseDatabase.getInstance().getReference(dbpath).removeEventListener(streetListener);
                }
        }

        public final void firebaseAuthWithGoogle(String idToken) {
                // Builds a Firebase credential from the Google ID token alone; the access token is
                // null.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                String credentialText = "credential " + credential;
                System.out.println(credentialText);
                // Passing the activity makes the completion listener activity-scoped, so it is
                // removed when the activity stops.
                auth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new SignInCompleteListener(this));
        }

        /**
         * Looks the id up in viewCache first and falls back to the delegate's findViewById; only
         * non-null views are stored, so an id with no view is searched again on each call.
         */
        public View getCachedView(int id) {
                View view = viewCache.get(id);
                if (view == null) {
                        view = getDelegate().findViewById(id);
                        if (view != null) {
                                viewCache.put(id, view);
                        }
                }
                return view;
        }

        /**
         * Keyed by view id; filled lazily by getCachedView.
         */
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        /**
         * Assigned in onCreate and used there to hide the button or register the Facebook
         * callback.
         */
        public LoginButton fbsignin;
}
