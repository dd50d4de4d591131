/*
 * Assigns LauncherActivity's player, app name and loading fields from the layout, failing with the
 * quoted description if any id is missing or of another type. This binding attaches no click
 * listeners, so unbind only nulls the three fields and rejects a second call with an exception.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.LoadingView;
import com.belraria.reading.predict.palmistry.view.PalmPlayer;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.laucher_player = Utils.findRequiredViewAsType(source, R.id.laucher_player, "field 'laucher_player'", PalmPlayer.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laucher_player = null;
    target.app_name = null;
    target.loading = null;
  }
}
