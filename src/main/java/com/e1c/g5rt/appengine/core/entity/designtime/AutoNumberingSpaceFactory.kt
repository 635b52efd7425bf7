/*
 * Derives the extra storage fields, indexes and numbering-space metadata for an auto-numbered code
 * attribute of an entity. numberingSpaceFields and numberingSpaceFieldsFor turn a string-typed
 * attribute's numbering-space info into prefix, postfix and counter field models, and buildIndexes
 * adds a composite index over the counter, prefix and postfix names. createNumberingSpace uses
 * buildSpaceBuilder to fill a ProjectNumberingSpaceInfoBuilder from the model, format and series,
 * then registers the built info in the metadata registry under a path derived from the type name.
 * Problems are sent to the DiagnosticsReporter and building carries on, so a result is returned
 * even when errors were reported.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewConstructionFactory
import com.e1c.g5rt.appengine.core.designtime.diagnostics.DiagnosticsReporter
import com.e1c.g5rt.appengine.core.designtime.model.AutoNumberingFormatControl
import com.e1c.g5rt.appengine.core.designtime.model.AutoNumberingModel
import com.e1c.g5rt.appengine.core.designtime.model.CodeNumberingSeries
import com.e1c.g5rt.appengine.core.designtime.model.ModelFeatures
import com.e1c.g5rt.appengine.core.designtime.model.NumberingFormat
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.OwnerAttributeMetadata
import com.e1c.g5rt.appengine.core.entity.designtime.model.EntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.TypedEntityModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingCounterModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPostfixModel
import com.e1c.g5rt.appengine.core.entity.designtime.model.numbering.NumberingPrefixModel
import com.e1c.g5rt.appengine.core.mdd.generator.services.GeneratorServices
import com.e1c.g5rt.appengine.core.numbering.common.NumberingConstants
import com.e1c.g5rt.appengine.core.numbering.common.prj.ProjectNumberingValidator
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.IProjectNumberingSpaceInfo
import com.e1c.g5rt.appengine.core.numbering.common.rtmetadata.ProjectNumberingSpaceInfoBuilder
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.QNames
import com.google.common.base.Strings

/**
 * Инкапсулирует логику создания нумерационного пространства
 */
object AutoNumberingSpaceFactory {

    /**
     * Fields are produced only when exactly one attribute is a TypedEntityModel; with none or
     * several, singleOrNull yields null and the result is an empty list.
     */
    fun numberingSpaceFields(entityAttrs: Collection<EntityModel>): Collection<EntityModel> =
        entityAttrs
            .filterIsInstance<TypedEntityModel>()
            .singleOrNull()
            ?.let(AutoNumberingSpaceFactory::numberingSpaceFieldsFor)
            ?: emptyList()

    /**
     * Non-string attributes and attributes without numbering-space info get no fields. Otherwise
     * the result holds 1 to 3 models in the order prefix, postfix, counter, and the counter is
     * always last. For example, prefixLength 3 and postfixLength 0 give [prefix(3), counter].
     */
    fun numberingSpaceFieldsFor(numberedAttr: TypedEntityModel): Collection<EntityModel> {
        if (numberedAttr.type != StringG5Type.INSTANCE)
            return emptyList()

        val info = numberedAttr.numberingSpace ?: return emptyList()

        val numberingFields = mutableListOf<EntityModel>()

        // A zero length means the part is absent, so no field is created. Any non-zero length
        // creates one, including a negative length.
        if (info.prefixLength() != 0) {
            // negative length means "not limited", the default field length is used then
            val prefixLength =
                if (info.prefixLength() < 0) 50
                else info.prefixLength()

            numberingFields += NumberingPrefixModel(numberedAttr.entityType, prefixLength)
        }
        // Same rule as for the prefix: postfixLength -1 gives a postfix field of length 50, and
        // postfixLength 5 gives length 5.
        if (info.postfixLength() != 0) {
            val postfixLength =
                if (info.postfixLength() < 0) 50
                else info.postfixLength()

            numberingFields += NumberingPostfixModel(numberedAttr.entityType, postfixLength)
        }

        numberingFields += NumberingCounterModel(numberedAttr.entityType)

        return numberingFields
    }

    fun buildIndexes(model: TypedEntityModel): List<TableIndexData> {
        // The model's qualified names serve twice: as the index name and, through their English
        // variant, as the short name of the single indexed field.
        val codeIndexName = model.qNames
        val codeIndex = ViewConstructionFactory.index(codeIndexName, ShortNameUtil.fromQName(codeIndexName.en()))

        // Non-string codes get only the code index. String codes with numbering info get two
        // indexes, and string codes without it get one.
        if (model.type != StringG5Type.INSTANCE)
            return listOf(codeIndex)

        val result = mutableListOf<TableIndexData>()
        result += codeIndex

        val info = model.numberingSpace

        if (info != null) {
            // Column order follows insertion: counter first, then prefix, then postfix. The
            // capacity of 3 is the largest possible column count.
            val indexFields = ArrayList<ShortName>(3)
            indexFields.add(NumberingConstants.COUNTER_PROPERTY_NAME)

            if (info.prefixMatters())
                indexFields.add(NumberingConstants.PREFIX_PROPERTY_NAME)

            if (info.postfixMatters())
                indexFields.add(NumberingConstants.POSTFIX_PROPERTY_NAME)

            result += ViewConstructionFactory.index(AUTONUMBERING_INDEX_NAME, *indexFields.toTypedArray())
        }

        return result
    }

    /**
     * Every string-coded model that has numbering info receives its autonumbering index under this
     * one shared name.
     */
    private val AUTONUMBERING_INDEX_NAME =
        QNames.inStd("NumberingFields", "ПоляАвтонумерации")

    /**
     * mapNotNull drops THROUGH, and also drops PREFIX or POSTFIX when their format length is 0.
     * toSet then removes duplicates. For example, [PREFIX, THROUGH] with prefixLength 0 gives an
     * empty set, and with prefixLength -1 it gives the prefix name. The isEmpty branch returns the
     * same result the mapping would.
     */
    fun numberingSeriesNames(series: List<CodeNumberingSeries>, format: NumberingFormat): Set<ShortName> = when {
        series.isEmpty() -> emptySet<ShortName>()
        else ->
            series.mapNotNull {
                when (it) {
                    CodeNumberingSeries.PREFIX ->
                        if (format.prefixLength != 0) NumberingConstants.PREFIX_PROPERTY_NAME else null
                    CodeNumberingSeries.POSTFIX ->
                        if (format.postfixLength != 0) NumberingConstants.POSTFIX_PROPERTY_NAME else null
                    CodeNumberingSeries.OWNER -> ShortNameUtil.fromQNames(OwnerAttributeMetadata.ATTR_NAME)
                    CodeNumberingSeries.THROUGH -> null
                }
            }.toSet()
    }

    /**
     * Создает метаданные для нумерационного пространства
     */
    fun createNumberingSpace(
        autoNumbering: AutoNumberingModel, typeName: String,
        viewName: LongName, fieldName: ShortName, length: Int, codeType: IG5Type,
        formatCheck: AutoNumberingFormatControl, series: Set<ShortName>,
        services: GeneratorServices
    ): IProjectNumberingSpaceInfo {
        // Errors found while building are only reported here. The returned info may therefore
        // contain prefix or postfix values that were blanked out.
        val reporter = services.diagnosticsReporter()
        val numberingSpaceBuilder = buildSpaceBuilder(
            autoNumbering, viewName, fieldName, length, codeType, series, formatCheck, reporter
        )

        val info = numberingSpaceBuilder.build()

        // The info is registered before it is returned, so the caller holds the same instance that
        // the registry holds.
        services.metadataRegistry().register(IProjectNumberingSpaceInfo.createPathForSpace(typeName), info)

        return info
    }

    private fun buildSpaceBuilder(
        autoNumbering: AutoNumberingModel, viewName: LongName, fieldName: ShortName, length: Int, codeType: IG5Type,
        series: Set<ShortName>, formatCheck: AutoNumberingFormatControl, reporter: DiagnosticsReporter
    ): ProjectNumberingSpaceInfoBuilder {
        val builder = ProjectNumberingSpaceInfoBuilder.create()

        // This flag drives three decisions: prefix and postfix are rejected, format validation is
        // skipped, and the code field itself becomes the numbering field.
        val notString = codeType != StringG5Type.INSTANCE

        // On a non-string code, a non-empty prefix is reported and replaced by "". In every branch
        // the builder receives a non-null prefix.
        if (!Strings.isNullOrEmpty(autoNumbering.prefix)) {
            if (notString) {
                val errorMessage = IMessageList.instance().prefix_and_suffix_allowed_only_for_string_code()
                reporter.report(autoNumbering, ModelFeatures.Literals.AUTO_NUMBERING__PREFIX, errorMessage)
                builder.setPrefix("")
            } else {
                builder.setPrefix(autoNumbering.prefix)
            }
        } else {
            builder.setPrefix("")
        }

        // The postfix follows the same three-way rule as the prefix, but is reported against the
        // postfix feature.
        if (!Strings.isNullOrEmpty(autoNumbering.postfix)) {
            if (notString) {
                val errorMessage = IMessageList.instance().prefix_and_suffix_allowed_only_for_string_code()
                reporter.report(autoNumbering, ModelFeatures.Literals.AUTO_NUMBERING__POSTFIX, errorMessage)
                builder.setPostfix("")
            } else {
                builder.setPostfix(autoNumbering.postfix)
            }
        } else {
            builder.setPostfix("")
        }

        val format = autoNumbering.format

        // The series are added exactly as given, whatever the code type.
        builder.addAllNumberingSeries(series)

        if (!notString)
            validateFormat(autoNumbering, reporter, format)

        // Any control value other than DISABLED, including values added to the enum later, maps to
        // STRICT.
        val formatControl = when (formatCheck) {
            AutoNumberingFormatControl.DISABLED -> IProjectNumberingSpaceInfo.AutoNumberingFormatControl.DISABLED
            else -> IProjectNumberingSpaceInfo.AutoNumberingFormatControl.STRICT
        }

        // String codes count in the separate counter field created by numberingSpaceFieldsFor,
        // while other codes are counted in their own field.
        val numberingField = if (notString) fieldName else NumberingConstants.COUNTER_PROPERTY_NAME

        // Null delimiters become "", and the counter starts from 1. The lengths come from the
        // format unchanged, so a negative value passes through as is.
        builder.setViewName(viewName)
            .setFieldName(numberingField)
            .setLength(length)
            .setNumberingLength(autoNumbering.numberingLength)
            .setFormatControl(formatControl)
            .setPostfixDelimiter(Strings.nullToEmpty(format.postfixDelimiter))
            .setPrefixDelimiter(Strings.nullToEmpty(format.prefixDelimiter))
            .setPostfixLength(format.postfixLength)
            .setPrefixLength(format.prefixLength)
            .setSymbolsRestriction(format.isSymbolsRestriction)
            .setInitValue(1L)

        // This runs after the setter chain, so the builder passed together with the prefix already
        // carries the format settings. Any error is reported and does not stop the build.
        val prefixError = ProjectNumberingValidator.validatePrefix(builder.prefix(), builder)
        if (prefixError != null) {
            reporter.report(autoNumbering, ModelFeatures.Literals.AUTO_NUMBERING__PREFIX, prefixError)
        }

        val postfixError = ProjectNumberingValidator.validatePostfix(builder.postfix(), builder)
        if (postfixError != null) {
            reporter.report(autoNumbering, ModelFeatures.Literals.AUTO_NUMBERING__POSTFIX, postfixError)
        }

        return builder
    }

    /**
     * When numberingLength is below 1 and symbols are not restricted, both the prefix and the
     * postfix must be defined. Each is defined by a non-empty delimiter or by a length of 0 or
     * more. For example, numberingLength 0, prefixLength -1 and an empty prefixDelimiter trigger
     * prefix_format_not_specified.
     */
    private fun validateFormat(autoNumbering: AutoNumberingModel, reporter: DiagnosticsReporter, format: NumberingFormat) {
        if (autoNumbering.numberingLength < 1) {
            if (!format.isSymbolsRestriction) {
                if (!hasPrefix(format)) {
                    val errorMessage = IMessageList.instance().prefix_format_not_specified()
                    reporter.report(autoNumbering, ModelFeatures.Literals.AUTO_NUMBERING__FORMAT, errorMessage)
                }

                if (!hasPostfix(format)) {
                    val errorMessage = IMessageList.instance().postfix_format_not_specified()
                    reporter.report(autoNumbering, ModelFeatures.Literals.AUTO_NUMBERING__FORMAT, errorMessage)
                }
            }
        }

        // delimiters must not contain digits
        if (!Strings.isNullOrEmpty(format.prefixDelimiter)) {
            // "(\\D)*" must match the whole string, so it passes only when no character is a
            // digit: "-" passes, and "a1" is reported. The error is attached to the format object,
            // not to the auto-numbering model.
            if (!format.prefixDelimiter.matches("(\\D)*".toRegex())) {
                val errorMessage = IMessageList.instance().bad_delimiter()
                reporter.report(format, ModelFeatures.Literals.NUMBERING_FORMAT__PREFIX_DELIMITER, errorMessage)
            }
        }

        if (!Strings.isNullOrEmpty(format.postfixDelimiter)) {
            if (!format.postfixDelimiter.matches("(\\D)*".toRegex())) {
                val errorMessage = IMessageList.instance().bad_delimiter()
                reporter.report(format, ModelFeatures.Literals.NUMBERING_FORMAT__POSTFIX_DELIMITER, errorMessage)
            }
        }
    }

    /**
     * Here a negative length counts as not specified, whereas numberingSpaceFieldsFor treats a
     * negative length as unlimited and still creates a field.
     */
    private fun hasPrefix(format: NumberingFormat) =
        !Strings.isNullOrEmpty(format.prefixDelimiter) || format.prefixLength >= 0

    private fun hasPostfix(format: NumberingFormat) =
        !Strings.isNullOrEmpty(format.postfixDelimiter) || format.postfixLength >= 0

    /**
     * Builds a field descriptor that combines a name, a type set and a length constraint.
     */
    private fun createField(name: ShortName, set: G5TypeSet, length: Int) =
        ViewConstructionFactory.field(
            ViewConstructionFactory.name(name),
            ViewConstructionFactory.types(set),
            ViewConstructionFactory.length(length)
        )

    /**
     * Builds the same kind of field descriptor, but bounded by the range from..to instead of by a
     * length.
     */
    private fun createFieldWithRange(
        name: ShortName,
        set: G5TypeSet,
        from: Int,
        to: Int
    ) =
        ViewConstructionFactory.field(
            ViewConstructionFactory.name(name),
            ViewConstructionFactory.types(set),
            ViewConstructionFactory.range(from, to)
        )
}
