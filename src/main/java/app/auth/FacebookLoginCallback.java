package app.auth;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import d.d.h0;
import d.d.j0;
import d.d.t;
import d.e.d.q.d_2;

import java.util.Date;

import solutions.simplemobile.orionunlock.LoginSignUp;

/**
 * Receives the outcome of a Facebook login and, on success, signs in to FirebaseAuth with a
 * credential built from the returned access token.
 */
public final class FacebookLoginCallback implements h0 {
        public final LoginSignUp activity;

        @Override
        public void a() {
            Log.d(activity.logTag, "facebook:onCancel");
        }

        @Override
        public void d(Object result) {
            d.d.i1.h0 loginResult = (d.d.i1.h0) result;
            Log.d(activity.logTag, "facebook:onSuccess:" + loginResult);
            String resultMessage = "result manager: " + loginResult;
            System.out.println(resultMessage);
            String tokenText = loginResult.a_4.B;
            System.out.println(tokenText);

            t accessToken = loginResult.a_4;
            Log.d("TAG", "handleFacebookAccessToken:" + accessToken);
            String tokenValue = accessToken.x;
            d_2 credential = new d_2(tokenValue);
            // The expiry is read from the current token, which may be absent, so null is printed
            // in that case.
            t currentToken = t.c_2.b();
            Date expires = currentToken != null ? currentToken.t_2 : null;
            System.out.println(expires);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // The activity keeps this FirebaseAuth instance so later steps use the same one.
            activity.firebaseAuth = auth;
            // Sign-in completes asynchronously; FacebookSignInListener receives the result bound
            // to the activity.
            auth.c(credential).b(activity, new FacebookSignInListener(activity, accessToken));
        }

        @Override
        public void e(j0 error) {
            Log.d(activity.logTag, "facebook:onError", error);
        }

        public FacebookLoginCallback(LoginSignUp activity) {
            this.activity = activity;
        }
    }
