/*
 * Defines the two TCP.TCPPreset choices, USE_TOOL_FLANGE and USE_ACTIVE_TCP.
 */
package com.ur.polyscope.internaltcp.impl.tcp.entities;

import com.ur.polyscope.internaltcp.core.TCP;

public enum G3TCPPreset implements TCP.TCPPreset {
    USE_TOOL_FLANGE,
    USE_ACTIVE_TCP
}
