/*
 * Registers index entries for an entity in the generation context's index metadata map, keyed by
 * runtime metadata paths. publishIndexes adds an entity index, a reference index and a table index
 * for the entity itself. It then adds a table-with-metadata index for each view-key entry and a
 * multiple-field table index for each table-owner entry. Every name-based index is added under its
 * English name, and also under its Russian name when the two differ. collectArrayTypedItems builds
 * the table-owner map from array-typed model attributes. Entries go into a map, so a later put at
 * the same path replaces an earlier one.
 */
package com.e1c.g5rt.appengine.core.entity.designtime;

import com.e1c.g5rt.appengine.core.datalayer.common.ix.IMultipleFieldTableIndexMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IReferenceIndexMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableIndexMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableWithMetadataIndexMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.MultipleFieldTableIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ReferenceIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.TableWithMetadataIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.designtime.model.ModelAttribute;
import com.e1c.g5rt.appengine.core.entity.common.CommonAttributes;
import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType;
import com.e1c.g5rt.appengine.core.entity.common.EntityType;
import com.e1c.g5rt.appengine.core.mdd.generator.services.GenerationContext;
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath;
import com.e1c.g5rt.appengine.core.ui.common.rtmetadata.ix.EntityIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.ui.common.rtmetadata.ix.EntityIndexPaths;
import com.e1c.g5rt.appengine.core.ui.common.rtmetadata.ix.IEntityIndexMetadata;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import java8.util.stream.StreamSupport;

/**
 * Class for adding new index metadata to index metadata builder.
 */
public final class EntityIndexPublisher {

	private EntityIndexPublisher() {

	}

	/**
	 * Both table-index kinds and the entity's own table index build their paths with
	 * ITableIndexMetadata.tableName. A name present in both maps therefore ends up with the
	 * multiple-field index, because that loop runs last.
	 */
	public static void publishIndexes(GenerationContext generatorServices, EntityReferenceType entityRef,
			QNames entityName, Map<QNames, String> viewMdKeysMap, Map<QNames, TableOwnerRef> tableOwnersMap) {

		// entity index and table index for each language (if needed), reference index once
		addEntityIndex(generatorServices, entityRef, entityName, LangAlias.English);
		// The reference index is added once, because its path comes from the reference type rather
		// than from a language-specific name.
		addReferenceIndex(generatorServices, entityRef, entityName);
		EntityType entityType = entityRef.getDescriptor().getEntityType();
		addTableIndex(generatorServices, entityType, entityName, LangAlias.English);
		// When the name is the same in both languages, the Russian path would equal the English
		// one, so the second put is skipped.
		if (!entityName.isNameSameInTwoLangs()) {
			addEntityIndex(generatorServices, entityRef, entityName, LangAlias.Russian);
			addTableIndex(generatorServices, entityType, entityName, LangAlias.Russian);
		}

		for (Map.Entry<QNames, String> nameToViewMdKeyEntry : viewMdKeysMap.entrySet()) {
			addTableWithMetadataIndex(generatorServices, entityType, nameToViewMdKeyEntry.getKey(),
					LangAlias.English, nameToViewMdKeyEntry.getValue());
			if (!nameToViewMdKeyEntry.getKey().isNameSameInTwoLangs()) {
				addTableWithMetadataIndex(generatorServices, entityType, nameToViewMdKeyEntry.getKey(),
						LangAlias.Russian, nameToViewMdKeyEntry.getValue());
			}
		}

		for (Map.Entry<QNames, TableOwnerRef> nameToOwnerEntry : tableOwnersMap.entrySet()) {
			addMultipleFieldTableIndex(generatorServices, entityType, nameToOwnerEntry.getKey(),
					LangAlias.English, nameToOwnerEntry.getValue());
			if (!nameToOwnerEntry.getKey().isNameSameInTwoLangs()) {
				addMultipleFieldTableIndex(generatorServices, entityType, nameToOwnerEntry.getKey(),
						LangAlias.Russian, nameToOwnerEntry.getValue());
			}
		}
	}

	/**
	 * Keeps attributes whose type list contains at least one type whose spec equals
	 * ArrayG5Type.INSTANCE; attributes with a null type list are skipped. An empty collection
	 * yields an empty map, and attributes that map to the same qualified name keep the last one.
	 */
	public static Map<QNames, TableOwnerRef> collectArrayTypedItems(NamespaceTerm namespace, Term entityTerm,
			Collection<? extends ModelAttribute> items) {
		Map<QNames, TableOwnerRef> map = new HashMap<>();
		for (ModelAttribute item : items) {
			if (item.getTypes() != null && !StreamSupport.stream(item.getTypes())
					.noneMatch(itemType -> itemType.getSpec().equals(ArrayG5Type.INSTANCE))) {
				// The key combines the namespace with the attribute's names under the entity term.
				// The owner records only the English names of the entity view and of the
				// attribute.
				map.put(QNames.create(namespace, CommonAttributes.attributeQNames(entityTerm, item.getQNames())),
						new TableOwnerRef(
								QNames.create(namespace, entityTerm).en(), item.getQNames().en()));
			}
		}
		return map;
	}

	private static void addEntityIndex(GenerationContext generatorServices, EntityReferenceType entityRef,
			QNames entityName, LangAlias alias) {
		// Only the path uses the name in the given language; the stored metadata carries the full
		// bilingual names.
		RtMetadataPath entityIxPath = EntityIndexPaths.entityIndexPath(entityName.inLang(alias));
		IEntityIndexMetadata entityIndex = EntityIndexMetadataBuilder.create()
				.setEntityName(entityName)
				.setReferenceType(entityRef)
				.build();

		generatorServices.indexMetadata().put(entityIxPath, entityIndex);
	}

	private static void addTableIndex(GenerationContext generatorServices, IG5Type tableType,
			QNames tableName, LangAlias alias) {
		// A plain table index uses the type's serialized id as its view metadata key.
		addTableWithMetadataIndex(generatorServices, tableType, tableName, alias, tableType.serializeById());
	}

	private static void addTableWithMetadataIndex(GenerationContext generatorServices, IG5Type tableType,
			QNames tableName, LangAlias alias, String viewMdKey) {
		RtMetadataPath tableIxPath = ITableIndexMetadata.tableName(tableName.inLang(alias)).toPath();
		ITableWithMetadataIndexMetadata
				tableIndex = TableWithMetadataIndexMetadataBuilder.create()
				.setTableName(tableName)
				.setItemType(tableType)
				.setViewMdKey(viewMdKey)
				.build();

		generatorServices.indexMetadata().put(tableIxPath, tableIndex);
	}

	private static void addMultipleFieldTableIndex(GenerationContext generatorServices,
			IG5Type tableType, QNames tableName, LangAlias alias, TableOwnerRef tableOwner) {
		RtMetadataPath tableIxPath = ITableIndexMetadata.tableName(tableName.inLang(alias)).toPath();
		IMultipleFieldTableIndexMetadata tableIndex = MultipleFieldTableIndexMetadataBuilder.create()
				.setTableName(tableName)
				.setItemType(tableType)
				.setOwningViewName(tableOwner.owningView)
				.setOwningFieldName(tableOwner.owningField)
				.build();

		generatorServices.indexMetadata().put(tableIxPath, tableIndex);
	}

	private static void addReferenceIndex(GenerationContext generatorServices, EntityReferenceType entityRef,
			QNames entityName) {
		// The path is a child of REF_IX_ROOT_PATH keyed by the reference type itself, independent
		// of language.
		RtMetadataPath refEntityIxPath = IReferenceIndexMetadata.REF_IX_ROOT_PATH.createChildPath(entityRef);
		IReferenceIndexMetadata refEntityIndex = ReferenceIndexMetadataBuilder.create()
				.setEntityName(entityName)
				.setItemType(entityRef.getDescriptor().getEntityType())
				.build();

		generatorServices.indexMetadata().put(refEntityIxPath, refEntityIndex);
	}

	/**
	 * Names the owning view and field of an array-typed attribute's table, as produced by
	 * collectArrayTypedItems and read by addMultipleFieldTableIndex.
	 */
	public static class TableOwnerRef {

		public final QName owningView;
		public final QName owningField;

		public TableOwnerRef(QName owningView, QName owningField) {
			this.owningView = owningView;
			this.owningField = owningField;
		}
	}
}
