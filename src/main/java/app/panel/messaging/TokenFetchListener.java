/*
 * Saves the FCM registration token from a finished task into
 * <dbPath>/Users/<userId>/firebasetoken, the same key writeNewUser fills, so a fresh token
 * replaces the stored one. A failed task is only logged with its exception.
 */
package app.panel.messaging;

import android.util.Log;

import app.database.FirebaseRefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import solutions.simplemobile.orionunlock.ui.panel.PanelFragment;

public final class TokenFetchListener implements OnCompleteListener<String> {
  public final PanelFragment fragment;

  public TokenFetchListener(PanelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onComplete(Task<String> task) {
    if (!task.isSuccessful()) {
      Log.w("TAG", "Fetching FCM registration token failed", task.getException());
    } else {
      // getResult() is read only after isSuccessful(), when it holds the token.
      String token = task.getResult();
      String tokenLog = "tokenot e: " + token;
      System.out.println(tokenLog);
      FirebaseRefs.databaseRef
              .child(this.fragment.dbPath)
              .child("Users")
              .child(this.fragment.userId)
              .child("firebasetoken")
              .setValue(token);
      Log.d("TOKEN", token);
    }
  }
}
