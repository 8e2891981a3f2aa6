/*
 * Shows a 3D robot canvas above a fixed tool-flange image scaled to 187 px high, and keeps the
 * canvas updated from live arm data while the card is entered. enter shows the canvas, turns on
 * TCP display and subscribes an ArmConsumer to the arm recipe. exit disposes that subscription and
 * hides the canvas, so exit needs a prior enter. On each arm sample the robot is drawn at its
 * joint positions, and the TCP at a tool pose recomputed for selectedTcp. Because selectedTcp is
 * read on every sample, a change made through setSelectedTcp shows up on the next update.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.event.Subscription;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Shows a graphical illustration of the selected TCP.
 */
public class G5TCPIllustrationPanel extends JPanel implements EnterExitCard
{

    /**
     * Reads the outer fields visualizerFactory, robotView3DPanel and selectedTcp on every call
     * instead of copying them, so it always uses the current TCP selection.
     */
    private class ArmConsumer implements Consumer<Arm>
    {

      @Override
      public void accept(Arm arm)
      {
        visualizerFactory.showRobot(robotView3DPanel, arm.getActualJointsPosition());

        // The TCP marker uses the recomputed pose, not the reported tool pose, so the drawing
        // matches the selected TCP rather than the active one.
        visualizerFactory.updateTCP(robotView3DPanel, getToolPose(arm, selectedTcp));
      }

      /**
       * When selectedTcp is null, the reported tool pose is returned as is. Otherwise the pose is
       * moved from the active TCP offset to the selected TCP's offset through
       * Pose6dTransformUtils.
       */
      private Pose6d getToolPose(Arm arm, TCP selectedTcp)
      {
        // get pose as if TCP equals to TCP offset -> active program will correct measured offset to base offset
        // -> to transform offset state of robot graphicly one needs to modify toolPose
        Pose6d toolPose = arm.getTool().getCartesianInfo().getTool();

        // if not default offset
        if(selectedTcp != null)
        {
          // get active offset
          Pose6d activeTcpOffset = arm.getTool().getCartesianInfo().getTcpOffset();

          // get target offset
          Pose6d selectedTcpOffset= selectedTcp.getOffset();

          // transform pose
          toolPose = Pose6dTransformUtils.getPoseWithModifiedOffset(toolPose, activeTcpOffset, selectedTcpOffset);
        }
        return toolPose;
      }

    }

   private final TextResource textResource;

  /**
   * Canvas for showing the 3D robot.
   */
  private Component robotView3DPanel;
  private JPanel robotPanel;
  private JPanel imagePanel;

  private VisualizerFactory visualizerFactory;

  private Recipe<Arm> armRecipe;

  /**
   * Set by enter and disposed by exit, so it stays null until the first enter.
   */
  private Subscription armSubscription;

  private HelpIdAssigner helpIdAssigner;

  /**
   * Builds no components: textResource is null and every other field keeps its default null.
   */
  G5TCPIllustrationPanel()
  {
    textResource = null;
  }

  @Inject
  public G5TCPIllustrationPanel(ViewContext viewContext, VisualizerFactory visualizerFactory, @Source(Arm.class)
      Recipe<Arm> armRecipe)
  {
    this.textResource = viewContext.getTextResource(TextResource.class);
    this.visualizerFactory = visualizerFactory;
    this.armRecipe = armRecipe;
    this.helpIdAssigner = viewContext.getHelpIdAssigner();
    // initComponents must run before initHelpIds, because initHelpIds uses imagePanel, which
    // initComponents creates.
    initComponents();
    initHelpIds();
  }

  protected final void initHelpIds()
  {
    helpIdAssigner.assignHelpId(imagePanel, "gui:installation_tcp_position");
  }

  private void initComponents()
  {
    initImagePanel();
    // Both init calls must come before the add calls below, because they create robotPanel and
    // imagePanel.
    initRobotView3DPanel();

    setLayout(new BorderLayout(5, 5));
    setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

    add(robotPanel, BorderLayout.CENTER);
    add(imagePanel, BorderLayout.SOUTH);
   }

  private void initRobotView3DPanel()
  {
    robotView3DPanel = visualizerFactory.createCanvas();
    visualizerFactory.setDebugName(robotView3DPanel, "G5 TCP 3D Canvas");
    visualizerFactory.showZoomControls(robotView3DPanel, true);
    // Hidden until enter shows it; exit hides it again.
    robotView3DPanel.setVisible(false);

    robotPanel = new JPanel(new BorderLayout());
    robotPanel.setBorder(new CardBorder(textResource.tcpVisualization()));
    robotPanel.add(robotView3DPanel, BorderLayout.CENTER);
  }

  private void initImagePanel()
  {
    JLabel iconLabel = new JLabel();
    iconLabel.setIcon(getScaledImage());
    iconLabel.setHorizontalAlignment(JLabel.CENTER);

    // image panel fills width of parent and has a titled border
    imagePanel = new JPanel(new BorderLayout());
    imagePanel.setBorder(new CompoundBorder(new CardBorder(textResource.toolflange()), new EmptyBorder(0, 0, 5, 0)));
    imagePanel.add(iconLabel, BorderLayout.CENTER);
  }

  private ImageIcon getScaledImage()
  {
    ImageIcon imageIcon =  (ImageIcon) ImageResource.toolAxisIllustrationSmall();

    double height = 187.0;
    // The factor sets the height to exactly 187 px, and the width uses the same factor to keep the
    // aspect ratio. For example, a 300x374 icon gives a factor of 0.5 and a size of 150x187. The
    // int casts drop any fractions.
    double scaleFactor = height / imageIcon.getIconHeight();
    double scaledHeight = imageIcon.getIconHeight() * scaleFactor;
    double scaledWidth = imageIcon.getIconWidth() * scaleFactor;

    Image scaledImage = imageIcon.getImage().getScaledInstance((int)scaledWidth, (int)scaledHeight, Image.SCALE_SMOOTH);
    return new ImageIcon(scaledImage);
  }

  @Override
  public void enter(Object o)
  {
    robotView3DPanel.setVisible(true);

    visualizerFactory.showTCP(robotView3DPanel, true, true);

    // The subscription is kept so exit can dispose it. Each enter creates a new ArmConsumer.
    armSubscription = armRecipe.executeOnUIThread().subscribe(new ArmConsumer());
  }

  @Override
  public Object exit()
  {
    armSubscription.dispose();
    robotView3DPanel.setVisible(false);
    return null;
  }

  /**
   * null means no offset transform, so the robot's reported tool pose is drawn.
   */
  private TCP selectedTcp;

  public void setSelectedTcp(TCP tcp)
  {
    selectedTcp = tcp;
  }

}
