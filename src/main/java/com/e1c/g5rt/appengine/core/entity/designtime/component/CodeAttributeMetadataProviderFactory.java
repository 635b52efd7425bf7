/*
 * Supplies one MetadataEntity from
 * DesignTimeGeneratorsModule.Companion.provideCodeAttributeMetadataFactory to the injector. get
 * calls getEntity, which calls the static provideEntity, so every request goes back to the module
 * and nothing is cached in this class.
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
public final class CodeAttributeMetadataProviderFactory implements Factory<MetadataEntity<?>> {
  @Override
  public MetadataEntity<?> get() {
    return getEntity();
  }

  public MetadataEntity<?> getEntity() {
    return provideEntity();
  }

  public static CodeAttributeMetadataProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MetadataEntity<?> provideEntity() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null entity.
    return Preconditions.checkNotNullFromProvides(DesignTimeGeneratorsModule.Companion.provideCodeAttributeMetadataFactory());
  }

  // The holder class creates the single shared instance the first time create is called.
  private static final class InstanceHolder {
    private static final CodeAttributeMetadataProviderFactory INSTANCE = new CodeAttributeMetadataProviderFactory();
  }
}
