/*
 * Builds the payload estimation wizard from an intro page, four pose-selection pages and a
 * finishing page. All five data pages share one PayloadEstimationModel, and the four pose pages
 * also share one 3D canvas. The caller passes a PayloadEstimationWizardCallback through enter
 * before the wizard runs. On finish, that callback receives the payload and centre of gravity held
 * in the shared model; on cancel it is told of the cancellation.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationModel;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.G5WizardCardPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PayloadEstimationWizardCardPanel extends G5WizardCardPanel {

    /**
     * Stays null unless enter received a PayloadEstimationWizardCallback, in which case finish and
     * cancel skip the notification.
     */
    private PayloadEstimationWizardCallback callback;

    /**
     * One model per panel, shared by reference with every pose page and the finalise page, so
     * results gathered on earlier pages are visible when finishing.
     */
    private PayloadEstimationModel model = new PayloadEstimationModel();

    @Inject
    public PayloadEstimationWizardCardPanel(ViewContext viewContext,
                                            VisualizerFactory visualizerFactory,
                                            Provider<TCPControllerRPC> providerControllerRPC,
                                            PositionRequester positionRequester,
                                            MoveRequester moveRequester) {

        super(viewContext.getTextResource(TextResource.class).payloadEstimation());
        final TextResource tr = viewContext.getTextResource(TextResource.class);
        List<AbstractWizardPage> pageList = new ArrayList<AbstractWizardPage>();

        // A single canvas is created here and handed to all four pose pages rather than one per
        // page.
        Component robotCanvas3D = visualizerFactory.createCanvas();
        visualizerFactory.setDebugName(robotCanvas3D, "Payload Estimation 3D Canvas");

        pageList.add(new TextAndImageWizardPage(tr.payloadEstimationWizardIntroTitle(),
                tr.payloadEstimationWizardIntroDescription(), ImageResource.payloadEstimation()));

        // The integer argument 0 to 3 is the pose index within the shared model, and each pose
        // page uses a different one.
        pageList.add(new PayloadEstimationSelectPoseWizardPage(tr.payloadEstimationWizardStep1Title(),
                viewContext, visualizerFactory, robotCanvas3D, tr.payloadEstimationWizardStep1Description(), this, model, 0, providerControllerRPC, positionRequester, moveRequester));

        pageList.add(new PayloadEstimationSelectPoseWizardPage(tr.payloadEstimationWizardStep2Title(),
                viewContext, visualizerFactory, robotCanvas3D, tr.payloadEstimationWizardStep2Description(), this, model, 1, providerControllerRPC, positionRequester, moveRequester));

        pageList.add(new PayloadEstimationSelectPoseWizardPage(tr.payloadEstimationWizardStep3Title(),
                viewContext, visualizerFactory, robotCanvas3D, tr.payloadEstimationWizardStep3Description(), this, model, 2, providerControllerRPC, positionRequester, moveRequester));

        pageList.add(new PayloadEstimationSelectPoseWizardPage(tr.payloadEstimationWizardStep4Title(),
                viewContext, visualizerFactory, robotCanvas3D, tr.payloadEstimationWizardStep4Description(), this, model, 3, providerControllerRPC, positionRequester, moveRequester));

        pageList.add(new PayloadEstimationFinaliseWizardPage(tr.payloadEstimationWizardFinishTitle(),
                tr, model));


        // Icons are added before setPageList so the list is complete when the wizard takes it.
        addDummyIconsToPages(pageList);
        setPageList(pageList);

        // The help id is tied to this whole panel, not to individual pages.
        viewContext.getHelpIdAssigner().assignHelpId(this, "gui:installation:tcp:payload:estimation:wizard");
    }

    @Override
    public void enter(Object context) {
        // Contexts of any other type are ignored and leave any earlier callback in place.
        if (context instanceof PayloadEstimationWizardCallback) {
            callback = (PayloadEstimationWizardCallback) context;
        }
    }

    @Override
    protected void completedActionPerformed() {
        // The model is cleared before the base completion runs, so a later run of the same panel
        // starts with no values left from the previous estimation.
        model.clear();
        super.completedActionPerformed();
    }

    @Override
    protected void finishActionPerformed(ActionEvent e) {
        if (callback != null) {
            // Reads the payload and centre of gravity at finish time, before the base finish
            // handling runs.
            callback.onOk(model.getPayload(), model.getCog());
        }

        super.finishActionPerformed(e);
    }

    @Override
    protected void cancelActionPerformed(ActionEvent e) {
        if (callback != null) {
            callback.onCancel();
        }

        super.cancelActionPerformed(e);
    }
}
