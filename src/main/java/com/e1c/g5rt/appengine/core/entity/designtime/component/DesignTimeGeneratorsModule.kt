/*
 * Registers twelve attribute view generators and twelve metadata factories through Dagger set
 * multibindings, and turns each set into a registry. Each contribution method takes no inputs and
 * returns a fixed object reference. Its declared return type decides which set it joins: the Set
 * of AttributeViewGenerator or the Set of MetadataEntity. Dagger gathers every contribution of one
 * element type before it calls provideViewRegistry or provideMetadataRegistry, so each registry
 * receives the whole set at once. All bindings carry @ComponentScope, so within one component the
 * same sets and registries are reused rather than rebuilt.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.component

import com.e1c.g5rt.appengine.core.commons.di.ComponentScope
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.CodeAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.GenericEntityMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.KeyHashEntityMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.OwnerAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.PlainEntityMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.PresentationEntityMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.ReferenceEntityMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.ValueEntityMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.VersionStampMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering.NumberingCounterMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering.NumberingPostfixMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering.NumberingPrefixMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.CodeAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.GenericAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.KeyHashAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.OwnerAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.PlainAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.PresentationAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.ReferenceAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.ValueAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.VersionStampAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering.NumberingCounterAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering.NumberingPostfixAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering.NumberingPrefixAttributeView
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.EntityRegistry
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.MetadataEntity
import com.e1c.g5rt.appengine.core.entity.designtime.view.AttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.view.AttributeViewGeneratorRegistry

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Being abstract, the module is never instantiated; every binding lives in the companion object
 * below.
 */
@Module
abstract class DesignTimeGeneratorsModule {
    
    /**
     * The companion is annotated as a module and holds every provider method, so the module needs
     * no instance to supply these bindings.
     */
    @Module
    companion object {
        /**
         * The declared return type, not the object's own type, picks the multibinding: widening to
         * AttributeViewGenerator<*> puts this value in the same set as the other view generators.
         * A new view kind needs only one more method of this same form for the set to include it.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideCodeAttributeView(): AttributeViewGenerator<*> = CodeAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideGenericAttributeView(): AttributeViewGenerator<*> = GenericAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideOwnerAttributeView(): AttributeViewGenerator<*> = OwnerAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideKeyHashAttributeView(): AttributeViewGenerator<*> = KeyHashAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun providePlainAttributeView(): AttributeViewGenerator<*> = PlainAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideValueAttributeView(): AttributeViewGenerator<*> = ValueAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideVersionStampAttributeView(): AttributeViewGenerator<*> = VersionStampAttributeView

        /**
         * Like the others, this contributes one element to the view set and does nothing else;
         * removing a method drops that generator from the registry's input without any error here.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideReferenceAttributeView(): AttributeViewGenerator<*> = ReferenceAttributeView

        /**
         * The numbering prefix, postfix and counter generators join the same set as the attribute
         * generators, and nothing here separates them.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingPrefixAttributeView(): AttributeViewGenerator<*> = NumberingPrefixAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingPostfixAttributeView(): AttributeViewGenerator<*> = NumberingPostfixAttributeView

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingCounterAttributeView(): AttributeViewGenerator<*> = NumberingCounterAttributeView

        /**
         * Presentation is the last of the twelve contributions to the view set, which then has the
         * same twelve kinds as the metadata set further down.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun providePresentationAttributeView(): AttributeViewGenerator<*> = PresentationAttributeView

        @Provides
        @ComponentScope
        fun provideViewRegistry(
            generators: Set<@JvmSuppressWildcards AttributeViewGenerator<*>>,
        ): AttributeViewGeneratorRegistry = AttributeViewGeneratorRegistry(generators)

        /**
         * Metadata factories form a second multibinding keyed by MetadataEntity<*>. It is fully
         * separate from the view set, so a factory here never reaches the view registry, and a
         * generator above never reaches the entity registry.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideCodeAttributeMetadataFactory(): MetadataEntity<*> = CodeAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideGenericEntityMetadataFactory(): MetadataEntity<*> = GenericEntityMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideOwnerAttributeMetadataFactory(): MetadataEntity<*> = OwnerAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideKeyHashEntityMetadataFactory(): MetadataEntity<*> = KeyHashEntityMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun providePlainEntityMetadataFactory(): MetadataEntity<*> = PlainEntityMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideValueEntityMetadataFactory(): MetadataEntity<*> = ValueEntityMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideVersionStampMetadataFactory(): MetadataEntity<*> = VersionStampMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideReferenceEntityMetadataFactory(): MetadataEntity<*> = ReferenceEntityMetadataFactory

        /**
         * As with the views, the numbering prefix, postfix and counter factories join the one
         * metadata set alongside the entity factories.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingPrefixMetadataFactory(): MetadataEntity<*> = NumberingPrefixMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingPostfixMetadataFactory(): MetadataEntity<*> = NumberingPostfixMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingCounterMetadataFactory(): MetadataEntity<*> = NumberingCounterMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun providePresentationEntityMetadataFactory(): MetadataEntity<*> = PresentationEntityMetadataFactory

        /**
         * Built once per component from all twelve factories contributed above; it needs the same
         * wildcard suppression as provideViewRegistry so that its Set parameter matches the
         * multibinding key.
         */
        @Provides
        @ComponentScope
        fun provideMetadataRegistry(
            generators: Set<@JvmSuppressWildcards MetadataEntity<*>>,
        ): EntityRegistry = EntityRegistry(generators)
    }

}
