/*
 * Checks under generation g3 that the initialize screen's Configure TCP button opens the TCP
 * configuration card inside a wrapper with a back button, with both teach buttons hidden, and that
 * the click changes nothing while the installation privilege is locked. Each test starts a new
 * host, makes a plain card current, builds the initialize screen on the same flip manager and
 * looks the button up by its key.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InitializeScreen;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.swing.CardPanel;
import com.ur.swing.StackFlipManager;
import com.ur.swing.card.NavigateBackWrapper;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** G3: the initialize screen's Configure TCP button, gated by the installation privilege. */
class G3ConfigureTcpFromInitializeRobotTest {
    private StackFlipManager flip;
    private CardPanel before;
    private AbstractButton configure;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("polyscope.generation", "g3");
        GuiceBuilder builder = Host.start();
        flip = new StackFlipManager(builder);
        before = new CardPanel();
        flip.register(before);
        // The placeholder card must be current before the click, so that both the way back and a
        // refused click can be checked against it with assertSame.
        flip.switchTo(CardPanel.class, null, false);
        InitializeScreen.create(builder, flip);
        configure = (AbstractButton) builder.get(ViewComponent.class, "g3-initialize-robot-configure-tcp").asComponent();
    }

    @Test
    void configureTcpShowsTheTcpScreenWithoutTeachingAndAWayBack() {
        configure.doClick();
        assertTrue(flip.getCurrent() instanceof NavigateBackWrapper);
        assertFalse(find(flip.getCurrent(), TCPConfigurationTab.TEACH_POSITION).isVisible());
        assertFalse(find(flip.getCurrent(), TCPConfigurationTab.TEACH_ORIENTATION).isVisible());

        find(flip.getCurrent(), NavigateBackWrapper.BACK).doClick();
        assertSame(before, flip.getCurrent());
    }

    @Test
    void aLockedInstallationPrivilegeRefusesIt() {
        // System properties are shared by the whole JVM, so the lock is cleared in finally;
        // otherwise later tests in the same run would see a locked button.
        System.setProperty("polyscope.lock.installation", "true");
        try {
            configure.doClick();
            assertSame(before, flip.getCurrent());
        } finally {
            System.clearProperty("polyscope.lock.installation");
        }
    }

    /**
     * Depth-first search for the first AbstractButton with this name. A component that is not a
     * button is searched into even when the name matches, and null comes back when nothing
     * matches.
     */
    private static AbstractButton find(Container container, String name) {
        for (Component c : container.getComponents()) {
            AbstractButton b = c instanceof AbstractButton && name.equals(c.getName()) ? (AbstractButton) c
                    : c instanceof Container ? find((Container) c, name) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
