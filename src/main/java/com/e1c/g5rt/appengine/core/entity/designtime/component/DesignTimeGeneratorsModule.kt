package com.e1c.g5rt.appengine.core.entity.designtime.component

import com.e1c.g5rt.appengine.core.commons.di.ComponentScope
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.CodeAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.DeletionMarkAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.DescriptionAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.OwnerAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.ParentAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.PostedAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.PredefinedAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.PredefinedDataNameAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.RefAttributeMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering.NumberingModelMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering.NumberingSeriesMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.metadata.numbering.NumberingSpaceMetadataFactory
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.CodeAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.DeletionMarkAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.DescriptionAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.OwnerAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.ParentAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.PostedAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.PredefinedAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.PredefinedDataNameAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.RefAttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering.NumberingModelViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering.NumberingSeriesViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.internal.view.numbering.NumberingSpaceViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.EntityRegistry
import com.e1c.g5rt.appengine.core.entity.designtime.metadata.MetadataEntity
import com.e1c.g5rt.appengine.core.entity.designtime.view.AttributeViewGenerator
import com.e1c.g5rt.appengine.core.entity.designtime.view.AttributeViewGeneratorRegistry

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Registers the built-in attribute view generators and metadata factories and builds the two
 * registries from them. Elements are collected into sets, so contributing the same object twice
 * yields one entry.
 */
@Module
abstract class DesignTimeGeneratorsModule {
    
    /**
     * Dagger calls these providers through the companion, so the abstract module itself is never
     * instantiated.
     */
    @Module
    companion object {
        @Provides
        @IntoSet
        @ComponentScope
        fun provideCodeAttributeViewGenerator(): AttributeViewGenerator<*> = CodeAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideDeletionMarkAttributeViewGenerator(): AttributeViewGenerator<*> = DeletionMarkAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideOwnerAttributeViewGenerator(): AttributeViewGenerator<*> = OwnerAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideParentAttributeViewGenerator(): AttributeViewGenerator<*> = ParentAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun providePostedAttributeViewGenerator(): AttributeViewGenerator<*> = PostedAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun providePredefinedAttributeViewGenerator(): AttributeViewGenerator<*> = PredefinedAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun providePredefinedDataNameAttributeViewGenerator(): AttributeViewGenerator<*> = PredefinedDataNameAttributeViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideRefAttributeViewGenerator(): AttributeViewGenerator<*> = RefAttributeViewGenerator

        /**
         * The numbering space, series and model generators join the same set as the attribute
         * generators, and nothing here separates them.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingSpaceViewGenerator(): AttributeViewGenerator<*> = NumberingSpaceViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingSeriesViewGenerator(): AttributeViewGenerator<*> = NumberingSeriesViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingModelViewGenerator(): AttributeViewGenerator<*> = NumberingModelViewGenerator

        @Provides
        @IntoSet
        @ComponentScope
        fun provideDescriptionAttributeViewGenerator(): AttributeViewGenerator<*> = DescriptionAttributeViewGenerator

        @Provides
        @ComponentScope
        fun provideViewRegistry(
            generators: Set<@JvmSuppressWildcards AttributeViewGenerator<*>>,
        ): AttributeViewGeneratorRegistry = AttributeViewGeneratorRegistry(generators)

        /**
         * Metadata factories feed a separate Set<MetadataEntity<*>> multibinding. An attribute
         * kind that needs both a view and metadata has to be registered in both groups.
         */
        @Provides
        @IntoSet
        @ComponentScope
        fun provideCodeAttributeMetadataFactory(): MetadataEntity<*> = CodeAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideDeletionMarkAttributeMetadataFactory(): MetadataEntity<*> = DeletionMarkAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideOwnerAttributeMetadataFactory(): MetadataEntity<*> = OwnerAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideParentAttributeMetadataFactory(): MetadataEntity<*> = ParentAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun providePostedAttributeMetadataFactory(): MetadataEntity<*> = PostedAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun providePredefinedAttributeMetadataFactory(): MetadataEntity<*> = PredefinedAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun providePredefinedDataNameAttributeMetadataFactory(): MetadataEntity<*> = PredefinedDataNameAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideRefAttributeMetadataFactory(): MetadataEntity<*> = RefAttributeMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingSpaceMetadataFactory(): MetadataEntity<*> = NumberingSpaceMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingSeriesMetadataFactory(): MetadataEntity<*> = NumberingSeriesMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideNumberingModelMetadataFactory(): MetadataEntity<*> = NumberingModelMetadataFactory

        @Provides
        @IntoSet
        @ComponentScope
        fun provideDescriptionAttributeMetadataFactory(): MetadataEntity<*> = DescriptionAttributeMetadataFactory

        /**
         * Same multibinding pattern as provideViewRegistry. EntityRegistry is built only from the
         * MetadataEntity contributions made here and in any other module of the component.
         */
        @Provides
        @ComponentScope
        fun provideMetadataRegistry(
            generators: Set<@JvmSuppressWildcards MetadataEntity<*>>,
        ): EntityRegistry = EntityRegistry(generators)
    }

}
