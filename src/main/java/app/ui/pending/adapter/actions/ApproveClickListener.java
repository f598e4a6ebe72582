/*
 * Approves a pending user by writing the role user under that user's entry in Firebase, at the
 * path built from the pending item's dbPath, then Users, then its uid.
 */
package app.ui.pending.adapter.actions;

import android.view.View;

import app.database.FirebaseRefs;

public final class ApproveClickListener implements View.OnClickListener {

    public final PendingUserAdapter pendingUserAdapter;
    public final int position;

    /**
     * @param pendingUserAdapter adapter holding the pending users.
     * @param position           position of the clicked user.
     */
    public ApproveClickListener(PendingUserAdapter pendingUserAdapter, int position) {
        this.pendingUserAdapter = pendingUserAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // No completion listener is attached, and the adapter's list is not changed here.
        FirebaseRefs.databaseRef.child(pendingUserAdapter.pendingUsers.get(position).dbPath).child("Users")
            .child(pendingUserAdapter.pendingUsers.get(position).uid).child("role").setValue("user");
    }
}
