/*
 * Builds the access-control runtime metadata for an entity at design time and writes it through a
 * metadata sink. createAccessControlMetadata assembles one compute handler and a
 * row-level-security (RLS) entry for READ, writes them under the entity type's path and returns
 * them. writeRlsMetadata takes such metadata and, for each RLS operation, picks the access control
 * mode. When permissions are computed per object, it writes a two-field RLS view plus migration
 * parameters for that view, using buildRlsView and buildMigrationParameters. All members are
 * static and the constructor is private.
 */
package com.e1c.g5rt.appengine.core.entity.designtime;

import com.e1c.g5.treesql.lang.execution.ViewOperation;
import com.e1c.g5rt.appengine.core.accesscontrol.common.AccessControlTerms;
import com.e1c.g5rt.appengine.core.accesscontrol.common.views.IViewOperationPrivilege;
import com.e1c.g5rt.appengine.core.accesscontrol.designtime.AccessControlModel;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationPaths;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewPaths;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewRtMetadataFactory;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewConstructionFactory;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.EntityViewMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SimpleViewMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata;
import com.e1c.g5rt.appengine.core.designtime.model.AccessControl;
import com.e1c.g5rt.appengine.core.entity.common.AccessControlNames;
import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType;
import com.e1c.g5rt.appengine.core.entity.common.EntityType;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.EntityAccessControlMetadata;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.EntityAccessControlMetadataBuilder;
import com.e1c.g5rt.appengine.core.mdd.common.types.ConfigurationObjectType;
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices;
import com.e1c.g5rt.appengine.core.mdd.model.collections.HandlerCollections;
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.utils.VisibilityScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EntityAccessControlFactory {

	private EntityAccessControlFactory() {

	}

	/**
	 * Create and publish access control metadata of a entity.
	 * @param generatorServices generator services
	 * @param entityMetadata entity metadata
	 * @return created access control metadata
	 */
	public static EntityAccessControlMetadata createAccessControlMetadata(GeneratorServices.MetadataSink generatorServices,
			EntityViewMetadata entityMetadata, EntityType entityType) {

		// The list holds a single handler: it has no privilege, key computation is off, and it
		// uses the standard compute-handler terms from AccessControlTerms.
		List handlers = new ArrayList<>();
		handlers.add(EntityAccessControlMetadataBuilder.HandlerMetadataBuilder.create()
				.setPrivilege(null)
				.setAccessObjectType(entityType)
				.setKeyCompute(false)
				.setComputeHandlerTerm(AccessControlTerms.COMPUTE_HANDLER_TERM)
				.setComputeHandlerParamTerm(AccessControlTerms.COMPUTE_HANDLER_PARAM_TERM)
				.build());

		// Only ViewOperation.READ gets an RLS entry, so writeRlsMetadata loops over exactly one
		// operation for metadata built here. The RLS key field is the name of the entity's
		// reference field.
		Map rlsMap = Collections.singletonMap(ViewOperation.READ,
				EntityAccessControlMetadataBuilder.RlsMetadataBuilder.create()
				.setRlsKeyField(entityMetadata.getReferenceField().getName())
				.setRlsViewName(AccessControlNames.rlsViewName(entityType, ViewOperation.READ))
				.build());
		
		EntityAccessControlMetadata metadata = EntityAccessControlMetadataBuilder.create()
				.setHandlersMetadata(HandlerCollections.ofList(handlers))
				.setRlsMetadata(HandlerCollections.ofMap(rlsMap))
				.build();

		// The metadata is written under the path derived from the entity type before it is
		// returned to the caller.
		generatorServices.write(EntityAccessControlMetadata.getPath(entityType).toPath(), metadata);

		return metadata;
	}

	/**
	 * Write RLS views to metadata and write migration for this views.
	 * @param generatorServices generator services
	 * @param acMetadata access control metadata
	 * @param accessControlMetadata entity access control metadata
	 */
	public static void writeRlsMetadata(GeneratorServices.MetadataSink generatorServices,
			AccessControlModel acMetadata,
			EntityAccessControlMetadata accessControlMetadata) {

		// Only the operation key of each RLS entry is used below; the entry's value is never read
		// in this loop.
		for (Map.Entry<ViewOperation, ?> rlsMetadata : accessControlMetadata.rlsMetadata().entrySet()) {
			// Starts from the model's default control. The first privilege-specific control whose
			// privilege grants this operation overrides it, and the break stops at that first
			// match, so with several matching privileges the map's iteration order decides.
			AccessControl accessControl = acMetadata.getDefaultAccessControl();
			for (Map.Entry<?, AccessControl> privilegeAccessControlEntry : acMetadata.getPrivilegeAccessControls()
					.entrySet()) {
				// Privilege keys that are not IViewOperationPrivilege are skipped and can never
				// override the default.
				if (privilegeAccessControlEntry.getKey() instanceof IViewOperationPrivilege
						&& ((IViewOperationPrivilege) privilegeAccessControlEntry.getKey()).getGrantedViewOperations()
						.contains(rlsMetadata.getKey())) {

					accessControl = privilegeAccessControlEntry.getValue();
					break;
				}
			}
			// Only the per-object permission mode produces an RLS view and migration; any other
			// mode writes nothing for this operation.
			if (accessControl == AccessControl.PERMISSIONS_COMPUTED_FOR_EACH_OBJECT) {
				ViewMetadata rlsView = buildRlsView(acMetadata, rlsMetadata.getKey());

				RtMetadataPath metadataPath = ViewPaths
						.viewPath(rlsView.getViewName().getFullName());

				generatorServices.write(metadataPath, ViewRtMetadataFactory
						.create(rlsView));

				// The suffix is "RLS" followed by the operation's suffix. The parameters are
				// stored under a migration path keyed by the last segment of the view's metadata
				// path, tying them to the view just written.
				MigrationParametersMetadata migrationParameters = buildMigrationParameters(
						acMetadata.getConfigurationObjectType(),
						"RLS" + AccessControlNames.operationSuffix(rlsMetadata.getKey()));
				generatorServices.write(MigrationPaths.parametersPath(metadataPath.getLastSegment()),
						migrationParameters);
			}
		}
	}

	/**
	 * Build migration parameters.
	 * @param configurationObjectType configuration objectType
	 * @param suffix suffix
	 * @return migration parameters metadata
	 */
	public static MigrationParametersMetadata buildMigrationParameters(ConfigurationObjectType configurationObjectType,
			String suffix) {

		// Produces a single view parameter, configurationObjectTypeId, whose value is the type's
		// unique id with the suffix appended: an id A and a suffix B give AB.
		return MigrationParametersMetadataBuilder.create()
				.setViewParameters(ParameterCollectionMetadataBuilder.create()
						.addParameters(
								"configurationObjectTypeId",
								ParameterValueMetadata.parameterValue(configurationObjectType.getUniqueId() + suffix)))
				.build();

	}

	/**
	 * The view is named from the configuration object type and the operation and has global
	 * visibility. It has two fields: entityId, typed as the model's reference type, and keys_hash,
	 * a string of length 32. keyFields() is called with no arguments.
	 */
	private static SimpleViewMetadata buildRlsView(
			AccessControlModel acMetadata,
			ViewOperation viewOperation) {
		ConfigurationObjectType configurationObjectType = acMetadata.getConfigurationObjectType();
		EntityReferenceType entity = acMetadata.getReferenceType();

		QNames viewMetadataName = AccessControlNames.rlsViewQNames(
				configurationObjectType, viewOperation);

		return ViewConstructionFactory.view(viewMetadataName.getNamespace(), viewMetadataName.getName(),
				VisibilityScope.GLOBAL,
				ViewConstructionFactory.fields(
						ViewConstructionFactory.field(
								ViewConstructionFactory.name("entityId"),
								ViewConstructionFactory.type(entity)),
						ViewConstructionFactory.field(
								ViewConstructionFactory.name("keys_hash"),
								ViewConstructionFactory.stringType(32))),
				ViewConstructionFactory.keyFields());
	}
}
