// Stands in for the host GUI.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Module;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The host's Binder over Guice. A class that carries {@link HasKey} is bound under that key (as
 * {@code @Named}), an extension point is a Multibinder, and a static binding is Guice's static
 * injection.
 */
public class GuiceBinder implements Binder {
  private final List<Consumer<com.google.inject.Binder>> bindings = new ArrayList<>();

  @Override
  public <T> void bindClass(Class<T> type, Class<? extends T> impl) {
    HasKey key = impl.getAnnotation(HasKey.class);
    bindings.add(b -> {
      if (key != null) {
        b.bind(type).annotatedWith(Names.named(key.value())).to(impl);
      } else {
        b.bind(type).to(impl);
      }
    });
  }

  @Override
  public void requestStaticBinding(Class<?> type) {
    bindings.add(b -> b.requestStaticInjection(type));
  }

  @Override
  public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl) {
    bindings.add(b -> Multibinder.newSetBinder(b, point).addBinding().to(impl));
  }

  /** Builds the injector from what was bound here and the host's own modules. */
  public GuiceBuilder build(Module... hostModules) {
    Module plugIn = new AbstractModule() {
      @Override
      protected void configure() {
        bindings.forEach(b -> b.accept(binder()));
      }
    };
    List<Module> modules = new ArrayList<>(List.of(hostModules));
    modules.add(plugIn);
    return new GuiceBuilder(Guice.createInjector(modules));
  }
}
