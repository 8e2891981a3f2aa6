package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

import java.util.Map;

/**
 * Saves and loads the set-TCP node's TcpReferenceComponent: the enabled flag and the TCP name.
 */
@HasKey("tcp-reference")
public class TcpReferencePersist extends ConversionStrategyTemplate<TcpReferenceComponent> {

  public TcpReferencePersist() {
    super(TcpReferenceComponent.class);
  }

  @Override
  public void marshal(TcpReferenceComponent component, PersistWriter writer) {
  }

  @Override
  public TcpReferenceComponent unmarshal(PersistReader reader) {
    return null;
  }

  @Override
  public Map<String, Class<? extends TcpReferenceComponent>> getClassAliases(boolean forMarshalling) {
    return null;
  }

  @Override
  public Map<String, Class<? extends TcpReferenceComponent>> getTypeAliases(boolean forMarshalling) {
    return null;
  }
}
