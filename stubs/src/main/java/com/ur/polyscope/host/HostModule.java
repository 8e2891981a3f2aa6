// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.ur.lang.react.Recipe;
import com.ur.lang.resources.LocaleProvider;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.viewfacade.lang.ShowIcon;
import com.ur.polyscope.viewfacade.monitor.PoweredOnRobotRequirement;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.reference.ReferenceService;
import com.ur.swing.ViewContext;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;

import java.util.Locale;

/** The host's own bindings: the services and qualifiers a plug-in's classes are injected with. */
public class HostModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(EventManager.class).to(EventNotificationService.Manager.class);
    bind(LocaleProvider.class).toInstance(() -> Locale.ENGLISH);
    bind(InstallationComponentLookup.class).to(InstallationManager.class);
    bind(UnderwayInstallationProvider.class).to(InstallationManager.class);
    bind(InstallationModifier.class).to(InstallationManager.class);
    bind(NamingService.class).to(HostNamingService.class);
    bind(ControllerInterface.class).toProvider(SimulatedRobot::get);
    bind(SimulatedRobot.class).toProvider(SimulatedRobot::get);
    bind(HMCInterface.class).to(SimulatedHMC.class);
    bind(ViewContext.class).to(HostViewContext.class);
    bind(ReferenceService.class).annotatedWith(Program.class).to(ProgramReferenceService.class);
    bind(PositionRequester.class).to(FlangePoseDialog.class);
    bind(MoveRequester.class).to(FlangePoseDialog.class);
    bind(FeatureService.class).to(HostFeatureService.class);
    bind(PoweredOnRobotRequirement.class).to(PoweredOnRequirement.class);
    bind(RobotConfigurationProvider.class).to(RobotConfiguration.class);
    bind(ShowIcon.class).annotatedWith(Names.named("g5-installation")).to(InstallationTabIcon.class);
    bind(Privileges.class).to(HostPrivileges.class);
    bind(LockActionCreator.class).to(HostPrivileges.class);
    bind(VisualizerFactory.class).to(PlainVisualizerFactory.class);
    bind(new TypeLiteral<Recipe<Arm>>() { }).annotatedWith(Source.class).to(ArmRecipe.class);
    bind(TCPContributorInfoPersister.class).to(ContributorInfoPersister.class);
  }
}
