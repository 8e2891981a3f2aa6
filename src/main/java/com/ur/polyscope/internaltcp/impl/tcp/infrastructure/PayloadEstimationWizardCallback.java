package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import javax.vecmath.Vector3d;

/**
 * Callback for the payload estimation wizard, receiving the estimated payload and cog on completion.
 */
public interface PayloadEstimationWizardCallback
{

  public void onOk(double payload, Vector3d cog);
  /**
   * Called when the wizard ends without a result.
   */
  public void onCancel();

}
