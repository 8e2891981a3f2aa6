/*
 * Wires the internal TCP and payload feature into the dependency-injection framework. bind
 * registers implementation classes for interfaces, extension-point contributions and
 * static-binding requests. It then adds either the G5 or the other set of views, tabs and tree
 * contributions, depending on the generation reported by Activator. load runs on the builder and
 * hooks the controller-sync listener into the event manager, so that listener is created only when
 * load is called.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.internaltcp.domain.TCPFactory;
import com.ur.polyscope.internaltcp.domain.TCPReferenceHandlingStrategy;
import com.ur.polyscope.internaltcp.domain.TCPReferenceOwnerManagerImpl;
import com.ur.polyscope.internaltcp.domain.TCPServiceImpl;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.domain.TCPSettingsImpl;
import com.ur.polyscope.internaltcp.impl.flightrecord.TcpParametersProbe;
import com.ur.polyscope.internaltcp.impl.payload.InstallationPayloadConstraint;
import com.ur.polyscope.internaltcp.impl.payload.MaximumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.MinimumPayloadForRobot;
import com.ur.polyscope.internaltcp.impl.payload.PayloadConstraint;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.usecases.PayloadValidationFactory;
import com.ur.polyscope.internaltcp.impl.payload.view.G3InitializeRobotPayloadView;
import com.ur.polyscope.internaltcp.impl.payload.view.G5PayloadPanel;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferenceComponent;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferencePersist;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferenceView;
import com.ur.polyscope.internaltcp.impl.tcp.data.TCPSettingsConversionStrategy;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.G3TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.G5TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPNumberFieldBinder;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPNumberFieldBinderImpl;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPRenderingStrategy;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.NamedTCPSource;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.SelectedTCPSettingsImpl;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPFactoryImpl;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPNamingStrategy;
import com.ur.polyscope.internaltcp.impl.tcp.view.G3ConfigureTcpFromInitializeRobot;
import com.ur.polyscope.internaltcp.impl.tcp.view.G3TCPIconTreeNodeProvider;
import com.ur.polyscope.internaltcp.impl.tcp.view.G3TCPMapping;
import com.ur.polyscope.internaltcp.impl.tcp.view.G3TcpReferenceView;
import com.ur.polyscope.internaltcp.impl.tcp.view.G5TCPMapping;
import com.ur.polyscope.internaltcp.impl.tcp.view.G5TcpReferenceView;
import com.ur.polyscope.internaltcp.impl.tcp.view.SetupTcpPositionTreeNode;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory;
import com.ur.polyscope.internaltcp.rotation.RotationVectorRadRepresentation;
import com.ur.polyscope.persistence.ConversionStrategy;
import com.ur.polyscope.pin.rtde.RTDESubscriber;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.TcpControllerEventPublisher;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.polyscope.viewfacade.lang.G3InstallationIconTreeNode;
import com.ur.polyscope.viewfacade.naming.NamedEntitySource;
import com.ur.polyscope.viewfacade.naming.NamingStrategy;
import com.ur.reference.ReferenceHandlingStrategyImpl;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.validation.PayloadValidation;
import com.ur.util.event.EventManager;

import javax.swing.tree.DefaultMutableTreeNode;

public class ServiceBinderImpl implements ServicesBinder {

    @Override
    public void bind(Binder binder) {
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        // Static binding requests cover classes that keep injected collaborators in static fields.
        // HMC, for instance, receives its HMCInterface through an @Inject static setter, and the
        // HMC instances that ControllerRPC creates rely on it.
        binder.requestStaticBinding(ControllerSocketSender.class);
        binder.requestStaticBinding(HMC.class);
        binder.requestStaticBinding(RotationRepresentationFactory.class);
        binder.requestStaticBinding(TCPRenderingStrategy.class);
        binder.requestStaticBinding(PayloadValidationStrategy.class);
        binder.requestStaticBinding(RotationVectorRadRepresentation.class);
        binder.bindClass(TCPNumberFieldBinder.class, TCPNumberFieldBinderImpl.class);
        binder.bindToExtensionPoint(NamedEntitySource.class, NamedTCPSource.class);
        binder.bindClass(TCPFactory.class, TCPFactoryImpl.class);
        // TcpParametersProbe is contributed to two extension points, flight recording and RTDE
        // subscription, so one class serves both.
        binder.bindToExtensionPoint(FlightRecorderProbe.class, TcpParametersProbe.class);
        binder.bindToExtensionPoint(RTDESubscriber.class, TcpParametersProbe.class);
        // Controller calls for TCP force and payload go through ControllerRPC, which delegates
        // each one to HMC.
        binder.bindClass(TCPControllerRPC.class, ControllerRPC.class);
        binder.bindClass(PayloadValidation.class, PayloadValidationFactory.class);
        // MaximumPayloadForRobot counts both as a general payload constraint and as an
        // installation constraint, while MinimumPayloadForRobot below is only an installation
        // constraint.
        binder.bindToExtensionPoint(PayloadConstraint.class, MaximumPayloadForRobot.class);
        binder.bindToExtensionPoint(InstallationPayloadConstraint.class, MaximumPayloadForRobot.class);
        binder.bindToExtensionPoint(InstallationPayloadConstraint.class, MinimumPayloadForRobot.class);
        binder.bindClass(SelectedTCPSettings.class, SelectedTCPSettingsImpl.class);
        binder.bindToExtensionPoint(NamingStrategy.class, TCPNamingStrategy.class);
        // TCPServiceImpl is bound here for TCPService and TcpControllerEventPublisher, and is also
        // contributed below to the UnderWayInstallation and PostSetInstallation extension points,
        // so one class appears under four types.
        binder.bindClass(TCPSettings.class, TCPSettingsImpl.class);
        binder.bindClass(TCPService.class, TCPServiceImpl.class);
        binder.bindClass(TcpControllerEventPublisher.class, TCPServiceImpl.class);
        binder.bindClass(TCPReferenceOwnerManager.class, TCPReferenceOwnerManagerImpl.class);
        binder.bindToExtensionPoint(ReferenceHandlingStrategyImpl.class, TCPReferenceHandlingStrategy.class);
        binder.bindToExtensionPoint(UnderWayInstallation.class, TCPServiceImpl.class);
        binder.bindToExtensionPoint(PostSetInstallation.class, TCPServiceImpl.class);
        binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class, TCPSettingsConversionStrategy.class);
        // ViewComponent gets several bindClass calls: TcpReferenceView always, then one reference
        // view for G5 or three views in the other branch below.
        binder.bindClass(ViewComponent.class, TcpReferenceView.class);
        binder.bindClass(DomainComponent.class, TcpReferenceComponent.class);
        binder.bindClass(ConversionStrategy.class, TcpReferencePersist.class);
        binder.bindClass(RenderingStrategy.class, TCPRenderingStrategy.class);
        binder.bindClass(DefaultMutableTreeNode.class, SetupTcpPositionTreeNode.class);

        // The generation comes from the activator's base class. Only G5 takes the first branch;
        // every other generation, not just G3, takes the else branch.
        if (Activator.getGeneration() == GenerationService.Generation.G5) {
            binder.bindToExtensionPoint(CardPanelMappedContribution.class, G5TCPMapping.class);
            binder.bindClass(CardPanel.class, G5TCPConfigurationTab.class);
            binder.bindClass(ViewComponent.class, G5TcpReferenceView.class);

            // The G5 payload footer panel is added only while the PAYLOAD_OBJECTS feature is
            // inactive, so turning that feature on drops this footer contribution.
            if (FeatureToggle.isInactive("PAYLOAD_OBJECTS")) {
                binder.bindToExtensionPoint(FooterExtension.class, G5PayloadPanel.class);
            }
        } else {
            binder.bindToExtensionPoint(CardPanelMappedContribution.class, G3TCPMapping.class);
            // Here the tab class is bound both as TCPConfigurationTab and as an AddToViewExtension
            // contribution. The G5 branch binds its tab as CardPanel and makes no
            // AddToViewExtension contribution.
            binder.bindClass(TCPConfigurationTab.class, G3TCPConfigurationTab.class);
            binder.bindToExtensionPoint(AddToViewExtension.class, G3TCPConfigurationTab.class);
            binder.bindClass(ViewComponent.class, G3TcpReferenceView.class);
            binder.bindClass(ViewComponent.class, G3InitializeRobotPayloadView.class);
            binder.bindClass(ViewComponent.class, G3ConfigureTcpFromInitializeRobot.class);
            // The installation tree icon provider is contributed only on the non-G5 path.
            binder.bindToExtensionPoint(G3InstallationIconTreeNode.class, G3TCPIconTreeNodeProvider.class);
        }
    }

    @Override
    public void load(Builder builder) {
        // The event manager and the listener both come from the builder; the listener's @Inject
        // constructor receives the ControllerInterface and the InstallationComponentLookup.
        EventManager eventManager = builder.get(EventManager.class);
        // Registered under the InstallationChangesToControllerListener type with
        // addStrongListener; nothing else here keeps a reference to this instance, so the
        // registration is its only holder.
        eventManager.addStrongListener(InstallationChangesToControllerListener.class, builder.get(InstallationChangesToControllerListenerImpl.class));
    }
}
