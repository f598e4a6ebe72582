/*
 * Keeps a row's super_switch in step with the role on the user node it is registered on. As a
 * continuous listener it fires on every change, including writes made from the switch or the
 * delete button.
 */
package app.panel.superadmin;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import kotlin.NotImplementedError;

import solutions.simplemobile.orionunlock.R;

public final class RoleValueListener implements ValueEventListener {
  public final SuperAdminAdapter.SuperAdminViewHolder holder;

  @Override
  public void onDataChange(DataSnapshot snapshot) {
    // On for the admin roles only: a user or a pending user shows off.
    String role = String.valueOf(snapshot.child("role").getValue());
    // A missing role arrives as "null" and leaves the switch off.
    boolean isAdmin = Objects.equals(role, "admin") || Objects.equals(role, "super");
    ((SwitchMaterial)this.holder.view.findViewById(R.id.super_switch)).setChecked(isAdmin);
  }

  @Override
  public void onCancelled(DatabaseError error) {
    throw new NotImplementedError("An operation is not implemented: Not yet implemented");
  }

  public RoleValueListener(SuperAdminAdapter.SuperAdminViewHolder holder) {
    this.holder = holder;
  }
}
