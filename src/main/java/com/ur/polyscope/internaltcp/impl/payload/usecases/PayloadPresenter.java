/*
 * Drives the payload view from robot state events between enter and exit. Each update marks a
 * refresh as pending when the robot mode changed or no active payload is known. A pending update
 * then either shows the installation payload directly, counts down a wait, or starts a single
 * background fetch. The fetch thread stores the controller's payload mass and pushes it to the
 * view on the Swing thread. Only a non-negative result clears the pending flag and restarts the
 * wait. update and exit are synchronized, while the fields the fetch thread writes are volatile.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.ControllerRPC;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.SwingUtil;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for coupling the domain payload model to the ui.
 * 
 * The active payload is fetched from the controller on a background thread whenever the robot mode
 * changes; without a controller the installation payload is shown instead.
 */
@Singleton
public class PayloadPresenter
{
	/**
	 * After a successful fetch, this many pending update calls only count down before a new fetch
	 * can start. With 4, the fifth pending update fetches again.
	 */
	private final static byte HMC_CALL_WAIT = 4;
	private final InstallationComponentLookup installationComponentLookup;
	private final ControllerRPC controllerRPC;
	private final EventManager eventManager;
	private volatile boolean payloadUpdatePending;
	private volatile int payloadUpdateWaitSteps;
	private volatile Weight activePayload;
	private RobotMode oldRobotMode;
	private volatile Thread fetchingPayloadThread;
	private PayloadView view;
	private Subscription robotStateSubscription = Subscription.NULL;

	@Inject
	public PayloadPresenter(InstallationComponentLookup installationComponentLookup, ControllerRPC controllerRPC, EventManager eventManager)
	{
		this.installationComponentLookup = installationComponentLookup;
		this.controllerRPC = controllerRPC;
		this.eventManager = eventManager;
	}

	public void setView(PayloadView view)
	{
		this.view = view;
	}

	public void enter()
	{
		controllerRPC.setRealRobotBlocking();
		robotStateSubscription = eventManager.addStrongListener(RobotStateListener.class, new RobotStateListener()
		{
			public void updateRobotState(RobotState robotState)
			{
				update(robotState);
			}
		});
		// Applies the latest known robot state at once rather than waiting for the next event.
		update(RobotState.getLatestRobotState());
	}

	public synchronized void exit()
	{
		EventNotificationService.unregister(this, InstallationStateListener.class);
		robotStateSubscription.dispose();
		robotStateSubscription = Subscription.NULL;
		// Clearing the active payload makes the first update after the next enter pending, so
		// re-entering always refreshes.
		activePayload = null;
	}

	public synchronized void update(RobotState rs)
	{
		try
		{
			// The |= keeps a pending refresh alive across calls until a fetch succeeds. The first
			// call is always pending because activePayload starts null.
			payloadUpdatePending |= rs.robotMode != oldRobotMode;
			payloadUpdatePending |= activePayload == null;
			if (payloadUpdatePending)
			{
				// Without a controller nothing is fetched, and the installation payload is shown
				// as both values. Pending is never cleared on this path, so it repeats on every
				// update.
				if (rs.robotMode == RobotMode.NO_CONTROLLER)
				{
					InstallationPayloadComponent payloadComponent = (InstallationPayloadComponent) installationComponentLookup.getComponent(TCPSettings.class).getPayload();
					final Weight payload = payloadComponent.payload();
					view.setPayload(new PayloadViewModel(true, payload, payload));
					Log.info("Updating active payload: " + payload);
				}
				else if (payloadUpdateWaitSteps > 0)
				{
					payloadUpdateWaitSteps--;
				}
				else if (fetchingPayloadThread == null)
				{
					fetchingPayloadThread = new Thread(new FetchPayloadRunner());
					fetchingPayloadThread.start();
				}
			}
		}
		finally
		{
			// Recorded in finally, so the mode is remembered even when the branch above throws.
			this.oldRobotMode = rs.robotMode;
		}
	}

	private final class FetchPayloadRunner implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				activePayload = controllerRPC.getPayloadMass();
				// A negative mass is still stored in activePayload but leaves pending set and the
				// wait unchanged, so a later pending update with no wait left fetches again.
				if (activePayload.asDouble() >= 0)
				{
					updateUI();
					payloadUpdatePending = false;
					payloadUpdateWaitSteps = HMC_CALL_WAIT;
				}
			}
			finally
			{
				fetchingPayloadThread = null;
			}
		}

		private void updateUI()
		{
			// invokeAndWait blocks the fetch thread until the view is set, so pending is cleared
			// and the wait restarted only afterwards.
			SwingUtil.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					TCPSettings tcpSettings = installationComponentLookup.getComponent(TCPSettings.class);
					InstallationPayloadComponent installationPayload = (InstallationPayloadComponent) tcpSettings.getPayload();
					PayloadViewModel payloadViewModel = new PayloadViewModel(true, activePayload, installationPayload.payload());
					view.setPayload(payloadViewModel);
					Log.info("Updating active payload: " + payloadViewModel);
				}
			});
		}
	}

	/**
	 * A value object holding the active payload and the installation payload shown in the ui.
	 */
	public static class PayloadViewModel
	{
		public final boolean activePayloadEnabled;
		public final Weight activePayload;
		public final Weight installationPayload;

		public PayloadViewModel(boolean activePayloadEnabled, Weight activePayload, Weight installationPayload)
		{
			this.activePayloadEnabled = activePayloadEnabled;
			this.activePayload = activePayload;
			this.installationPayload = installationPayload;
		}

		/**
		 * Compares the flag and both weights with Weight.equals; null or any other type gives
		 * false.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (obj instanceof PayloadViewModel)
			{
				PayloadViewModel other = (PayloadViewModel) obj;
				if (activePayloadEnabled != other.activePayloadEnabled)
					return false;
				if (!activePayload.equals(other.activePayload))
					return false;
				if (!installationPayload.equals(other.installationPayload))
					return false;
				return true;
			}
			else
				return false;
		}

		@Override
		public String toString()
		{
			return "PayloadViewModel {"
				+ "activePayloadEnabled: " + activePayloadEnabled + ", "
				+ "activePayload: " + activePayload + ", "
				+ "installationPayload: " + installationPayload + "}";
		}
	}
}
