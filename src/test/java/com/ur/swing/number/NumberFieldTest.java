package com.ur.swing.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPNumberFieldBinder;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.units.UnitsValueConverterFactory;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** A TCP axis field (mm on screen, metres in the model) commits only text within its hard limit. */
class NumberFieldTest {

  @Test
  void axisFieldRefusesTextPastItsErrorStrategyAndCommitsValidText() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    NumberField x = new NumberField(UnitsValueConverterFactory.getLengthConverter());
    AtomicInteger commits = new AtomicInteger();
    builder.get(TCPNumberFieldBinder.class).bindAxis(x, e -> commits.incrementAndGet(), 0.5, TCPConfigurationTab.X_AXIS);

    x.setText("600");
    x.postActionEvent();
    assertEquals(0, commits.get());
    assertFalse(x.isValidValue());
    assertEquals(builder.get(TextResource.class).valueOutOfRange(-500, "mm", 500), x.getToolTipText());

    x.setText("abc");
    x.postActionEvent();
    assertEquals(0, commits.get());

    x.setText("-250");
    x.postActionEvent();
    assertEquals(1, commits.get());
    assertEquals(-0.25, (Double) x.getValue(), 1e-12);
  }
}
