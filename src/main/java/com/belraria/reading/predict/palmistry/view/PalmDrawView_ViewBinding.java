/*
 * Wires a PalmDrawView to its child views and later unwires it. The constructor looks up each view
 * under source by id, checks its type and stores it in the matching field of target. unbind clears
 * those fields again and may run only once per binding. The constructor must run after the views
 * exist in source, and unbind never touches the views themselves.
 */
package com.belraria.reading.predict.palmistry.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class PalmDrawView_ViewBinding implements Unbinder {
  public PalmDrawView target;

  public PalmDrawView_ViewBinding(PalmDrawView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when the id is absent or the view has
    // another class, and the quoted string names the field in that error, so every field set here
    // is non-null after construction.
    target.palm_img = Utils.findRequiredViewAsType(source, R.id.palm_img, "field 'palm_img'", ImageView.class);
    target.newPointView = Utils.findRequiredViewAsType(source, R.id.newpointview, "field 'newPointView'", NewPointView.class);
    target.oldPointView = Utils.findRequiredViewAsType(source, R.id.oldpointview, "field 'oldPointView'", OldPointView.class);
    target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
    target.ambition = Utils.findRequiredViewAsType(source, R.id.ambition, "field 'ambition'", TextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.creativity = Utils.findRequiredViewAsType(source, R.id.creativity, "field 'creativity'", TextView.class);
    target.relation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'relation'", TextView.class);
    target.line_love = Utils.findRequiredViewAsType(source, R.id.line_love, "field 'line_love'", TextView.class);
    target.line_life = Utils.findRequiredViewAsType(source, R.id.line_life, "field 'line_life'", TextView.class);
    target.line_career = Utils.findRequiredViewAsType(source, R.id.line_career, "field 'line_career'", TextView.class);
    target.line_fate = Utils.findRequiredViewAsType(source, R.id.line_fate, "field 'line_fate'", TextView.class);
    target.dot_lightning = Utils.findRequiredViewAsType(source, R.id.dot_lightning, "field 'dot_lightning'", ImageView.class);
    target.handScan = Utils.findRequiredViewAsType(source, R.id.handScan, "field 'handScan'", HandScan.class);
  }

  @Override
  public void unbind() {
    PalmDrawView target = this.target;
    // Clearing this.target first turns a second unbind into this exception instead of a silent
    // repeat; the fields are then nulled so target no longer reaches its children through them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.palm_img = null;
    target.newPointView = null;
    target.oldPointView = null;
    target.power = null;
    target.ambition = null;
    target.identity = null;
    target.creativity = null;
    target.relation = null;
    target.line_love = null;
    target.line_life = null;
    target.line_career = null;
    target.line_fate = null;
    target.dot_lightning = null;
    target.handScan = null;
  }
}
