/*
 * Checks that SourceValueEnum.getNameByKey returns a stored source key's display name, and an
 * empty string, not null, for unknown or empty keys.
 */
package kd.ebg.egf.formplugin.plugin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SourceValueEnumTest {

    @Test
    void namesAreLookedUpByTheStoredKey() {
        assertEquals("固定值", SourceValueEnum.getNameByKey("default"));
        assertEquals("银企属性", SourceValueEnum.getNameByKey("ebg_field"));
        assertEquals("", SourceValueEnum.getNameByKey("fix"));
        assertEquals("", SourceValueEnum.getNameByKey(""));
    }
}
