/*
 * Checks the CSGO addon: when its jar is in addons/ before start, /crates convert appears in help.
 * Convert writes a crate's rewards into CSGOCrates.yml, and openings then follow the chances set
 * in that file. addon() only copies the jar, so it must run before start.
 */
package crates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The CSGO addon loaded from a jar in addons/, /crates convert and the CSGO opening. */
class CsgoTest extends ServerTest {

    @Test
    void aConvertedCrateOpensThroughTheAddonByItsChances() throws Exception {
        addon();
        start();
        setCrate("example");
        assertTrue(run("as Steve crates").contains("[to Steve] /crates convert <crate> - Loads all rewards into CSGOCrates.yml file."));

        assertTrue(run("crates convert example").contains("[console] Converted example. Change the values in the CSGOCrates.yml file"));
        // The example crate's two rewards each get chance 50.0.
        assertEquals("example:\n  sample:\n    chance: 50.0\n  example:\n    chance: 50.0\n", read("CSGOCrates.yml"));
        // replaceFirst zeroes only the first reward, sample. All five openings must therefore pay
        // the example reward (eco give 1000) and never the diamond.
        write("CSGOCrates.yml", read("CSGOCrates.yml").replaceFirst("50.0", "0"));
        run("crates reload");
        String out = open("example", 5);

        assertEquals(5, count(out, "[Steve opened] 'Example' size 9\n  slot 4: WOOD:1 x2 name 'guiName'"), out);
        assertEquals(5, count(out, "[console ran] eco give Steve 1000"), out);
        assertFalse(out.contains("diamond"), out);
    }
}
