/*
 * Checks that reorder breaks clauses onto new lines even when WHERE follows a parenthesis, without
 * splitting names such as small.
 */
package tools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MiniParserTest {
	@Test
	void reorderKeepsAGluedWhereAndNamesEndingInAllOrAny() {
		MiniParser mp = new MiniParser();
		assertTrue(mp.reorder("SELECT * FROM t JOIN u ON (t.a=u.a)WHERE t.b=1").contains("\nWHERE  t.b=1"));
		assertEquals("\nSELECT company\nFROM small", mp.reorder("SELECT company FROM small"));
	}
}
