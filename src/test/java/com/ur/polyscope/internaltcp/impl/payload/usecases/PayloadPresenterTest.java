/*
 * Tests how the active payload on the initialize screens reaches the user: it is fetched from the
 * controller when a view is entered, and an edit is sent back. Both the g5 footer panel and the g3
 * view are covered. PayloadPresenter is also driven directly. With no controller it shows the
 * installation payload; otherwise it fetches the controller's payload on another thread, and once
 * a fetch is done further updates show nothing until the payload changes after a mode change.
 * Waits poll the Swing thread because the fetches finish asynchronously.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.RobotState;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InitializeScreen;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.payload.view.G5PayloadPanel;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.StackFlipManager;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.number.NumberField;
import com.ur.view.constants.dev.RobotMode;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The initialize screen's active payload: fetched from the controller on each visit, edited and
 * sent back.
 */
class PayloadPresenterTest {
    private GuiceBuilder builder;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("polyscope.generation", "g5");
        builder = Host.start();
        // Every test starts with the controller holding 1.2 kg.
        ControllerSocketSender.sendSetToolPayload(1.2);
    }

    @Test
    void theG5FooterShowsTheControllersPayloadOnEachVisitAndSendsAnEditedOne() throws Exception {
        G5PayloadPanel footer = find(InitializeScreen.create(builder, new StackFlipManager(builder)), G5PayloadPanel.class);
        NumberField active = find(footer, NumberField.class);
        footer.enter(null);
        // The value arrives from a background fetch, so the test waits for it instead of reading
        // it at once.
        await(() -> active.getValue() instanceof Weight && ((Weight) active.getValue()).asDouble() == 1.2);

        active.setText("2.0");
        active.postActionEvent();
        assertEquals(2.0, SimulatedRobot.get().getPayloadMass(), 1e-9);
        footer.exit();

        // The controller's payload is changed between visits, and entering again must show the new
        // 2.25.
        ControllerSocketSender.sendSetToolPayload(2.25);
        footer.enter(null);
        await(() -> active.getValue() instanceof Weight && ((Weight) active.getValue()).asDouble() == 2.25);
        footer.exit();
    }

    @Test
    void theG3ViewShowsTheControllersPayloadAndSendsAnEditedOne() throws Exception {
        // A second host is started for g3 and replaces the builder, so the controller is set to
        // 1.2 again for it.
        System.setProperty("polyscope.generation", "g3");
        builder = Host.start();
        ControllerSocketSender.sendSetToolPayload(1.2);
        ViewComponent view = builder.get(ViewComponent.class, "g3-initialize-robot-payload");
        NumberField active = find(view.asComponent(), NumberField.class);
        ((EnterExitCard) view).enter(null);
        await(() -> active.getValue() instanceof Weight && ((Weight) active.getValue()).asDouble() == 1.2);

        active.setText("2.5");
        active.postActionEvent();
        assertEquals(2.5, SimulatedRobot.get().getPayloadMass(), 1e-9);
        ((EnterExitCard) view).exit();
    }

    @Test
    void withoutControllerTheInstallationPayloadIsShownOtherwiseTheControllersIsFetched() throws Exception {
        PayloadPresenter presenter = builder.get(PayloadPresenter.class);
        // A CopyOnWriteArrayList records every view model, since the fetch thread adds to it while
        // the test reads it.
        List<PayloadPresenter.PayloadViewModel> shown = new CopyOnWriteArrayList<>();
        presenter.setView(shown::add);
        RobotState state = RobotState.getLatestRobotState();
        state.robotMode = RobotMode.NO_CONTROLLER;
        presenter.update(state);
        // The no-controller view model is read at once, without waiting, and shows the
        // installation payload, which is zero.
        assertEquals(0.0, shown.get(0).activePayload.asDouble(), 1e-9, "the installation payload");

        state.robotMode = RobotMode.RUNNING;
        presenter.update(state);
        // In RUNNING mode a second view model comes from the fetch, holding the controller's 1.2
        // next to the installation's 0.0.
        await(() -> shown.size() == 2);
        assertEquals(1.2, shown.get(1).activePayload.asDouble(), 1e-9);
        assertEquals(0.0, shown.get(1).installationPayload.asDouble(), 1e-9);
        // The fetch thread is joined so that the presenter's wait is already set before the
        // updates below are counted.
        joinFetch();

        presenter.update(state);
        state.robotMode = RobotMode.POWER_OFF;
        for (int i = 0; i < 4; i++) {
            presenter.update(state);
        }
        ControllerSocketSender.sendSetToolPayload(3.0);
        presenter.update(state);
        await(() -> shown.size() == 3);
        // The updates after the join show nothing, so the third view model can only come from the
        // update that follows the change to 3.0.
        assertEquals(3.0, shown.get(2).activePayload.asDouble(), 1e-9, "no fetch but on a mode change, four updates after the last");
    }

    /**
     * Polls up to 250 times with 20 ms pauses, about five seconds, and flushes the Swing event
     * queue each round so that queued view updates land; then asserts the condition.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Joins the payload fetch, which sets the presenter's wait after it has shown its value. */
    private static void joinFetch() throws InterruptedException {
        // Threads are found by a stack frame whose class name ends in FetchPayloadRunner, and each
        // one is joined for up to five seconds.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.stream(thread.getValue()).anyMatch(f -> f.getClassName().endsWith("FetchPayloadRunner"))) {
                thread.getKey().join(5000);
            }
        }
    }

    /**
     * Depth-first search by type that tests each child's own type before searching inside it, and
     * returns null if nothing matches.
     */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
