// Stand-in for the platform's entity-level metadata: view entities, items owners, custom handlers, access control.
package com.e1c.g5rt.appengine.core.entity.common.rtmetadata

import com.e1c.g5.treesql.lang.execution.ViewOperation
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.utils.common.Term

/** The entity type a view belongs to. */
data class ViewEntityMetadata(val entityType: EntityType) {
    companion object {
        @JvmStatic
        fun getPath(viewPath: QName) = RtMetadataPath.of("viewEntity", viewPath.fullName)
    }
}

class ViewEntityMetadataBuilder private constructor() {
    private lateinit var entityType: EntityType

    fun setEntityType(value: EntityType) = apply { entityType = value }
    fun build() = ViewEntityMetadata(entityType)

    companion object {
        @JvmStatic
        fun create() = ViewEntityMetadataBuilder()
    }
}

/** Marks a type as the owner of an entity's items; stored under the owner type's id, then the entity type's. */
class ItemsOwner {
    companion object {
        private const val ROOT = "itemsOwner"

        @JvmStatic
        fun getMdKeyByOwnerTypeId(ownerTypeId: String) = RtMetadataPath.of(ROOT, ownerTypeId)

        /** The owner type's id in an items owner path, or null for any other path. */
        @JvmStatic
        fun getOwnerTypeId(path: RtMetadataPath) = path.segments.takeIf { it.size >= 2 && it[0] == ROOT }?.get(1)
    }
}

class ItemsOwnerBuilder private constructor() {
    fun build() = ItemsOwner()

    companion object {
        @JvmStatic
        fun create() = ItemsOwnerBuilder()
    }
}

interface ICustomHandlersMetadata {
    /** The parameters of each event's handlers. */
    val handlers: Map<Term, List<ParameterDescription>>

    data class ParameterDescription(val name: String, val types: List<IG5Type>?)
}

class CustomHandlersMetadataBuilder private constructor() {
    private val handlers = LinkedHashMap<Term, List<ICustomHandlersMetadata.ParameterDescription>>()

    fun addHandlers(eventName: Term, parameters: List<ICustomHandlersMetadata.ParameterDescription>) =
        apply { handlers[eventName] = parameters }

    fun build(): ICustomHandlersMetadata = object : ICustomHandlersMetadata {
        override val handlers = LinkedHashMap(this@CustomHandlersMetadataBuilder.handlers)
    }

    class ParameterDescriptionBuilder private constructor() {
        private lateinit var name: String
        private var types: List<IG5Type>? = null

        fun setName(value: String) = apply { name = value }
        fun setTypes(value: List<IG5Type>?) = apply { types = value }
        fun build() = ICustomHandlersMetadata.ParameterDescription(name, types)

        companion object {
            @JvmStatic
            fun create() = ParameterDescriptionBuilder()
        }
    }

    companion object {
        @JvmStatic
        fun create() = CustomHandlersMetadataBuilder()
    }
}

/** How access to an entity is computed, and the RLS view of each operation. */
class EntityAccessControlMetadata(
    private val handlersMetadata: List<HandlerMetadata>,
    private val rlsMetadata: Map<ViewOperation, RlsMetadata>,
) {
    fun handlersMetadata() = handlersMetadata
    fun rlsMetadata() = rlsMetadata

    data class HandlerMetadata(
        val privilege: Any?,
        val accessObjectType: EntityType,
        val keyCompute: Boolean,
        val computeHandlerTerm: Term,
        val computeHandlerParamTerm: Term,
    )

    data class RlsMetadata(val rlsKeyField: String, val rlsViewName: String)

    companion object {
        @JvmStatic
        fun getPath(type: EntityType) = RtMetadataPath.of("accessControl", type.uniqueId)
    }
}

class EntityAccessControlMetadataBuilder private constructor() {
    private var handlersMetadata = listOf<EntityAccessControlMetadata.HandlerMetadata>()
    private var rlsMetadata = mapOf<ViewOperation, EntityAccessControlMetadata.RlsMetadata>()

    fun setHandlersMetadata(value: List<EntityAccessControlMetadata.HandlerMetadata>) = apply { handlersMetadata = value }
    fun setRlsMetadata(value: Map<ViewOperation, EntityAccessControlMetadata.RlsMetadata>) = apply { rlsMetadata = value }
    fun build() = EntityAccessControlMetadata(handlersMetadata, rlsMetadata)

    class HandlerMetadataBuilder private constructor() {
        private var privilege: Any? = null
        private lateinit var accessObjectType: EntityType
        private var keyCompute = false
        private lateinit var computeHandlerTerm: Term
        private lateinit var computeHandlerParamTerm: Term

        fun setPrivilege(value: Any?) = apply { privilege = value }
        fun setAccessObjectType(value: EntityType) = apply { accessObjectType = value }
        fun setKeyCompute(value: Boolean) = apply { keyCompute = value }
        fun setComputeHandlerTerm(value: Term) = apply { computeHandlerTerm = value }
        fun setComputeHandlerParamTerm(value: Term) = apply { computeHandlerParamTerm = value }
        fun build() = EntityAccessControlMetadata.HandlerMetadata(
            privilege, accessObjectType, keyCompute, computeHandlerTerm, computeHandlerParamTerm
        )

        companion object {
            @JvmStatic
            fun create() = HandlerMetadataBuilder()
        }
    }

    class RlsMetadataBuilder private constructor() {
        private lateinit var rlsKeyField: String
        private lateinit var rlsViewName: String

        fun setRlsKeyField(value: String) = apply { rlsKeyField = value }
        fun setRlsViewName(value: String) = apply { rlsViewName = value }
        fun build() = EntityAccessControlMetadata.RlsMetadata(rlsKeyField, rlsViewName)

        companion object {
            @JvmStatic
            fun create() = RlsMetadataBuilder()
        }
    }

    companion object {
        @JvmStatic
        fun create() = EntityAccessControlMetadataBuilder()
    }
}
