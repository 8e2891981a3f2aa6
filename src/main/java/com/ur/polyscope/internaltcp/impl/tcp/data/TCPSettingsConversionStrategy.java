/*
 * Saves and loads the installation's TCPSettings. marshal writes the active TCP name, the payload
 * weight and an optional centre of gravity as attributes, then an "availablePoses" node with one
 * "tcp" child per TCP. unmarshal reads the same layout back into a fresh settings object, builds
 * each TCP through the factory, and selects the active TCP by name at the end. The alias methods
 * map persisted names to TCPSettings.
 */
package com.ur.polyscope.internaltcp.impl.tcp.data;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPFactory;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;
import com.ur.polyscope.valueobjects.Weight;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.vecmath.Vector3d;

public class TCPSettingsConversionStrategy
	extends ConversionStrategyTemplate<TCPSettings>
	implements InstallationComponentConversionStrategy<TCPSettings> {
	/**
	 * Attribute and alias names in the persisted form; renaming them makes earlier saved data
	 * unreadable.
	 */
	private static final String TCP_SETTINGS = "TCPSettings";
	private static final String ACTIVE_POSE = "activePose";
	private static final String TOOL_PAYLOAD = "toolPayload";
	private static final String CENTER_OF_GRAVITY = "centerOfGravity";

  private final TCPContributorInfoPersister tcpContributorInfoPersister;

	/**
	 * Supplies the settings object that each unmarshal call fills.
	 */
	private Provider<TCPSettings> tcpSettingsProvider;

	private TCPFactory tcpFactory;

	@Inject
	public TCPSettingsConversionStrategy(Provider<TCPSettings> tcpSettingsProvider,
			                                 TCPFactory tcpFactory,
                                       TCPContributorInfoPersister tcpContributorInfoPersister) {
		super(TCPSettings.class);
		this.tcpSettingsProvider = tcpSettingsProvider;
		this.tcpFactory   = tcpFactory;
    this.tcpContributorInfoPersister = tcpContributorInfoPersister;
  }

	@Override
	public void marshal(TCPSettings settings, PersistWriter writer) {
		writer.addAttribute(ACTIVE_POSE, settings.getSelectedTCP_Old().getName());
		// The payload must be an InstallationPayloadComponent, or this cast throws
		// ClassCastException.
		InstallationPayloadComponent payloadComponent = (InstallationPayloadComponent) settings.getPayload();
		writer.addAttribute(TOOL_PAYLOAD, payloadComponent.getSiWeight());

		// The centre of gravity is written only when used; unmarshal handles its absence as null.
		if (payloadComponent.useCenterOfGravity()) {
			Vector3d cog = payloadComponent.centerOfGravity();
			// Stored as a three-element array in x, y, z order and turned back into a Vector3d by
			// its array constructor.
			double[] cogA = {cog.getX(), cog.getY(), cog.getZ()};
			writer.addAttribute(CENTER_OF_GRAVITY, cogA);
		}
    
    writer.startNode("availablePoses");
		for (TCP each : settings.getAllTCPs()) {
      writer.startNode("tcp");
			writer.addAttribute("id", each.getId());
			writer.addAttribute("name", each.getName());
			// Written from Pose6d.toArray and read back through the Pose6d array constructor.
			writer.addAttribute("offset", each.getOffset().toArray());
      
      // Only contributed TCPs get a child node, which is why unmarshal reads any child of a tcp
      // node as possible contributor info.
      if (each instanceof TCPContributed) {
        tcpContributorInfoPersister.write(writer, ((TCPContributed)each).getContributorInfo());
      }
      
      writer.endNode();
		}
    writer.endNode();
	}

	@Override
	public TCPSettings unmarshal(PersistReader reader) {
		TCPSettings settings = tcpSettingsProvider.get();
		// Read here but applied only after every TCP is added, so the name can match one of them.
		String activeTCP = reader.getStringAttribute(ACTIVE_POSE);
		double payload = reader.getDoubleAttribute(TOOL_PAYLOAD);
		double[] cogData = reader.getDoubleArrayAttribute(CENTER_OF_GRAVITY);
		// A missing attribute gives a null centre of gravity in the payload.
		Vector3d cog = cogData == null ? null : new Vector3d(cogData);

		settings.setPayload(new InstallationPayloadComponent(Weight.from(payload, Weight.Unit.SI), cog));

    // Assumes the first child is the availablePoses node written by marshal.
    reader.moveToChildNode();  // The availablePoses node
		while (reader.hasMoreNodes()) {
			reader.moveToChildNode();
      
			String uuid = reader.getStringAttribute("id");
			String name = reader.getStringAttribute("name");
			Pose6d pose6d = new Pose6d(reader.getDoubleArrayAttribute("offset"));

      ContributorInfo contributorInfo = null;
      // A child node is read as contributor info only if readContributionInfo finds it named
      // ContributorInfo; otherwise the TCP is created as plain.
      if (reader.hasMoreNodes()) {
        reader.moveToChildNode();
        contributorInfo = readContributionInfo(reader);
        reader.moveToParentNode();
      }
      
      // The id attribute may be missing; the TCP is then created without a given uuid
			if (uuid == null) {
        if (contributorInfo == null) {
          settings.addTCP(tcpFactory.create(name, pose6d));
        } else {
          settings.addTCP(tcpFactory.create(name, pose6d, contributorInfo));
        }
      } else {
        if (contributorInfo == null) {
          // UUID.fromString throws IllegalArgumentException if the stored id is malformed.
          settings.addTCP(tcpFactory.create(UUID.fromString(uuid), name, pose6d));
        } else {
          settings.addTCP(tcpFactory.create(UUID.fromString(uuid), name, pose6d, contributorInfo));
        }
      }

			reader.moveToParentNode();
		}
    // Moves back up to the node unmarshal started on, matching the moveToChildNode before the
    // loop.
    reader.moveToParentNode();
		
		settings.selectTCP(activeTCP);

		return settings;
	}

  private ContributorInfo readContributionInfo(PersistReader reader) {
    if (reader.getNodeName().equals("ContributorInfo"))
      return tcpContributorInfoPersister.read(reader);
    else
      return null;
  }

	@Override
	public Map<String, Class<? extends TCPSettings>> getClassAliases(boolean forMarshalling) {
		// Both alias methods ignore forMarshalling and return the same map either way;
		// LinkedHashMap keeps the "TCPSettings" entry ahead of the older name.
		return new LinkedHashMap<String, Class<? extends TCPSettings>>() {
			{
				put(TCP_SETTINGS, TCPSettings.class);

				// Former implementation class name
				put("com.ur.view.tcp.domain.TCPSettingsImpl", TCPSettings.class);
			}
		};
	}

	@Override
	public Map<String, Class<? extends TCPSettings>> getTypeAliases(boolean forMarshalling) {
		return new HashMap<String, Class<? extends TCPSettings>>() {
			{
				put(TCP_SETTINGS, TCPSettings.class);
			}
		};
	}
}
