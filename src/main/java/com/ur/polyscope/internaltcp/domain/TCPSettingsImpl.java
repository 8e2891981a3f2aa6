/*
 * Keeps the installation's tool center points (TCPs), which one is selected (tracked by name), and
 * the tool payload. Adding a TCP notifies TCPObserver listeners. Changes to the payload or the
 * selection notify InstallationChangesToControllerListener listeners. getAllTCPs sits under most
 * reads: it creates a default TCP when the list is empty, sorts the shared list in place, and
 * returns an immutable snapshot. getActiveTCP matches the offset in the latest robot state against
 * the stored TCPs and falls back to a shared placeholder. The preamble script writes the selected
 * TCP's transform and then the payload.
 */
package com.ur.polyscope.internaltcp.domain;

import com.google.common.collect.ImmutableList;
import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

public class TCPSettingsImpl implements TCPSettings {
	
	/**
	 * Static, so one placeholder is shared by every instance. It is created on the first unmatched
	 * lookup, and after that only its offset is overwritten.
	 */
	private static TCP undefinedActiveTCP;

	private final TCPFactory tcpFactory;
	/**
	 * getAllTCPs sorts this list in place, so its order can change after any read that goes
	 * through getAllTCPs.
	 */
	private final List<TCP> tcps = Collections.synchronizedList(new ArrayList<TCP>());
	/**
	 * Holds a name, not a reference, so it can name a TCP that no longer exists;
	 * getSelectedTCP_Old then falls back to the first TCP and stores that name here.
	 */
	private String selectedTCPName = null;
	private InstallationPayloadComponent payload = new InstallationPayloadComponent();

	/**
	 * The checks compare exact classes, so any other subclass compares as 0. Example: comparing
	 * TCP "B" with TCPContributed "A" gives -1, so "B" sorts first, because contributed TCPs go
	 * after user-defined ones whatever their names.
	 */
	private static class TCPComparator implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			if (o1.getClass() == TCP.class && o2.getClass() == TCP.class) {
				return ((TCP) o1).getDisplayName().compareTo(((TCP) o2).getDisplayName());
			} else if (o1.getClass() == TCPContributed.class && o2.getClass() == TCPContributed.class) {
				return ((TCP) o1).getDisplayName().compareTo(((TCP) o2).getDisplayName());
			} else if (o1.getClass() == TCPContributed.class && o2.getClass() == TCP.class) {
				return 1; // put URCaps at the end of the list
			} else if (o1.getClass() == TCP.class && o2.getClass() == TCPContributed.class) {
				return -1;
			}
			return 0;
		}
	}
	
	@Inject
	public TCPSettingsImpl(TCPFactory tcpFactory) {
		this.tcpFactory = tcpFactory;
	}	

	@Override
	public DomainComponent getPayload() {
		return payload;
	}
	
	@InstallationChangedEvent
	@Override
	public void setPayload(DomainComponent payloadValue) {
		// An equal value is ignored, so listeners hear only about real changes.
		if (!payload.equals(payloadValue)) {
			// Any DomainComponent that is not an InstallationPayloadComponent fails here with a
			// ClassCastException.
			payload = (InstallationPayloadComponent)payloadValue;
			EventNotificationService.notify(InstallationChangesToControllerListener.class, new NotificationStrategy<InstallationChangesToControllerListener>() {
				@Override
				public void notify(InstallationChangesToControllerListener listener) {
					listener.toolPayloadChanged(TCPSettingsImpl.this);
														
				}
			});
		}		
	}
	
	public Class<?> getType() {
		return TCPSettings.class;
	}

	@Override
	public TCP addNewTCP() {
		TCP newTCP = tcpFactory.create();
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	public TCP addNewTCP(Pose6d offset) {
		TCP newTCP = tcpFactory.create(offset);
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	public TCP addNewTCP(String name, Pose6d offset) {
		TCP newTCP = tcpFactory.create(name, offset);
		addTCP(newTCP);
		return newTCP;
	}

	@Override
	public TCP addNewTCP(String name, Pose6d offset, ContributorInfo contributorInfo) {
		TCP newTCP = tcpFactory.create(name, offset, contributorInfo);
		addTCP(newTCP);
		return newTCP;
	}
	
	@Override
	@InstallationChangedEvent
	public void addTCP(TCP newTCP) {
		tcps.add(newTCP);		
		EventNotificationService.notify(TCPObserver.class, new NotificationStrategy<TCPObserver>() {
			@Override
			public void notify(TCPObserver listener) {
				listener.added(newTCP);
			}
		});

	}
	
	@Override
	@InstallationChangedEvent
	public void removeTCP(final TCP tcp) {
		// Contributed TCPs can always be removed, but a user-defined one only while another
		// user-defined TCP remains, so at least one user-defined TCP is kept. Calling
		// getUserDefinedTCPs sorts tcps, so the indexOf below is a position in the sorted order.
		if (tcp instanceof TCPContributed || getUserDefinedTCPs().size() > 1) {
			int activeTCPIndex = -1;
			if (EqualsUtil.equals(tcp.getName(), selectedTCPName)) {
				activeTCPIndex = tcps.indexOf(tcp);
			}
			tcps.remove(tcp);
			
			tcpFactory.remove(tcp);
			
			/*
			 * If the selected TCP was removed, select the TCP before it (or the first one). If that one is
			 * contributed, search further back for a user defined TCP.
			 */
			if (activeTCPIndex != -1) {
				// Example: removing the selected TCP at index 2 picks index 1 in the shorter list,
				// while removing index 0 keeps 0, which now holds the TCP that moved into that
				// slot.
				if (activeTCPIndex > 0) {
					activeTCPIndex--;
				}
				List<TCP> allTCPs = getAllTCPs();
				// The index is always valid, because removal shortens the list by one and
				// getAllTCPs refills an empty list.
				TCP newActiveTCP = allTCPs.get(activeTCPIndex);
				if (newActiveTCP instanceof TCPContributed) {
					newActiveTCP = getFirstUserDefinedTCPBeforeThanRemovedOne(allTCPs, activeTCPIndex); // may be null
				}
				if (newActiveTCP != null) {
					selectTCP(newActiveTCP.getName()); 
				}
			}
			EventNotificationService.notify(TCPObserver.class, new NotificationStrategy<TCPObserver>() {
				@Override
				public void notify(TCPObserver listener) {
					listener.removed(tcp);
				}
			});
		}
	}
	
	/**
	 * Walks backwards from the given index, skipping contributed entries. The post-decrement
	 * checks the old value, so from index 2 it reads entries 1 and then 0, and it returns null
	 * once index 0 has been passed.
	 */
	private TCP getFirstUserDefinedTCPBeforeThanRemovedOne(List<TCP> allTCPs, int lastActiveTCPIndex) {
		TCP newActiveTCP;
		do {
			if (lastActiveTCPIndex-- <= 0) {
				return null;
			}
			newActiveTCP = allTCPs.get(lastActiveTCPIndex);
		} while (newActiveTCP instanceof TCPContributed);
		return newActiveTCP;
	}

	@Override
	public TCP getSelectedTCP_Old() {
		TCP activeTCP = getTCPByName(selectedTCPName);
		if (activeTCP == null) {
			// sensible defaults
			activeTCP = getAllTCPs().iterator().next();
	 		selectedTCPName = activeTCP.getName();
		}
		return activeTCP;
	}

	@Override
	@InstallationChangedEvent
	public boolean selectTCP(String name) {
		boolean result = false;
		// The result reports only whether the name changed, but the controller listener is
		// notified on every call.
		if (!EqualsUtil.equals(selectedTCPName, name)) {
			selectedTCPName = name;
			result = true;
		}
		EventNotificationService.notify(InstallationChangesToControllerListener.class, new NotificationStrategy<InstallationChangesToControllerListener>() {
			@Override
			public void notify(InstallationChangesToControllerListener listener) {				
					listener.tcpSettingsChanged(TCPSettingsImpl.this);
			}
		});
		return result;
	}

	@Override
	public TCP getTCPByName(String name) {
		for (TCP t : tcps) {
			if (EqualsUtil.equals(name, t.getName())) {
				return t;
			}
		}
		return null;
	}

	@Override
	public List<TCP> getAllTCPs() {
		// Always provide at least one TCP
		if (tcps.isEmpty()) {
			addNewTCP();
		}

		Collections.sort(tcps, new TCPComparator());	

		// The copy is a snapshot, so later adds or removals do not show in it.
		return ImmutableList.copyOf(tcps);

	}
	
	@Override
	public List<TCPContributed> getContributedTCPs() {
		List<TCPContributed> urCapDefinedTCPs = new ArrayList<TCPContributed>(); 
		List<TCP> allTCPs = getAllTCPs();
		for (TCP tcp : allTCPs) {
			if (tcp instanceof TCPContributed) {
				urCapDefinedTCPs.add((TCPContributed) tcp);
			}
		}
		return urCapDefinedTCPs;
	}

	@Override
	public List<TCP> getUserDefinedTCPs() {
		List<TCP> userDefinedTCPs = new ArrayList<TCP>(); 
		List<TCP> allTCPs = getAllTCPs();
		for (TCP tcp : allTCPs) {
			if (!(tcp instanceof TCPContributed)) {
				userDefinedTCPs.add(tcp);
			}
		}
		return userDefinedTCPs;
	}

	@Override
	public TCP getTCPByUUID(UUID id) {
		
		for (TCP t : tcps) {
			if (EqualsUtil.equals(t.getId(), id)) {
				return t; 
			}
		}
		return null;
	}
	
	@Override
	public TCP getActiveTCP() {
		// The selected TCP is checked first, so when several TCPs share the robot's current
		// offset, the selected one is returned rather than the first in the list.
		RobotState rstate = RobotState.getLatestRobotState();
		Pose6d activeTCP = rstate.tcpOffset;
		TCP result = getSelectedTcpIfEqualTo(activeTCP);
		if (result != null) {
			return result;
		}
		result = getFirstTcpEqualTo(activeTCP);
		if (result != null) {
			return result;
		}
		// The placeholder is the same object for every caller, and each unmatched lookup
		// overwrites its offset without notifying anyone.
		return getUndefinedActiveTCP(activeTCP, tcpFactory);
	}

	private TCP getFirstTcpEqualTo(Pose6d activeTCP) {
		for (TCP tcp : tcps) {
			if (TCPOffsetEqualHelper.equalInEpsilon(tcp.getOffset(), activeTCP)) {
				return tcp;
			}
		}
		return null;
	}

	private TCP getSelectedTcpIfEqualTo(Pose6d activeTCP) {
		TCP selectedTCP = getTCPByName(selectedTCPName);
		if (selectedTCP != null) {
			if (TCPOffsetEqualHelper.equalInEpsilon(selectedTCP.getOffset(), activeTCP)) {
				return selectedTCP;
			}
		}
		return null;
	}

	private static TCP getUndefinedActiveTCP(Pose6d tcpOffset, TCPFactory tcpFactory) {
		if (undefinedActiveTCP == null) {
			undefinedActiveTCP = tcpFactory.createUndefinedTcp(tcpOffset);
		} else {
			undefinedActiveTCP.setOffsetSilently(tcpOffset);
		}
		return undefinedActiveTCP;
	}

	@Override
	public boolean isToolPayloadSet() {
		// A null payload or a zero weight both count as no payload set.
		if (payload != null && !Weight.ZERO.equals(payload.payload()) ) {
			return true;
		}
		return false;
	}

	@Override
	public double getToolPayload() {
		return payload.getSiWeight();
	}

	@Override
	public boolean setToolPayload(double toolPayload) {
		DomainComponent newPayload = payload.setPayloadFromDouble(toolPayload);
		// The check compares references, so returning the same instance means there is nothing to
		// apply and no notification is sent.
		if (newPayload!=payload){
			this.setPayload(newPayload);
			return true;
		}
		return false;
	}

	@Override
	public Vector3d getCenterOfGravity() {
		return payload.centerOfGravity();
	}
	
	@InstallationChangedEvent
	@Override
	public boolean setCenterOfGravity(Vector3d centerOfGravity) {
		DomainComponent newPayload = payload.setCenterOfGravity(centerOfGravity);
		if (newPayload!=payload){
			this.setPayload(newPayload);
			return true;			
		}
		
		return false;
		
	}	

	public boolean canGenerateScriptCode() {
		return true;
	}

	public void generatePreambleScript(ScriptWriter writer, ScriptGeneratorLookup scriptGeneratorLookup) {
		// The TCP transform line is written before the payload script.
		writer.appendLine(ControllerSocketSender.set_TCP_transform(getSelectedTCP_Old().getOffset()));
		payload.writeScript(writer);
	}

	@Override
	public com.ur.polyscope.tcp.TCP getSelectedTCP() {
		// This returns a view of the TCP selected by selectedTCPName, not of the one matched
		// against the latest robot state.
		final TCP selectedTCPOld = getSelectedTCP_Old();
		// The view captures the TCP that is selected now, so a later selectTCP does not change
		// what it reports.
		return new com.ur.polyscope.tcp.TCP() {

			public ToolPosition getOffsetPose() {
				return selectedTCPOld.getOffsetPose();
			}

			public void setOffset(ToolPosition pose) { // ignored, this view is read-only
			}

			@Override
			public String getDisplayName() {
				return selectedTCPOld.getDisplayName();
			}
			
		};
	}
}
