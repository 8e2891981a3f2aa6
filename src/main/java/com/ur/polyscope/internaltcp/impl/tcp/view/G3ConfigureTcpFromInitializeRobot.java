/*
 * Supplies a fixed-size button for the robot initialization screen that navigates to the TCP
 * configuration tab. The constructor builds and styles the button, but its action and label are
 * only attached in setFlipManager, because the screen-switching action needs the flip manager;
 * until that call the button has no text and does nothing. The action is wrapped by the lock
 * action creator with the installation privilege, so navigation is gated by that privilege. The
 * component holds no domain data, so the modify listener and domain setters are ignored.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.security.Privilege;
import com.ur.swing.ArgumentProvider;
import com.ur.swing.FlipManager;
import com.ur.swing.InterceptableAction;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.card.SetFlipManager;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Button that opens the TCP configuration screen, locked by the installation privilege.
 */
@HasKey("g3-initialize-robot-configure-tcp")
@Singleton
public class G3ConfigureTcpFromInitializeRobot implements ViewComponent, SetFlipManager {
  private static final int LOCK_ICON_TEXT_GAP = 10;

  private static final Dimension NORMAL_BUTTON_SIZE = new Dimension(230, 30);
  private final JButton configureTcpButton;
  private final ViewContext viewContext;
  private final Privileges privilegeSite;
  private final LockActionCreator actionForPrivilegeDecorator;

  @Inject
  public G3ConfigureTcpFromInitializeRobot(ViewContext viewContext, Privileges privilegeSite,
                                           LockActionCreator actionForPrivilegeDecorator) {
    this.viewContext = viewContext;
    this.privilegeSite = privilegeSite;
    this.actionForPrivilegeDecorator = actionForPrivilegeDecorator;

    URFontFactory fontFactory = viewContext.getFontFactory();
    configureTcpButton = new JButton();
    configureTcpButton.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD));
    // Setting minimum, maximum and preferred size to the same 230 by 30 dimension keeps layouts
    // from stretching or shrinking the button.
    configureTcpButton.setMinimumSize(NORMAL_BUTTON_SIZE);
    configureTcpButton.setMaximumSize(NORMAL_BUTTON_SIZE);
    configureTcpButton.setPreferredSize(NORMAL_BUTTON_SIZE);
    configureTcpButton.setIconTextGap(LOCK_ICON_TEXT_GAP);

    viewContext.getHelpIdAssigner().assignHelpId(configureTcpButton, "gui:installation_tcp_position");
  }

  @Override
  public JComponent asComponent() {
    return configureTcpButton;
  }

  @Override
  public void setModifyListener(ModifyListener modifyListener) {
  }

  @Override
  public void setDomain(DomainComponent domainComponent) {
  }

  @Override
  public void setFlipManager(FlipManager flipManager) {
    // Opens TCPConfigurationTab through the given flip manager, passing Boolean.TRUE as the screen
    // argument.
    ShowScreenAction action = new ShowScreenActionImpl(
            TCPConfigurationTab.class, flipManager, true, new ArgumentProvider.Single<Object>(Boolean.TRUE));
    TextResource textResource = viewContext.getTextResource(TextResource.class);
    action.putValue(Action.NAME, textResource.configureTCP());
    Privilege<LockablePrivilegeLevel> installationPrivilege = privilegeSite.getPrivilege(LockableRestrictedPoint.INSTALLATION);
    // The cast assumes the ShowScreenActionImpl is also an InterceptableAction. The decorated
    // action replaces any previously set action, and setting it also gives the button its label
    // from Action.NAME.
    configureTcpButton.setAction(actionForPrivilegeDecorator.lockWithPrivilege((InterceptableAction) action, installationPrivilege));
  }

}
