// Stand-in for the platform's entity index metadata.
package com.e1c.g5rt.appengine.core.ui.common.rtmetadata.ix

import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames

interface IEntityIndexMetadata {
    val entityName: QNames
    val referenceType: EntityReferenceType
}

object EntityIndexPaths {
    /** The path of an entity's index entry under one language's name. */
    @JvmStatic
    fun entityIndexPath(name: QName) = RtMetadataPath.of("entityIndex", name.fullName)
}

class EntityIndexMetadataBuilder private constructor() {
    private data class Metadata(override val entityName: QNames, override val referenceType: EntityReferenceType) : IEntityIndexMetadata

    private lateinit var entityName: QNames
    private lateinit var referenceType: EntityReferenceType

    fun setEntityName(value: QNames) = apply { entityName = value }
    fun setReferenceType(value: EntityReferenceType) = apply { referenceType = value }
    fun build(): IEntityIndexMetadata = Metadata(entityName, referenceType)

    companion object {
        @JvmStatic
        fun create() = EntityIndexMetadataBuilder()
    }
}
