// Stand-in for the platform's table and reference index metadata.
package com.e1c.g5rt.appengine.core.datalayer.common.ix

import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames

interface ITableIndexMetadata {
    val tableName: QNames
    val itemType: IG5Type

    companion object {
        /** The path of a table's index entry under one language's name. */
        @JvmStatic
        fun tableName(name: QName) = RtMetadataPath.of("tableIndex", name.fullName)
    }
}

interface ITableWithMetadataIndexMetadata : ITableIndexMetadata {
    val viewMdKey: String
}

interface IMultipleFieldTableIndexMetadata : ITableIndexMetadata {
    val owningViewName: QName
    val owningFieldName: QName
}

interface IReferenceIndexMetadata {
    val entityName: QNames
    val itemType: IG5Type

    companion object {
        @JvmField
        val REF_IX_ROOT_PATH = RtMetadataPath.of("referenceIndex")
    }
}

class TableWithMetadataIndexMetadataBuilder private constructor() {
    private data class Metadata(override val tableName: QNames, override val itemType: IG5Type, override val viewMdKey: String) :
        ITableWithMetadataIndexMetadata

    private lateinit var tableName: QNames
    private lateinit var itemType: IG5Type
    private lateinit var viewMdKey: String

    fun setTableName(value: QNames) = apply { tableName = value }
    fun setItemType(value: IG5Type) = apply { itemType = value }
    fun setViewMdKey(value: String) = apply { viewMdKey = value }
    fun build(): ITableWithMetadataIndexMetadata = Metadata(tableName, itemType, viewMdKey)

    companion object {
        @JvmStatic
        fun create() = TableWithMetadataIndexMetadataBuilder()
    }
}

class MultipleFieldTableIndexMetadataBuilder private constructor() {
    private data class Metadata(
        override val tableName: QNames,
        override val itemType: IG5Type,
        override val owningViewName: QName,
        override val owningFieldName: QName,
    ) : IMultipleFieldTableIndexMetadata

    private lateinit var tableName: QNames
    private lateinit var itemType: IG5Type
    private lateinit var owningViewName: QName
    private lateinit var owningFieldName: QName

    fun setTableName(value: QNames) = apply { tableName = value }
    fun setItemType(value: IG5Type) = apply { itemType = value }
    fun setOwningViewName(value: QName) = apply { owningViewName = value }
    fun setOwningFieldName(value: QName) = apply { owningFieldName = value }
    fun build(): IMultipleFieldTableIndexMetadata = Metadata(tableName, itemType, owningViewName, owningFieldName)

    companion object {
        @JvmStatic
        fun create() = MultipleFieldTableIndexMetadataBuilder()
    }
}

class ReferenceIndexMetadataBuilder private constructor() {
    private data class Metadata(override val entityName: QNames, override val itemType: IG5Type) : IReferenceIndexMetadata

    private lateinit var entityName: QNames
    private lateinit var itemType: IG5Type

    fun setEntityName(value: QNames) = apply { entityName = value }
    fun setItemType(value: IG5Type) = apply { itemType = value }
    fun build(): IReferenceIndexMetadata = Metadata(entityName, itemType)

    companion object {
        @JvmStatic
        fun create() = ReferenceIndexMetadataBuilder()
    }
}
