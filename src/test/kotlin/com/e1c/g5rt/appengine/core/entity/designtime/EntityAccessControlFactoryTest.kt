/*
 * Checks EntityAccessControlFactory. createAccessControlMetadata runs over a minimal view whose
 * reference field is "Ref". writeRlsMetadata then runs with different access-control modes and
 * privileges. The access-control metadata is built as the test instance is constructed, so every
 * test starts with it already registered. The registry's contents then show what writeRlsMetadata
 * added. JUnit 5 creates a fresh instance for each test, so registrations from one test do not
 * carry into another.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.treesql.lang.execution.ViewOperation
import com.e1c.g5rt.appengine.core.accesscontrol.common.AccessControlTerms
import com.e1c.g5rt.appengine.core.accesscontrol.common.views.IViewOperationPrivilege
import com.e1c.g5rt.appengine.core.accesscontrol.designtime.AccessControlModel
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationPaths
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewPaths
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewRtMetadataFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewConstructionFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SimpleViewMetadata
import com.e1c.g5rt.appengine.core.designtime.model.AccessControl
import com.e1c.g5rt.appengine.core.entity.common.AccessControlNames
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.EntityAccessControlMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.example.CATALOGS
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogRef
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogType
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class EntityAccessControlFactoryTest {
    private val services = InMemoryGeneratorServices()
    private val type = catalogType("Goods", "Товары")
    /**
     * The name of the read RLS view, which the metadata and the written view must share.
     */
    private val rlsViewName = AccessControlNames.rlsViewName(type, ViewOperation.READ)

    private val accessControl = EntityAccessControlFactory.createAccessControlMetadata(
        services,
        ViewConstructionFactory.createView(
            CATALOGS, Term.term("Goods"), VisibilityScope.GLOBAL,
            ViewConstructionFactory.referenceField("Ref"),
            ViewConstructionFactory.fields(ViewConstructionFactory.field(ViewConstructionFactory.name(ShortName("std", "Ref"))))
        ),
        type
    )

    /**
     * Privileges are keyed by Any, so keys that are not privileges can be passed.
     */
    private fun writeRls(default: AccessControl?, privileges: Map<Any, AccessControl> = emptyMap()) =
        EntityAccessControlFactory.writeRlsMetadata(services, AccessControlModel(type, catalogRef(type), default, privileges), accessControl)

    @Test
    fun `access control metadata has one handler and the read RLS keyed by the reference field, and is published`() {
        // There is exactly one handler, and it is tied to no privilege.
        val handler = accessControl.handlersMetadata().single()
        assertEquals(null, handler.privilege)
        assertEquals(type, handler.accessObjectType)
        assertEquals(AccessControlTerms.COMPUTE_HANDLER_TERM, handler.computeHandlerTerm)
        // The read RLS entry is keyed by the reference field name given to createView.
        assertEquals(EntityAccessControlMetadata.RlsMetadata("Ref", rlsViewName), accessControl.rlsMetadata()[ViewOperation.READ])
        assertSame(accessControl, services.registry[EntityAccessControlMetadata.getPath(type)])
    }

    @Test
    fun `per-object permissions write the RLS view and its migration parameters`() {
        // Per-object permissions as the default mode, with no privileges, are enough to write the
        // view.
        writeRls(AccessControl.PERMISSIONS_COMPUTED_FOR_EACH_OBJECT)

        val viewPath = ViewPaths.viewPath(rlsViewName)
        // The view is registered wrapped in ViewRtMetadata, around a SimpleViewMetadata.
        val view = (services.registry[viewPath] as ViewRtMetadataFactory.ViewRtMetadata).view as SimpleViewMetadata
        assertEquals(listOf("entityId", "keys_hash"), view.fields.map { it.name })
        assertEquals(catalogRef(type).asTypeSet(), view.fields[0].typeDomain)
        assertEquals(StringG5Type.typeSet(), view.fields[1].typeDomain)
        // keys_hash is a string of length 32, and the view has no key fields.
        assertEquals(32, view.fields[1].length)
        assertEquals(emptyList<Any>(), view.keyFields)
        // Migration parameters are registered under the last segment of the view path.
        val migration = services.registry[MigrationPaths.parametersPath(viewPath.lastSegment)] as MigrationParametersMetadata
        assertEquals(
            ParameterValueMetadata.parameterValue(type.uniqueId + "RLSRead"),
            migration.viewParameters["configurationObjectTypeId"]
        )
    }

    @Test
    fun `a privilege granting the operation decides, and other modes write nothing`() {
        // The privileges are SAM lambdas: one grants READ, the other grants nothing.
        val grantsRead = IViewOperationPrivilege { listOf(ViewOperation.READ) }
        val grantsNothing = IViewOperationPrivilege { emptyList() }

        // Neither a key that is not a privilege nor a privilege granting nothing writes anything,
        // so only the access-control metadata stays registered.
        writeRls(null, mapOf("not a view privilege" to AccessControl.PERMISSIONS_COMPUTED_FOR_EACH_OBJECT, grantsNothing to AccessControl.PERMISSIONS_COMPUTED_FOR_EACH_OBJECT))
        assertEquals(setOf(EntityAccessControlMetadata.getPath(type)), services.registry.entries.keys)

        writeRls(null, mapOf(grantsRead to AccessControl.PERMISSIONS_COMPUTED_FOR_EACH_OBJECT))
        // Three entries: the access-control metadata plus the RLS view and its migration
        // parameters, that is 1 + 2 = 3.
        assertEquals(3, services.registry.entries.size)
    }
}
