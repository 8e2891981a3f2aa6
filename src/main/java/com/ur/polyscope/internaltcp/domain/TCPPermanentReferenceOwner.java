package com.ur.polyscope.internaltcp.domain;

public class TCPPermanentReferenceOwner implements com.ur.reference.ReferenceOwner { public boolean hasRealOwner() { return false; } public String getKey() { return null; } }
