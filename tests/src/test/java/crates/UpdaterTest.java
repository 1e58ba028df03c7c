/*
 * Checks /crates update, which reads a version from a file named by update-url in
 * global-settings.yml. It covers four cases: no address set, an empty version file, a newer
 * version and the same version. The address is a file: URI in the test folder, and a reload
 * applies each edit to the settings.
 */
package crates;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** /crates update against a version file named by update-url. */
class UpdaterTest extends ServerTest {

    @Test
    void updateTellsWhetherANewerVersionIsOut() throws Exception {
        // update-url is empty by default, and start reports that no address is set.
        assertTrue(start().contains("[console] [Crates] No update address is set (update-url in global-settings.yml)."));
        // An empty version file gives the no-version reply.
        Path version = Files.writeString(folder.resolve("version.txt"), "");
        write("global-settings.yml", read("global-settings.yml").replace("update-url: ''", "update-url: " + version.toUri()));
        run("crates reload");

        String empty = run("crates update");
        assertTrue(empty.contains("[console] [Crates] The update address " + version.toUri() + " gave no version."), empty);
        // The empty answer must not surface as the text null.
        assertFalse(empty.contains("null"), empty);
        Files.writeString(version, "2.1\n");
        assertTrue(run("crates update").contains("[console] [Crates] A newer version of Crates is out: v2.1 (running v2.0)."));
        Files.writeString(version, "2.0\n");
        // Run by an op player, the reply goes to that player instead of the console.
        String out = run("join Steve", "op Steve", "as Steve crates update");
        assertTrue(out.contains("[to Steve] [Crates] Crates v2.0 is up to date."), out);
    }
}
