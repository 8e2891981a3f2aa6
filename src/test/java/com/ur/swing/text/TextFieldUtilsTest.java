package com.ur.swing.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.CardPanel;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** The rename picker of the TCP tab: used or empty names are refused, a new one renames the TCP. */
class TextFieldUtilsTest {

  @Test
  void renameRefusesUsedAndEmptyNamesAndRenamesWithANewOne() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    CardPanel tab = builder.get(CardPanel.class, "tcp-tab-view");
    tab.enter(null);
    ((AbstractButton) find(tab, TCPConfigurationTab.ADD_TCP)).doClick();
    AbstractButton rename = (AbstractButton) find(tab, "RENAME_TCP.TCPConfigurationTab");
    TCP added = (TCP) ((JComboBox<?>) find(tab, TCPConfigurationTab.AVAILABLE_TCPS)).getSelectedItem();
    String name = added.getName();

    assertEquals("", TextFieldUtils.pickText(rename, ""));
    assertEquals(builder.get(TextResource.class).nameIsAlreadyUsed(), TextFieldUtils.pickText(rename, "TCP_1"));
    assertEquals(name, added.getName());

    assertNull(TextFieldUtils.pickText(rename, "Gripper"));
    assertEquals("Gripper", added.getName());
  }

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
