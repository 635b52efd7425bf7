/*
 * Declares the Russian message texts used when checking entity definitions at design time: code
 * prefix and postfix formats, indexes, lock spaces and event parameters. Each method carries its
 * text in a RuString annotation, and LocalizableFactory builds the one implementation that callers
 * reach through instance(). The placeholders {0}, {1} and {2} in each text line up with the
 * method's parameters by position.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import com.e1c.g5.i18n.Localizable
import com.e1c.g5.i18n.LocalizableFactory
import com.e1c.g5.i18n.RuString

/**
 * Messages for entities subsystem.
 */
@Localizable
interface IMessageList {
    /**
     * Takes no arguments, so the returned text is the same on every call; the other methods
     * without parameters work the same way.
     */
    @RuString("Префикс и Постфикс допустимы только для строковых Кодов")
    fun prefix_and_suffix_allowed_only_for_string_code(): String

    @RuString("Не заданы ограничения на формат префикса")
    fun prefix_format_not_specified(): String

    @RuString("Не заданы ограничения на формат постфикса")
    fun postfix_format_not_specified(): String

    @RuString("Разделители префикса и суффикса не должы содержать цифры")
    fun bad_delimiter(): String

    @RuString("Пустой индекс ''{0}''")
    fun index_is_empty(indexName: String?): String

    @RuString("Индекс \"{0}\" содержит повторяющееся поле (''{1}'')")
    fun index_contains_duplicate(indexName: String?, fieldName: String): String

    @RuString("Имя индекса \"{0}\" не уникально")
    fun index_name_is_not_unique(indexName: String): String

    @RuString("Индекс \"{0}\" совпадает по составу с уже добавленным.")
    fun index_has_duplicate_content(indexName: String?): String

    /**
     * The two numbers go into {1} and {2}, so index_total_size_violation("ByName", 1200, 900)
     * reports 1200 bytes as the current size and 900 as the limit.
     */
    @RuString("Суммарная длина полей базы данных для индекса \"{0}\" (\"{1}\" байт) превышает допустимую (''{2}'')")
    fun index_total_size_violation(indexName: String?, current: Int, limit: Int): String

    /**
     * Same layout as the size message, but it counts database fields instead of bytes.
     */
    @RuString("Суммарное количество полей базы данных для индекса \"{0}\" (''{1}'') превышает допустимое (''{2}'')")
    fun index_column_quantity_violation(indexName: String?, current: Int, limit: Int): String

    @RuString("Индекс \"{0}\" включает реквизит \"{1}\" неподдерживаемого типа (''{2}'')")
    fun index_has_unsupported_type(indexName: String, fieldName: String, unsupportedType: String): String

    /**
     * The text uses {2} before {0} and {1}, so arrayTypeName is shown first even though it is the
     * last parameter.
     */
    @RuString("Индексация по полям с типом \"{2}\" не поддерживается. Индекс \"{0}\", поле \"{1}\".")
    fun indexing_by_multiple_fields_not_supported(indexName: String?, fieldName: String, arrayTypeName: String): String

    @RuString("Имя пространства блокировок \"{0}\" является стандартным и не может использоваться в описаниях пространств имён.")
    fun lock_space_name_is_standard(lockSpaceName: String): String

    @RuString("Дублирующееся имя пространства блокировок \"{0}\".")
    fun duplicate_lock_space_name(lockSpaceName: String): String

    @RuString("Дублирующееся поле пространства блокировок \"{0}\".")
    fun duplicate_lock_space_field(lockSpaceName: String): String

    /**
     * The single argument fills the field placeholder in the text.
     */
    @RuString("Поле \"{0}\", указанное в качестве поля пространства блокировок, не найдено.")
    fun lock_space_field_not_found(lockSpaceName: String): String

    @RuString("Не указаны поля пространства блокировок \"{0}\".")
    fun lock_space_fields_not_set(lockSpaceName: String): String

    @RuString("Поле \"{0}\" не допускается использовать в качестве поля пользовательского пространства блокировок.")
    fun forbidden_lock_space_field(lockSpaceName: String): String

    @RuString("Идентификатор пространства имён \"{0}\" не уникален")
    fun lock_space_id_not_unique(name: String): String

    @RuString("Не заданы параметры события")
    fun event_parameters_not_specified(): String

    @RuString("Имя параметра \"{0}\" не уникально")
    fun parameter_name_not_unique(name: String): String

    @RuString("Состав типов параметра \"{0}\" должен содержать тип Неопределено")
    fun parameter_type_must_contain_undefined(name: String): String

    @RuString("Тип параметра \"{0}\" не указан")
    fun parameter_type_is_not_specified(name: String): String

    @RuString("Имя параметра \"{0}\" совпадает с именем стандартного параметра")
    fun parameter_name_conflicts_with_standard_parameter(name: String): String

    @RuString("Имя поля индекса не может быть пустым")
    fun index_field_name_shouldnt_be_empty(): String

    /**
     * Holds one shared implementation for the whole program, so callers do not call
     * LocalizableFactory themselves.
     */
    companion object {
        /**
         * It is built once, when the companion object is first used; if the factory returns null,
         * the !! throws at that first use.
         */
        private val messageList: IMessageList = LocalizableFactory.create(IMessageList::class.java)!!
        /**
         * Returns the same object on every call.
         */
        fun instance(): IMessageList {
            return messageList
        }
    }
}
