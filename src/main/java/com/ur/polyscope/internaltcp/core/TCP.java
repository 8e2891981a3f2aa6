/*
 * Holds one tool center point as a name, a Pose6d offset and a UUID, and exposes the offset both
 * as a Pose6d and as a ToolPosition. Equality and hash code use only the name and the offset, so
 * two instances with different UUIDs but the same name and pose compare equal. The setters
 * carrying event annotations mark installation or name changes, while setOffsetSilently changes
 * the same offset without that marker.
 */
package com.ur.polyscope.internaltcp.core;

import com.ur.lang.EqualsBuilder;
import com.ur.lang.HashCodeBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.polyscope.viewfacade.aspects.NameChange;
import com.ur.polyscope.viewfacade.naming.NamedEntity;

import java.util.UUID;

import javax.inject.Inject;

public class TCP implements NamedEntity, com.ur.polyscope.tcp.TCP  {
    private static final int PRECISION = 5;
    private final UUID uuid;
    private Pose6d offset;
    private String name;

    /**
     * Used by injection: the name stays null until setName is called, and the UUID is freshly
     * generated.
     */
    @Inject
    public TCP() {
        offset = new Pose6d();
        uuid = UUID.randomUUID();
    }

    public TCP(UUID uuid, String name, Pose6d offset) {
        this.uuid = uuid;
        this.name = name;
        this.offset = offset;
    }

    public UUID getId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @InstallationChangedEvent
    @NameChange
    @Override
    public void setName(String newName) {
        this.name = newName;
    }

    public Pose6d getOffset() {
        return offset;
    }

    /**
     * Builds a new ToolPosition object on each call from the offset's array form.
     */
    public ToolPosition getOffsetPose() {
        return new ToolPosition(getOffset().toArray());
    }

    /**
     * Routes through the annotated Pose6d overload, so a ToolPosition update carries the same
     * installation-changed marker.
     */
    public void setOffset(ToolPosition toolPosition) {
        setOffset(new Pose6d(toolPosition.asArray()));
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @InstallationChangedEvent
    public void setOffset(Pose6d offset) {
        // Calls set on the held Pose6d rather than replacing the field, so the instance returned
        // by getOffset stays the same object.
        this.offset.set(offset);
    }

    public void setOffsetSilently(Pose6d offset) {
        this.offset.set(offset);
    }

    /**
     * Same as {@link #equals(Object)}.
     *
     * @param namedEntity the named entity to compare to
     */
    public boolean sameAs(NamedEntity namedEntity) {
        return equals(namedEntity);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(PRECISION).append(name).append(offset).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TCP)) {
            return false;
        }

        final TCP other = (TCP) obj;
        return new EqualsBuilder(PRECISION).append(name, other.name).append(offset, other.offset).

                isEquals();
    }

    @Override
    public String toString() {
        return "TCP [name: " + name + ", pose: " + offset + "]";
    }

    public static interface TCPPreset {

    }
}
