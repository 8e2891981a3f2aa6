package com.ur.polyscope.internaltcp.impl.tcp.usecases;

public interface InstallationChangesToControllerListener { void tcpSettingsChanged(com.ur.polyscope.internaltcp.domain.TCPSettings s); void toolPayloadChanged(com.ur.polyscope.internaltcp.domain.TCPSettings s); }
