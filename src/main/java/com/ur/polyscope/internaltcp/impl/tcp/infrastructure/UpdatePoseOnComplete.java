package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.number.NumberField;

public class UpdatePoseOnComplete extends com.ur.swing.CompletedListener.Template {
  public UpdatePoseOnComplete(TCPConfigurationTab tab, com.ur.polyscope.installation.InstallationComponentLookup l, javax.swing.JComboBox a, javax.swing.JComboBox b, NumberField x, NumberField y, NumberField z, NumberField rx, NumberField ry, NumberField rz) { }
  public void requestApply() { }
}
