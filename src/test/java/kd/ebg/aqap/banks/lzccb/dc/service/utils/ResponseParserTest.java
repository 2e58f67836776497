/*
 * Checks that `parseContent` splits on "|", keeps an empty field as "", leaves fields and records
 * the content lacks as null, and accepts both \r\n and \n line endings.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class ResponseParserTest {
    
    @Test
    void parseContentPutsFieldsInPlaceAndLeavesMissingOnesNull() {
        String[][] rs = ResponseParser.parseContent("1|a||c|\r\n2|b|\n", 3, 4);
        assertArrayEquals(new String[] {"1", "a", "", "c"}, rs[0]);
        assertArrayEquals(new String[] {"2", "b", null, null}, rs[1]);
        assertArrayEquals(new String[] {null, null, null, null}, rs[2]);
    }
}
