/*
 * Creates RegularAttributeMetadata through RegularAttributeMetadataBuilder, either from a
 * validation result or from values given directly. Both methods set the same five properties:
 * qualified names, id, type set, multiple flag and readonly flag.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5rt.appengine.core.designtime.model.AttributeModel
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RegularAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RegularAttributeMetadataBuilder
import com.e1c.g5rt.appengine.core.mdd.generator.validation.ModelValidation.ValidationResult
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.utils.QNames
import java.util.UUID

object RegularAttributeMetadataFactory {

	/**
	 * Names, id and the readonly flag come from the validated model. The type set and the multiple
	 * flag come from the validation result itself.
	 */
	@Deprecated(message = "Нужно использовать механизмы на основе EntityAttributeProduceTimeModel")
	@JvmStatic
	fun createFromValidationResult(validationResult: ValidationResult<out AttributeModel>): RegularAttributeMetadata =
		RegularAttributeMetadataBuilder
			.create()
			.setQNames(validationResult.model.qNames)
			.setId(validationResult.model.id)
			.setTypeSet(validationResult.typeSet)
			.setMultiple(validationResult.multiple)
			.setReadonly(validationResult.model.isReadonly)
			.build()

	/**
	 * Every value comes from the caller, and correctedType is passed to the builder unchanged as
	 * the type set.
	 */
	@Deprecated(message = "Нужно использовать механизмы на основе EntityAttributeProduceTimeModel")
	@JvmStatic
	fun create(
		names: QNames,
		id: UUID,
		correctedType: G5TypeSet,
		readonly: Boolean,
		multiple: Boolean
	): RegularAttributeMetadata =
		RegularAttributeMetadataBuilder
			.create()
			.setQNames(names)
			.setId(id)
			.setTypeSet(correctedType)
			.setMultiple(multiple)
			.setReadonly(readonly)
			.build()
}
