/*
 * Checks that the entity designtime message list substitutes each argument into the right place of
 * its expected text, covering an index name, two byte sizes, and an index, field and type name.
 */
package com.e1c.g5rt.appengine.core.entity.designtime

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class IMessageListTest {
    @Test
    fun `messages have their arguments in place`() {
        // The expected texts are the exact Russian strings, so any change to a template must
        // update them.
        val messages = IMessageList.instance()

        assertEquals("Пустой индекс 'A'", messages.index_is_empty("A"))
        assertEquals(
            "Суммарная длина полей базы данных для индекса \"A\" (\"900\" байт) превышает допустимую ('800')",
            messages.index_total_size_violation("A", 900, 800)
        )
        assertEquals(
            "Индексация по полям с типом \"Array\" не поддерживается. Индекс \"I\", поле \"F\".",
            messages.indexing_by_multiple_fields_not_supported("I", "F", "Array")
        )
    }
}
