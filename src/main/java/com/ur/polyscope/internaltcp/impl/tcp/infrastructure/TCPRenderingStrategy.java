/*
 * Supplies combo box labels, the selected-TCP icon and error flags for TCP entries. Text is chosen
 * by value type: a TCP name, a NameReference key, a preset label, a contributed heading name, or
 * else the label provider. Every label is cut to fit 350 pixels in the combo box font. Only the
 * TCP currently selected in TCPSettings gets an icon, and only when icons are enabled.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.entities.G3TCPPreset;
import com.ur.polyscope.internaltcp.impl.tcp.entities.G5TCPPreset;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.reference.NameReference;
import com.ur.swing.LabelProvider;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.UIManager;

@HasKey("tcp-renderer")
public class TCPRenderingStrategy implements RenderingStrategy {

    /**
     * createWithoutIcon takes its labels from this static resource instead of a constructor
     * argument.
     */
    @Inject
    private static TextResource defaultResource = new TextResourceImpl(Locale.ENGLISH);
    private static final String TRUNCATE_SUFFIX = "...";
    private static final int MAX_WIDTH = 350;

    private final FontMetrics fontMetrics;
    private final InstallationComponentLookup installationLookupService;
    private final boolean withIcon;
    private final Map<TCP.TCPPreset, String> tcpPresetMap;
    /**
     * Replaced only by a non-null provider from createWithoutIcon.
     */
    private LabelProvider<Object> labelProvider = new DefaultLabelProvider();

    @Inject
    public TCPRenderingStrategy(InstallationComponentLookup installationLookupService, TextResource textResource) {
        this(installationLookupService, textResource, true);

    }

    public TCPRenderingStrategy(InstallationComponentLookup installationLookupService,
                                TextResource textResource,
                                boolean withIcon) {
        this.installationLookupService = installationLookupService;
        this.withIcon = withIcon;
        // Measures text with the look-and-feel's combo box font, so truncation matches what the
        // combo shows.
        this.fontMetrics = new JComboBox().getFontMetrics(UIManager.getFont("ComboBox.font"));
        this.tcpPresetMap = createTCPPresetMap(textResource);
    }

    public static  RenderingStrategy createWithoutIcon(InstallationComponentLookup lookupService, LabelProvider<Object> labelProvider) {
        TCPRenderingStrategy result = new TCPRenderingStrategy(lookupService, defaultResource, false);
        result.setAlternativeLabelProvider(labelProvider);
        return result;
    }

    private void setAlternativeLabelProvider(LabelProvider<Object> labelProvider) {
        if (labelProvider != null) {
            this.labelProvider = labelProvider;
        }
    }

    private Map<TCP.TCPPreset, String> createTCPPresetMap(TextResource textResource) {
        final Map<TCP.TCPPreset, String> result = new HashMap<TCP.TCPPreset, String>();
        // The G3 and G5 USE_ACTIVE_TCP presets map to the same label text.
        result.put(G5TCPPreset.IGNORE_ACTIVE_TCP ,textResource.IgnoreActiveTCP());
        result.put(G5TCPPreset.USE_ACTIVE_TCP, textResource.UseActiveTCP());
        result.put(G3TCPPreset.USE_TOOL_FLANGE, textResource.UseToolFlange());
        result.put(G3TCPPreset.USE_ACTIVE_TCP, textResource.UseActiveTCP());
        return result;
    }

    public String getText(Object value) {
        String result = "";
        // Checks run in this order: TCP, NameReference, preset, heading, any other non-null value.
        // Null yields "".
        if (value instanceof TCP) {
            result = ((TCP) value).getName();
        } else if (value instanceof NameReference) {
            result = ((NameReference)value).getKey();
        } else if (value instanceof TCP.TCPPreset) {
            result = tcpPresetMap.get(value);
        } else if (value instanceof ContributedHeading) {
            result = ((ContributedHeading) value).getDisplayName();
        } else if (value != null) {
            result = labelProvider.getText(value);
        }
        return truncate(result);
    }

    private String truncate(String text) {
        if (fontMetrics == null) {
            return text;
        }
        // Each pass drops three characters, or four if the text already ends in "...", then
        // appends "...". So "ABCDEFG" becomes "ABCD..." (same length), then "ABC...", losing one
        // original character per further pass until the width fits.
        while (fontMetrics.stringWidth(text) > MAX_WIDTH) {
            int symbolsToCut = TRUNCATE_SUFFIX.length() + (text.endsWith(TRUNCATE_SUFFIX) ? 1 : 0);
            text = text.substring(0, text.length() - symbolsToCut) + TRUNCATE_SUFFIX;
        }
        return text;
    }

    public Icon getIcon(Object value) {
        // The value is compared with the selection read fresh from TCPSettings on each call.
        if (withIcon && EqualsUtil.equals(value, installationLookupService.getComponent(TCPSettings.class).getSelectedTCP_Old())) {
            return ImageResource.defaultIconSelected();
        }
        return null;
    }

    public boolean hasError(Object value) {
        // Headings, null, unresolved values and any other type that is neither a TCP nor a preset
        // are all flagged as errors.
        if ((getTCP(value) == null)
                && !(value instanceof TCP.TCPPreset)) {
            // If it's not a preset and no TCP, show error
            return true;
        }
        return false;
    }

    private TCP getTCP(Object value) {
        if (value instanceof TCP) {
            return (TCP)value;

        } else if (value instanceof NameReference) {
            // A NameReference counts as a TCP only when dereferencing gives a non-null result.
            return (TCP) ((NameReference)value).dereference();
        }
        return null;
    }

    private static class DefaultLabelProvider implements LabelProvider<Object> {

        @Override
        public String getText(Object element) {
            // getText calls this only for non-null values, so element is never null here.
            return element.toString();
        }
    }
}
