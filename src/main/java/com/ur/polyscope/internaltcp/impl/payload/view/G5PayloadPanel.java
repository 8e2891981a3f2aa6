/*
 * Shows the initialize-robot footer card. It places an editable field for the robot's active
 * payload next to a read-only label for the installation payload, below an explanatory warning.
 * The constructor registers with the presenter and lays out the card through a form builder. The
 * presenter fills both values through setPayload. Card enter and exit are forwarded to the
 * presenter, and action events from the field go to an InitializePayloadOnComplete listener.
 */
package com.ur.polyscope.internaltcp.impl.payload.view;

import static com.ur.polyscope.internaltcp.internal.ImageResource.formWarning;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.g5.G5LookAndFeel.BETWEEN_CARD_COLOR;
import static com.ur.util.swing.HTML.fontBold;
import static com.ur.util.swing.HTML.html;

import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.usecases.InitializePayloadOnComplete;
import com.ur.polyscope.internaltcp.impl.payload.usecases.PayloadPresenter;
import com.ur.polyscope.internaltcp.impl.payload.usecases.PayloadView;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.ValueConverter;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;

@Extension("InitializeRobot")
public class G5PayloadPanel extends JPanel implements FooterExtension, PayloadView, EnterExitCard {

    /**
     * An instance converter despite its constant-style name; setPayload uses it to turn the
     * installation payload into text.
     */
    private final ValueConverter<String, Weight> WEIGHT_CONVERTER = UnitsValueConverterFactory.getWeightConverter();
    private final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider;
    private final PayloadPresenter presenter;
    private NumberField currentPayload;
    /**
     * A JLabel subclass whose setText appends the unit and styling to whatever value it is given.
     */
    private JLabel installationPayload;

    @Inject
    G5PayloadPanel(ViewContext context,
            Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
            PayloadPresenter presenter) {
        this.payloadValidationStrategyProvider = payloadValidationStrategyProvider;
        this.presenter = presenter;
        this.presenter.setView(this);

        final TextResource textResource = context.getTextResource(TextResource.class);
        final URFontFactory fontFactory = context.getFontFactory();

        // In the last row, columns 1 and 3 hold spacers and columns 2 and 4 hold the field and
        // label, matching the two column groups. getCurrentPayload is evaluated before
        // getInstallationPayload in this chain.
        context.createFormBuilder()
                .component(getActivePayloadExplanation(textResource, fontFactory), SPAN_5_COLUMNS, SPAN_2_ROWS)
                .end(2)
                .end(2)
                .spacer()
                .label(textResource.activePayload(), SPAN_2_COLUMNS)
                .label(textResource.installationPayload(), SPAN_2_COLUMNS)
                .end()
                .spacer()
                .component(getCurrentPayload(fontFactory))
                .spacer()
                .component(getInstallationPayload())
                .end()
                .groupColumns(1, 3, 5)
                .groupColumns(2, 4)
                .setOnPanel(this);

        setBorder(new CardBorder(textResource.Payload()));
        final HelpIdAssigner assigner = context.getHelpIdAssigner();
        // currentPayload already exists here because the builder chain created it.
        assigner.assignHelpId(currentPayload, "gui:initialization_screen_payload_and_installation");
    }

    @Override
    public JComponent createFooter() {
        // The panel tags itself with a placement client property and returns itself as the footer.
        putClientProperty("placement", 0);
        return this;
    }

    @Override
    public void enter(Object object) {
        presenter.enter();
    }

    @Override
    public Object exit() {
        presenter.exit();
        return null;
    }

    private JLabel getInstallationPayload() {
        if (installationPayload == null) {
            installationPayload = new JLabel("0.00") {
                @Override
                public void setText(String text) {
                    // The "kg" fallback applies only before the field exists; the label's initial
                    // "0.00" already gets the field's unit because the builder creates the field
                    // first.
                    String unit = currentPayload == null ? "kg" : currentPayload.getUnit();
                    // Wraps the value in bold 16px text followed by the unit, e.g. "1.50" becomes
                    // a bold 1.50 followed by " kg".
                    String full = html("<span style=\"font-size: 16px\">" + fontBold(text) + "</span> " + unit);

                    super.setText(full);

                }
            };

        }
        return installationPayload;
    }

    @Override
    public void setPayload(PayloadPresenter.PayloadViewModel payloadViewModel) {
        // Enabled state is only touched when it differs from the model's flag.
        if (currentPayload.isEnabled() != payloadViewModel.activePayloadEnabled) {
            currentPayload.setEnabled(payloadViewModel.activePayloadEnabled);
        }
        // A null active payload shows the same placeholder as the G3 view.
        if (payloadViewModel.activePayload == null) {
            currentPayload.setText(NO_ACTIVE_PAYLOAD_RECEIVED);
        } else {
            currentPayload.setValue(payloadViewModel.activePayload);
        }
        // The model weight is converted to text, parsed back to a double and reformatted with the
        // converter's format; Double.parseDouble throws NumberFormatException if that text is not
        // a plain number.
        String installationPayloadText = WEIGHT_CONVERTER.fromModel(payloadViewModel.installationPayload);
        String formattedPayload = WEIGHT_CONVERTER.getFormat().format(Double.parseDouble(installationPayloadText));
        installationPayload.setText(formattedPayload);
    }

    private JTextField getCurrentPayload(URFontFactory fontFactory) {
        if (currentPayload == null) {
            currentPayload = new NumberField(UnitsValueConverterFactory.getWeightConverter());
            currentPayload.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
            currentPayload.addActionListener(new InitializePayloadOnComplete(currentPayload, payloadValidationStrategyProvider));
            // Restricts the field to positive numbers.
            currentPayload.setMode(Mode.PositiveNumbers);
            // Hard validation uses a provider instance with its own limit setting; the separate
            // soft instance below only produces warnings.
            currentPayload.setErrorValidationStrategy(payloadValidationStrategyProvider.get());

            final PayloadValidationStrategy soft = payloadValidationStrategyProvider.get();
            soft.setHardLimits(false);
            currentPayload.setWarningValidationStrategy(soft);
        }
        return currentPayload;
    }

    private JPanel getActivePayloadExplanation(TextResource textResource, URFontFactory fontFactory) {
        JPanel result = new JPanel(new BorderLayout());
        // The outer empty border gives margins, and the inner one-pixel line frames the
        // explanation.
        result.setBorder(new CompoundBorder(
                BorderFactory.createEmptyBorder(10,7,5,15),
                BorderFactory.createLineBorder(BETWEEN_CARD_COLOR,1)));
        // The text is wrapped in HTML so that it can wrap across lines, with the warning icon at
        // the leading side.
        JLabel explanation = new JLabel(html(textResource.activePayloadExplanation()), formWarning(), SwingConstants.LEADING);
        explanation.setBorder(BorderFactory.createEmptyBorder(0,12,0,15));
        explanation.setFont(fontFactory.getRelativeFont(URFontFactory.Style.ITALIC, URFontFactory.Size.SMALL));
        explanation.setIconTextGap(15);
        result.add(explanation);
        return result;
    }

}
