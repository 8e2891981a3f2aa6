package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.PositionRequester;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;

/**
 * A teach panel of the TCP screen, shown as a card while its teach is active. The panel ends the
 * teach itself, on Set and on Cancel alike: it turns inactive and then tells the callback that the
 * teach is complete. Set hands the result to the callback first, and is refused (the teach goes on)
 * while there is no result.
 */
public abstract class TCPTeachPanelBase extends JPanel {

    protected final TCPTeachCallback callback;
    protected final TextResource textResource;
    protected final PositionRequester positionRequester;
    /** The subclass's own controls, between the title and the state. */
    protected final JPanel content = new JPanel(new GridLayout(0, 1, 0, 4));
    /** The overall state of the teach. */
    protected final JLabel stateLabel = new JLabel(" ");
    /** The calculated result, or Undefined. */
    protected final JLabel resultLabel = new JLabel(" ");
    protected final JButton setButton;
    protected final JButton cancelButton;
    private boolean active;

    protected TCPTeachPanelBase(TCPTeachCallback callback, TextResource textResource,
                                PositionRequester positionRequester, String title, String description) {
        super(new BorderLayout(0, 8));
        this.callback = callback;
        this.textResource = textResource;
        this.positionRequester = positionRequester;
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(new JLabel("<html><div style='width:210px'><b>" + title + "</b><br><br>" + description
                + "</div></html>"), BorderLayout.NORTH);
        JPanel top = new JPanel(new BorderLayout());
        top.add(content, BorderLayout.NORTH);
        add(top, BorderLayout.CENTER);

        setButton = new JButton(textResource.Set());
        setButton.addActionListener(e -> {
            if (apply()) {
                end();
            }
        });
        cancelButton = new JButton(textResource.Cancel());
        cancelButton.addActionListener(e -> end());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        buttons.add(setButton);
        buttons.add(cancelButton);
        JPanel south = new JPanel(new GridLayout(0, 1, 0, 4));
        south.add(stateLabel);
        south.add(resultLabel);
        south.add(buttons);
        add(south, BorderLayout.SOUTH);
    }

    public boolean isActive() {
        return active;
    }

    /** Starting a teach (inactive to active) begins it afresh, without the points of the last one. */
    public void setActive(boolean b) {
        if (b && !active) {
            clear();
        }
        active = b;
        refresh();
    }

    /** Called each time the TCP screen is entered: the points and results are shown anew. */
    public void enter() {
        refresh();
    }

    private void end() {
        setActive(false);
        callback.teachComplete();
    }

    /** Asks the user for a flange pose; the accepted pose goes to onPose and the panel is refreshed. */
    protected void requestPoint(String title, Pose6d initial, Consumer<Pose6d> onPose) {
        positionRequester.requestPose(title, initial, pose -> {
            onPose.accept(pose);
            refresh();
        });
    }

    /** Forgets the points of the last teach. */
    protected abstract void clear();

    /** Shows the points, the state and the result. */
    protected abstract void refresh();

    /** Hands the result to the callback; false (after telling the user why) when there is none. */
    protected abstract boolean apply();

    /** A vector for display, scaled to the unit, with that many decimals. */
    static String format(Vector3d v, double scale, int decimals, String unit) {
        double[] values = {v.x * scale, v.y * scale, v.z * scale};
        StringBuilder text = new StringBuilder();
        for (double value : values) {
            // Rounded first, so a value that rounds to zero shows no minus sign.
            double rounded = Math.round(value * Math.pow(10, decimals)) / Math.pow(10, decimals) + 0.0;
            text.append(String.format(Locale.ROOT, "%." + decimals + "f, ", rounded));
        }
        return text.substring(0, text.length() - 2) + " " + unit;
    }
}
