// Stand-in for the platform's entity types, reference types and standard attributes.
package com.e1c.g5rt.appengine.core.entity.common

import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.treesql.lang.execution.ViewOperation
import com.e1c.g5rt.appengine.core.mdd.common.types.ConfigurationObjectType
import com.e1c.g5rt.types.BaseG5Type
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import java.util.UUID

/** The type of an entity, such as a catalog, named by its qualified name. */
open class EntityType(typeName: QNames, val visibilityScope: VisibilityScope = VisibilityScope.GLOBAL) :
    BaseG5Type(typeName, null), ConfigurationObjectType

/** The type of references to the entity of [descriptor]. */
open class EntityReferenceType(val descriptor: Descriptor) :
    BaseG5Type(QNames.create(descriptor.entityType.typeName.namespace, refTerm(descriptor.entityType)), null), IReferenceType {
    class Descriptor(val entityType: EntityType)
}

private fun refTerm(type: EntityType) = Term.term(type.typeName.enName() + "Ref", type.typeName.ruName() + "Ссылка")

/** The reference type of a catalog, the one kind of type an owner may have. */
class CatalogRefSpec(descriptor: Descriptor) : EntityReferenceType(descriptor)

/** The types the platform makes for one entity. */
class TypePack(val entityType: EntityType)

object CommonAttributes {
    @JvmField
    val REFERENCE_ATTRIBUTE_NAME = QNames.inStd("Ref", "Ссылка")

    @JvmField
    val REFERENCE_ATTRIBUTE_UUID: UUID = UUID.nameUUIDFromBytes("Ref".toByteArray())

    @JvmField
    val PRESENTATION_ATTRIBUTE_NAME = QNames.inStd("Description", "Наименование")

    @JvmField
    val PRESENTATION_ATTRIBUTE_UUID: UUID = UUID.nameUUIDFromBytes("Description".toByteArray())

    @JvmField
    val KEY_HASH_ATTRIBUTE_NAME = QNames.create(NamespaceUtils.SYS_NAMESPACE_TERM, Term.term("KeyHash", "ХешКлюча"))

    @JvmField
    val KEY_HASH_ATTRIBUTE_UUID: UUID = UUID.nameUUIDFromBytes("KeyHash".toByteArray())

    @JvmField
    val VERSION_STAMP_ATTRIBUTE_NAME = QNames.create(NamespaceUtils.SYS_NAMESPACE_TERM, Term.term("VersionStamp", "ВерсияДанных"))

    @JvmField
    val VERSION_STAMP_ATTRIBUTE_UUID: UUID = UUID.nameUUIDFromBytes("VersionStamp".toByteArray())

    /** The name of an attribute's own table under its entity, such as Goods.Tags. */
    @JvmStatic
    fun attributeQNames(entity: Term, attribute: QNames) =
        Term.term(entity.en() + "." + attribute.enName(), entity.ru() + "." + attribute.ruName())
}

object AccessControlNames {
    @JvmStatic
    fun operationSuffix(operation: ViewOperation) = operation.name.lowercase().replaceFirstChar { it.uppercase() }

    /** The RLS view of an operation on a type: the type's name with RLS and the operation appended. */
    @JvmStatic
    fun rlsViewQNames(type: ConfigurationObjectType, operation: ViewOperation) = QNames.create(
        NamespaceUtils.SYS_NAMESPACE_TERM,
        Term.term(type.uniqueId + "RLS" + operationSuffix(operation)),
    )

    @JvmStatic
    fun rlsViewName(type: ConfigurationObjectType, operation: ViewOperation) = rlsViewQNames(type, operation).en().fullName
}
