/*
 * Defines the two TCP.TCPPreset choices, IGNORE_ACTIVE_TCP and USE_ACTIVE_TCP.
 */
package com.ur.polyscope.internaltcp.impl.tcp.entities;

import com.ur.polyscope.internaltcp.core.TCP;

public enum G5TCPPreset implements TCP.TCPPreset {
    IGNORE_ACTIVE_TCP,
    USE_ACTIVE_TCP
}
