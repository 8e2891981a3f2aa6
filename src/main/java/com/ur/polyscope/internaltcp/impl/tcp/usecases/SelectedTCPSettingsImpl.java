package com.ur.polyscope.internaltcp.impl.tcp.usecases;

public class SelectedTCPSettingsImpl implements com.ur.polyscope.tcp.SelectedTCPSettings {}
