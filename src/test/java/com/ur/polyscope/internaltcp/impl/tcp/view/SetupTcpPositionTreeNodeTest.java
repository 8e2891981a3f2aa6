/*
 * Checks under generation g3 that the tree node keyed setup-tcp-position is labelled TCP
 * Configuration and opens the G3 TCP configuration card. It also checks that the node's icon
 * extension shows a warning and an icon until a payload of 1.2 is committed on the tab, and then
 * neither. The node, the icon extension and the tab all come from the one injector that Host.start
 * builds, so the test passes only if the edit on the tab reaches the icon's state.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.G3TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.polyscope.viewfacade.lang.G3InstallationIconTreeNode;
import com.ur.swing.IconProvider;
import com.ur.swing.card.GetCardClass;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.number.NumberField;

import java.awt.Component;
import java.awt.Container;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** G3: the installation tree's "TCP Configuration" node, its card and its payload warning. */
class SetupTcpPositionTreeNodeTest {

    @Test
    @SuppressWarnings("unchecked")
    void theNodeOpensTheG3TabAndWarnsWhileThePayloadIsZero() throws Exception {
        System.setProperty("polyscope.generation", "g3");
        GuiceBuilder builder = Host.start();
        DefaultMutableTreeNode node = builder.get(DefaultMutableTreeNode.class, "setup-tcp-position");
        assertEquals("TCP Configuration", node.toString());
        assertEquals(G3TCPConfigurationTab.class, ((GetCardClass) node).getCardClass());

        // The icon extension is chosen by the tree node class it declares, matched against this
        // node instance; orElseThrow fails the test if no extension claims the node.
        G3InstallationIconTreeNode icon = builder.getExtensions(G3InstallationIconTreeNode.class).stream()
                .filter(i -> i.getTreeNode().isInstance(node)).findFirst().orElseThrow();
        assertTrue(icon.hasWarning());
        assertNotNull(((IconProvider<Object>) icon).getIcon(node));

        G3TCPConfigurationTab tab = (G3TCPConfigurationTab) builder.getExtensions(AddToViewExtension.class).stream()
                .filter(G3TCPConfigurationTab.class::isInstance).findFirst().orElseThrow().create();
        // The tab is entered, with a null argument, before its payload field is looked up and
        // edited.
        tab.enter(null);
        NumberField payload = (NumberField) find(tab, TCPConfigurationTab.TOOL_PAYLOAD);
        payload.setText("1.2");
        // Setting the text does not notify the field's action listeners; postActionEvent fires the
        // action event, as pressing Enter would, so the payload is committed.
        payload.postActionEvent();
        assertFalse(icon.hasWarning());
        assertNull(((IconProvider<Object>) icon).getIcon(node));
    }

    /**
     * Depth-first search that returns the first component of any type with this name, or null when
     * none has it.
     */
    private static Component find(Container parent, String name) {
        for (Component child : parent.getComponents()) {
            Component found = name.equals(child.getName()) ? child
                    : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
