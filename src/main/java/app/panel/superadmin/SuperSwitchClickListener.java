/*
 * Turns a click on a row's switch into a role write for that row's user. The switch has already
 * flipped when onClick runs, so its new state picks "admin" when on and "user" when off. The role
 * is written to <dbPath>/Users/<uid>/role.
 */
package app.panel.superadmin;

import android.view.View;

import app.database.FirebaseRefs;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DatabaseReference;

import solutions.simplemobile.orionunlock.R;

public final class SuperSwitchClickListener implements View.OnClickListener {
  public final SuperAdminAdapter.SuperAdminViewHolder holder;
  public final SuperAdminAdapter adapter;
  public final int position;

  @Override
  public final void onClick(View v) {
    DatabaseReference roleRef;
    String role;
    // For example, a "super" user shows the switch on; a click turns it off and writes "user", and
    // a second click writes "admin", not "super".
    if (((SwitchMaterial)this.holder.view.findViewById(R.id.super_switch)).isChecked()) {
      ((SwitchMaterial)this.holder.view.findViewById(R.id.super_switch)).setChecked(true);
      roleRef = FirebaseRefs.databaseRef
             .child(String.valueOf(this.adapter.users.get(this.position).dbPath))
             .child("Users")
             .child(String.valueOf(this.adapter.users.get(this.position).uid)).child("role");
      role = "admin";
    } else {
      ((SwitchMaterial)this.holder.view.findViewById(R.id.super_switch)).setChecked(false);
      roleRef = FirebaseRefs.databaseRef
             .child(String.valueOf(this.adapter.users.get(this.position).dbPath))
             .child("Users")
             .child(String.valueOf(this.adapter.users.get(this.position).uid)).child("role");
      role = "user";
    }

    // The row's RoleValueListener receives this write and sets the switch to match it.
    roleRef.setValue(role);
  }

  public SuperSwitchClickListener(SuperAdminAdapter.SuperAdminViewHolder holder, SuperAdminAdapter adapter, int position) {
    this.holder = holder;
    this.adapter = adapter;
    this.position = position;
  }
}
