package com.ur.polyscope.internaltcp.impl.payload.usecases;

public class PayloadValidationFactory implements com.ur.swing.validation.PayloadValidation {}
