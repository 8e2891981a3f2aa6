package com.ur.polyscope.internaltcp.domain;

public class TCPReferenceOwnerManagerImpl implements com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager {}
