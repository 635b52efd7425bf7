/*
 * Builds an AttributeViewGeneratorRegistry from the set of AttributeViewGenerator objects gathered
 * by the injector. get calls getRegistry, which reads the set from the stored provider and hands
 * it to the static createRegistry. No registry is kept, so each get returns a new one.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ViewRegistryFactory implements Factory<AttributeViewGeneratorRegistry> {
  // Resolved only when getRegistry runs.
  private final Provider<Set<AttributeViewGenerator<?>>> providersProvider;

  public ViewRegistryFactory(Provider<Set<AttributeViewGenerator<?>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public AttributeViewGeneratorRegistry get() {
    return getRegistry();
  }

  public AttributeViewGeneratorRegistry getRegistry() {
    return createRegistry(providersProvider.get());
  }

  // Unlike the metadata provider factories, each call returns a new factory bound to the given
  // provider.
  public static ViewRegistryFactory create(
      Provider<Set<AttributeViewGenerator<?>>> providersProvider) {
    return new ViewRegistryFactory(providersProvider);
  }

  public static AttributeViewGeneratorRegistry createRegistry(
      Set<AttributeViewGenerator<?>> providers) {
    // The set is passed straight to the registry constructor without any check or filtering.
    return new AttributeViewGeneratorRegistry(providers);
  }
}
