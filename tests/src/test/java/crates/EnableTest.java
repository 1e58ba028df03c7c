/*
 * Starts a server holding only the plug-in jar. Enabling must load the example crate and write the
 * default crate, location, global-settings and lang files into plugins/Crates.
 */
package crates;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The plug-in enabled through the stand-in as its launcher does. */
class EnableTest extends ServerTest {

    @Test
    void enablingCreatesThePluginFiles() throws Exception {
        String started = start();

        assertTrue(started.contains("[console] [Crates] Loaded example"), started);
        assertTrue(started.contains("[server] Crates v2.0 enabled"), started);
        assertTrue(read("crates/example.yml").contains("crate-particles:"));
        assertTrue(Files.exists(data("crateLocations.yml")));
        // chanceGUI defaults to false and check-updates to true, as adjacent lines in that order.
        assertTrue(read("global-settings.yml").contains("chanceGUI: false\ncheck-updates: true"));
        assertTrue(read("lang.yml").contains("reloaded: '&aLang files have been reloaded!'"));
        assertTrue(run("crates list").contains("[console] --- Crates List ---\n[console] example\n"));
    }
}
