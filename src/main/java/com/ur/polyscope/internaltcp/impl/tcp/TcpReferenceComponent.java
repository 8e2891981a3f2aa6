/*
 * Program-node component that holds an optional TCP reference and an enabled flag. It reports
 * whether it is defined, writes the set_tcp script call, and takes part in reference collection
 * and substitution. The fields are final, so substitution returns a new component instead of
 * changing this one.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.viewfacade.program.ReferenceOwnerSlice;
import com.ur.polyscope.viewfacade.program.SubstituteReference;

import java.util.Collection;

import javax.inject.Inject;

@HasKey("tcp-reference")
public class TcpReferenceComponent implements DomainComponent, ReferenceOwnerSlice {
  private final boolean enabled;
  private final TCPReference reference;

  /**
   * The injected default is disabled with no reference, and it counts as defined.
   */
  @Inject
  public TcpReferenceComponent() {
    this.enabled = false;
    this.reference = null;
  }

  /**
   * Enabled exactly when a reference is given.
   */
  public TcpReferenceComponent(TCPReference reference) {
    this.enabled = reference != null;
    this.reference = reference;
  }

  public TcpReferenceComponent(boolean isEnabled, TCPReference reference){
    this.enabled = isEnabled;
    this.reference = reference;
  }

  public TCPReference tcpReference() {
    return reference;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean isDefined() {
    // Only an enabled component can be undefined: for example, enabled with a reference whose
    // dereference() is null gives false, while a disabled one with the same reference gives true.
    if(enabled) {
      if (reference == null || reference.dereference() == null) return false;
    }
    return true;
  }

  @Override
  public void writeScript(ScriptWriter scriptWriter) {
    // Depends only on the reference being non-null, not on the enabled flag; the offset comes from
    // the referenced TCP.
    if (reference != null)
      scriptWriter.set_tcp(reference.dereference().getOffset());
  }

  @Override
  public String asValue() {
    return null;
  }

  @Override
  public SubstituteReference substituteReference(Object original, Object substitute) {
    // Identity comparison, so only the very reference object held here is replaced; the enabled
    // flag carries over to the new component.
    if (reference == original && substitute instanceof TCPReference) {
      return SubstituteReference.requestSubstitution(new TcpReferenceComponent(enabled, (TCPReference) substitute));
    }
    return SubstituteReference.doNotSubstitute(this);
  }

  @Override
  public void collectReferenceEntities(Collection<Object> collection) {
    if (reference != null) {
      collection.add(reference);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == null)
      return false;

    // Exact class match, so instances of subclasses never compare equal to this class.
    if (TcpReferenceComponent.class.equals(obj.getClass())) {
      TcpReferenceComponent other = (TcpReferenceComponent)obj;
      if (enabled == other.enabled && EqualsUtil.equals(reference, other.reference))
        return true;
      else return false;
    }
    else
      return false;
  }

  @Override
  public String toString() {
    return new StringBuilder("{TCPReferenceComponent: {enabled: ").append(enabled)
            .append(", reference: ").append(reference).append("}}").toString();
  }
}
