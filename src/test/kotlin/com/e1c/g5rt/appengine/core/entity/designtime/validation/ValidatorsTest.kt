/*
 * Tests two validators that report through an in-memory generator services object, whose
 * reporter's diagnostics are the only output checked besides return values. The first test builds
 * attribute models that clash with standard key-hash and presentation models by id, by name, or by
 * name up to case. It expects one result per attribute and one diagnostic per clash, and one
 * attribute carries a custom hint that rewrites its message. The second test expects an owner-type
 * check to drop the catalog's own type and non-catalog types, and to add Undefined when it is
 * missing.
 */
package com.e1c.g5rt.appengine.core.entity.designtime.validation

import com.e1c.g5rt.appengine.core.designtime.model.ModelPackage.ModelFeatures
import com.e1c.g5rt.appengine.core.designtime.model.ProjectAttribute
import com.e1c.g5rt.appengine.core.entity.common.EntityReferenceType
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogRef
import com.e1c.g5rt.appengine.core.entity.designtime.example.catalogType
import com.e1c.g5rt.appengine.core.entity.designtime.model.KeyHashEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PlainEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.PresentationEntityModel
import com.e1c.g5rt.appengine.core.mdd.generator.IMessageList.Messages
import com.e1c.g5rt.appengine.core.mdd.generator.services.InMemoryGeneratorServices
import com.e1c.g5rt.appengine.core.mdd.generator.validation.ValidationResult
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.utils.QNames
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.util.UUID

class ValidatorsTest {
    /**
     * JUnit 5 makes a new test instance per method unless told otherwise, so each test starts with
     * an empty reporter.
     */
    private val services = InMemoryGeneratorServices()
    private val type = catalogType("Goods", "Товары")
    private val suppliers = catalogRef(catalogType("Suppliers", "Поставщики"))
    /**
     * One project attribute is shared by every attribute info and by the owner-type check.
     */
    private val attr = ProjectAttribute()

    /**
     * Messages come back in the order they were reported.
     */
    private fun reported() = services.reporter.diagnostics.map { it.message }

    /**
     * Ids are random unless given, so only an attribute built with an explicit id can clash by id.
     */
    private fun plain(en: String, ru: String, id: UUID = UUID.randomUUID()) =
        PlainEntityModel(type, QNames.inStd(en, ru), false, id, StringG5Type.typeSet(), emptyList(), emptyList(), null, null)

    @Test
    fun `attributes clashing with standard ones by id, English or Russian name are reported`() {
        // Its id is reused for the first attribute below to force an id clash.
        val keyHash = KeyHashEntityModel(type)
        // Index 0 clashes by id, 1 by English name, 2 by name up to case, and 3 by Russian name.
        // The test expects index 4 to pass and gives no result for the trailing presentation
        // model.
        val models = listOf(
            plain("Hash", "Хеш", keyHash.id),
            plain("Description", "Описание"),
            plain("description", "Описание"),
            plain("Title", "Наименование"),
            plain("KeyHash", "ХешКлюча"),
            PresentationEntityModel(type, false, null),
        )
        // Only index 3 gets this hint, so its clash is reported as "custom Title" instead of the
        // default message.
        val custom = object : EntityAttributeModelsValidator.Hint() {
            override fun attrNameIsNotUnique(attrName: String) = "custom $attrName"
        }
        val infos = models.mapIndexed { i, model ->
            if (i == 3) EntityAttributeModelsValidator.AttributeInfo(model, attr, custom) else EntityAttributeModelsValidator.AttributeInfo(model, attr)
        }

        val results = EntityAttributeModelsValidator(listOf(PresentationEntityModel(type, false, null), keyHash), infos, services).checkAttributes()

        // Only the fifth attribute is expected to be valid.
        assertEquals(listOf(false, false, false, false, true), results.map { it.isValid })
        // Results keep the input order and cover just the first five models.
        assertEquals(models.take(5), results.map(EntityAttributeModelsValidator.ValidationResult::model))
        assertEquals(
            listOf(
                Messages.uuid_of_attr__0__equals_std_attr("Hash", "KeyHash"),
                Messages.name_of_attr__0__equals_std_attr("Description"),
                Messages.name_of_attr_is_not_unique_ignore_case_std_attr("description", "Description"),
                "custom Title",
            ),
            reported()
        )
        // The id clash is tied to the id feature, and the English name clash to the name feature.
        assertEquals(listOf(ModelFeatures.idFeature, ModelFeatures.nameFeature), services.reporter.diagnostics.take(2).map { it.feature })
    }

    /**
     * The owner being checked is the Goods catalog itself, so a Goods reference among the
     * candidates is its own type.
     */
    private fun validateOwners(vararg candidates: IG5Type): G5TypeSet? =
        OwnerTypeValidator.validateOwnerTypes(ValidationResult(attr, candidates.toList()), ModelFeatures.type, catalogRef(type), services)

    @Test
    fun `the own type, non-catalog types and a missing undefined are reported`() {
        // A Goods reference built from a descriptor is expected to be reported as a non-catalog
        // type named GoodsRef, not as the own type.
        val goods = EntityReferenceType(EntityReferenceType.Descriptor(type))
        // Only the suppliers reference survives, and Undefined is added although no candidate held
        // it.
        assertEquals(G5TypeSet.typeSet(setOf(suppliers, UndefinedG5Type.INSTANCE)), validateOwners(catalogRef(type), StringG5Type.INSTANCE, goods, suppliers))
        // Messages follow candidate order, and the missing Undefined comes last.
        assertEquals(
            listOf(
                Messages.invalid_owner_type_contains_self_type(),
                Messages.invalid_owner_type_not_catalog_ref("String"),
                Messages.invalid_owner_type_not_catalog_ref("GoodsRef"),
                Messages.no_undefined_in_owner_types("Undefined"),
            ),
            reported()
        )
        // When Undefined is the only candidate, or there are no candidates, no type set is
        // returned.
        assertNull(validateOwners(UndefinedG5Type.INSTANCE))
        assertNull(validateOwners())
    }
}
