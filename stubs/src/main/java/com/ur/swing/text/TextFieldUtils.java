// Stands in for the host GUI.
package com.ur.swing.text;

import com.ur.swing.validation.ValidationStrategy;
import javax.swing.AbstractButton;

public class TextFieldUtils { public static void bindTextPicker(AbstractButton b, TextHolder h, ValidationStrategy v) { } }
