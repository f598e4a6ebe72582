/*
 * Entry screen that either scans a QR code or skips straight to App2Activity. onCreate configures
 * a CodeScanner for the back camera, every barcode format and single scans, then takes one of
 * three routes. An "already_user" extra of "true" wires the scan callbacks with that flag. With no
 * stored "dbpath" it asks for camera permission, or starts the preview if it is already granted,
 * and wires the callbacks with null. Otherwise it forwards the stored user values to App2Activity
 * and finishes. The camera preview is restarted in onResume and after a permission grant, and
 * released in onPause.
 */
package solutions.simplemobile.orionunlock;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.auth.QrCodeResultCallback;
import app.auth.StartScanClickListener;
import app.auth.UiThreadFailureListener;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;

public final class MainActivity extends AppCompatActivity {
        public static final int NONE = 0;
        /**
         * Matched in onRequestPermissionsResult to recognise the camera permission answer.
         */
        public final int CAMERA_REQUEST_CODE = 7556;
        public final String TAG = "PermissionDemo";
        /**
         * The same "user" file that LoginSignUp clears on back press.
         */
        public final String PREFS_NAME = "user";
        /**
         * Assigned in onCreate; getSharedPref returns null before that.
         */
        public SharedPreferences sharedPref;
        /**
         * String.valueOf turns a missing "uid" extra into the text "null".
         */
        public String uid;
        public Intent intent;
        public CodeScanner codeScanner;
        public CodeScannerView scanner_view;

        public ConstraintLayout main_layout;


        /**
         * Only attaches the click, decode and error callbacks; it does not start the preview,
         * which onCreate, onResume or a permission grant does.
         */
        public final void startScanning(String alreadyUser) {
            scanner_view.setOnClickListener(new StartScanClickListener(this));

            codeScanner.setDecodeCallback(new QrCodeResultCallback(this, alreadyUser));

            codeScanner.setErrorCallback(new UiThreadFailureListener(this));

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            scanner_view = findViewById(R.id.scanner_view);
            main_layout = findViewById(R.id.main_activity_lay);
            codeScanner = new CodeScanner(this, scanner_view);

            // back camera
            codeScanner.setCamera(-1);

            codeScanner.setFormats(CodeScanner.ALL_FORMATS);

            codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);

            // SINGLE mode stops decoding after one result.
            codeScanner.setScanMode(ScanMode.SINGLE);

            codeScanner.setAutoFocusEnabled(true);

            codeScanner.setFlashEnabled(false);

            sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // May be null; the "true".equals check below handles that.
            String alreadyUser = getIntent().getStringExtra("already_user");

            uid = String.valueOf(getIntent().getStringExtra("uid"));
            if ("true".equals(alreadyUser)) {
                System.out.println("IM OLD APP USER");
                startScanning(alreadyUser);
            } else if (getSharedPref().getString("dbpath", null) == null) {
                if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.i(TAG, "Permission to record denied");
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_REQUEST_CODE
                    );
                } else {
                    // Permission is already held, so the preview starts at once; otherwise it
                    // starts in onRequestPermissionsResult.
                    codeScanner.startPreview();
                }

                // The callbacks are wired whether or not permission has been granted yet.
                startScanning(null);
            } else {
                // Keys missing from the preferences become null extras for App2Activity.
                String email = getSharedPref().getString("mail", null);
                String displayName = getSharedPref().getString("name", null);
                String uid = getSharedPref().getString("uid", null);
                String dbpath = getSharedPref().getString("dbpath", null);
                Intent intent = new Intent(this, App2Activity.class);
                intent.putExtra("email", email);
                intent.putExtra("name", displayName);
                intent.putExtra("uid", uid);
                intent.putExtra("dbpath", dbpath);
                startActivity(intent);
                finish();
            }


        }

        public final SharedPreferences getSharedPref() {
            return sharedPref;
        }

        @Override
        public void onPause() {
            // Releases the camera before the activity pauses; onResume starts the preview again.
            codeScanner.releaseResources();
            super.onPause();
        }

        @Override
        public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == CAMERA_REQUEST_CODE) {
                // An empty grantResults array, as when the request is interrupted, is checked
                // first and leaves the preview stopped.
                if (grantResults.length != 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED
                ) {
                    codeScanner.startPreview();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Runs on every resume, including the first one after onCreate.
            codeScanner.startPreview();
        }

}
