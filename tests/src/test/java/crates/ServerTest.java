package crates;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import server.Launcher;

/** A server folder with the packaged plug-in in plugins/, run by the stand-in's launcher. */
abstract class ServerTest {
    @TempDir
    Path folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @BeforeEach
    void capture() throws IOException {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        Files.createDirectories(folder.resolve("plugins"));
        Files.copy(Paths.get("../crates/target/Crates.jar"), folder.resolve("plugins/Crates.jar"));
    }

    @AfterEach
    void release() {
        System.setOut(stdout);
    }

    void addon() throws IOException {
        Files.createDirectories(data("addons"));
        Files.copy(Paths.get("../crates/target/Crates-csgo.jar"), data("addons/Crates-csgo.jar"));
    }

    /** Starts the server as the launcher does and returns what it printed. */
    String start() throws Exception {
        out.reset();
        Launcher.start(folder.toFile());
        return out.toString();
    }

    /** Console lines, and what the server printed for them. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) {
            Launcher.handle(line);
        }
        return out.toString();
    }

    /** Steve, an op, has the crate set on a chest at 10 64 -3, looking at it. */
    String setCrate(String crate) {
        return run("join Steve", "op Steve", "block 10 64 -3 CHEST", "look Steve 10 64 -3", "as Steve crates set " + crate);
    }

    /** Gives Steve that many keys and right clicks the crate with each. */
    String open(String crate, int times) {
        run("crates give Steve " + crate + " " + times);
        return run(Collections.nCopies(times, "right Steve 10 64 -3").toArray(new String[0]));
    }

    Path data(String name) {
        return folder.resolve("plugins/Crates/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(data(name));
    }

    void write(String name, String text) throws IOException {
        Files.createDirectories(data(name).getParent());
        Files.writeString(data(name), text);
    }

    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
