package com.ur.polyscope.internaltcp.impl.tcp.usecases;

public interface RequestUpdateOfComponents { void updateComponents(); }
