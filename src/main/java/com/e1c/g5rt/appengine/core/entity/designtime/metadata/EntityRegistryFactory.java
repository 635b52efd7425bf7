/*
 * Builds an EntityRegistry from the set of MetadataEntity objects that the injector collects. get
 * calls getRegistry, which reads the set from the provider and passes it to the static
 * createRegistry. A new registry is built on every call.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.metadata;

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
public final class EntityRegistryFactory implements Factory<EntityRegistry> {
  // Read on each getRegistry call, never at construction.
  private final Provider<Set<MetadataEntity<?>>> providersProvider;

  public EntityRegistryFactory(Provider<Set<MetadataEntity<?>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public EntityRegistry get() {
    return getRegistry();
  }

  public EntityRegistry getRegistry() {
    // Asking the provider for the set here keeps set resolution lazy until a registry is needed.
    return createRegistry(providersProvider.get());
  }

  public static EntityRegistryFactory create(Provider<Set<MetadataEntity<?>>> providersProvider) {
    return new EntityRegistryFactory(providersProvider);
  }

  public static EntityRegistry createRegistry(Set<MetadataEntity<?>> providers) {
    return new EntityRegistry(providers);
  }
}
