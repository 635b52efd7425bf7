// Stand-in for the platform generator's messages.
package com.e1c.g5rt.appengine.core.mdd.generator

import com.e1c.g5.i18n.Localizable
import com.e1c.g5.i18n.LocalizableFactory
import com.e1c.g5.i18n.RuString

@Localizable
interface IMessageList {
    @RuString("Тип владельца не может совпадать с самим типом")
    fun invalid_owner_type_contains_self_type(): String

    @RuString("Тип владельца \"{0}\" не является ссылкой на справочник")
    fun invalid_owner_type_not_catalog_ref(typeName: String): String

    @RuString("Типы владельца должны содержать тип \"{0}\"")
    fun no_undefined_in_owner_types(undefinedName: String): String

    @RuString("Идентификатор реквизита \"{0}\" совпадает с идентификатором стандартного реквизита \"{1}\"")
    fun uuid_of_attr__0__equals_std_attr(attrName: String, stdAttrName: String): String

    @RuString("Имя реквизита \"{0}\" совпадает с именем стандартного реквизита")
    fun name_of_attr__0__equals_std_attr(attrName: String): String

    @RuString("Имя реквизита \"{0}\" отличается от имени стандартного реквизита \"{1}\" только регистром")
    fun name_of_attr_is_not_unique_ignore_case_std_attr(attrName: String, stdAttrName: String): String

    @RuString("Недопустимое имя \"{0}\"")
    fun invalid_name(name: String?): String

    @RuString("Не задан идентификатор")
    fun id_not_specified(): String

    @RuString("Реквизит \"{0}\" не найден")
    fun attribute_not_found(name: String?): String

    @RuString("Длина \"{0}\" превышает {1}")
    fun numbering_part_too_long(part: String, length: Int): String

    @RuString("\"{0}\" содержит цифры, а допустимы только буквы")
    fun numbering_part_not_letters(part: String): String

    companion object Messages : IMessageList by LocalizableFactory.create(IMessageList::class.java)!!
}
