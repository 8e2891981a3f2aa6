package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.lang.PrimitiveUtils;

/**
 * The payload checks of PayloadValidationStrategy, for a field's warnings: callers use soft
 * limits. A valid payload of zero also warns, with the rememberPayloadWarning text.
 */
public class PayloadWarningValidationStrategy extends PayloadValidationStrategy {

    @Override
    public String getErrorMessage(String text) {
        String message = super.getErrorMessage(text);
        if (message == null && PrimitiveUtils.parseDouble(text, Double.NaN) == 0) {
            return textResource().rememberPayloadWarning();
        }
        return message;
    }
}
