/*
 * Supplies the owner attribute's MetadataEntity to the injector through the chain get, then
 * getEntity, then the static provideEntity. Each request asks DesignTimeGeneratorsModule.Companion
 * again and keeps no result.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.component;

import com.e1c.g5rt.appengine.core.entity.designtime.metadata.MetadataEntity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
public final class OwnerAttributeMetadataProviderFactory implements Factory<MetadataEntity<?>> {
  // Same result as calling provideEntity directly; the instance holds no state.
  @Override
  public MetadataEntity<?> get() {
    return getEntity();
  }

  public MetadataEntity<?> getEntity() {
    return provideEntity();
  }

  public static OwnerAttributeMetadataProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MetadataEntity<?> provideEntity() {
    // Same entity type as CodeAttributeMetadataProviderFactory but drawn from the owner
    // attribute's provider; a null result throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DesignTimeGeneratorsModule.Companion.provideOwnerAttributeMetadataFactory());
  }

  // Loaded only when create is first called, so every create call returns this one stateless
  // instance.
  private static final class InstanceHolder {
    private static final OwnerAttributeMetadataProviderFactory INSTANCE = new OwnerAttributeMetadataProviderFactory();
  }
}
