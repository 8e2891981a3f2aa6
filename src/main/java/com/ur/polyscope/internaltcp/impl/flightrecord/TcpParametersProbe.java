package com.ur.polyscope.internaltcp.impl.flightrecord;

public class TcpParametersProbe implements com.ur.polyscope.flightrecorder.FlightRecorderProbe, com.ur.polyscope.pin.rtde.RTDESubscriber {}
