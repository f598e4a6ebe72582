/*
 * Handles the three outcomes of a Facebook login. Cancel and error are only logged. Success turns
 * the returned access token into a Firebase credential and signs in with it. The callback keeps
 * the LoginSignUp activity it was built with: it logs under the activity's TAG, stores the
 * FirebaseAuth instance in the activity's auth field, and passes the asynchronous sign-in result
 * to SignInResultHandler along with the same access token.
 */
package app.auth;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Date;

import solutions.simplemobile.orionunlock.LoginSignUp;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
        /**
         * Set once in the constructor and read by every callback, so it must not be null.
         */
        public final LoginSignUp activity;

        @Override
        public void onCancel() {
            Log.d(activity.TAG, "facebook:onCancel");
        }

        @Override
        public void onSuccess(LoginResult result) {
            Log.d(activity.TAG, "facebook:onSuccess:" + result);
            String resultMessage = "result manager: " + result;
            System.out.println(resultMessage);
            String userId = result.getAccessToken().getUserId();
            System.out.println(userId);

            AccessToken accessToken = result.getAccessToken();
            Log.d("TAG", "handleFacebookAccessToken:" + accessToken);
            String tokenValue = accessToken.getToken();
            // The credential comes from the token string in the login result, not from the SDK's
            // current token that is read next.
            AuthCredential credential = FacebookAuthProvider.getCredential(tokenValue);
            AccessToken currentToken = AccessToken.getCurrentAccessToken();
            // The current token can be null, so its expiry is read only when a token exists; the
            // date is printed and not used further.
            Date expires = currentToken != null ? currentToken.getExpires() : null;
            System.out.println(expires);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // Assigned before sign-in starts, so the activity already holds the instance when the
            // completion listener runs.
            activity.auth = auth;
            // Sign-in completes asynchronously; SignInResultHandler receives the result bound
            // to the activity.
            auth.signInWithCredential(credential).addOnCompleteListener(activity, new SignInResultHandler(activity, accessToken));
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(activity.TAG, "facebook:onError", error);
        }

        public FacebookLoginCallback(LoginSignUp activity) {
            this.activity = activity;
        }
    }
