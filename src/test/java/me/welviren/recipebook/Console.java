package me.welviren.recipebook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Starts the plug-in from target/classes in the stand-in server, as a server loads it, on a plugins
 * folder of the test's, and plays input lines as the one player.
 */
class Console {
    final File dataFolder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final StandInServer server;

    Console(File pluginsFolder) throws Exception {
        this(pluginsFolder, null);
    }

    /** Starts with this recipes.yml in the data folder, when it is given. */
    Console(File pluginsFolder, String recipes) throws Exception {
        dataFolder = new File(pluginsFolder, "RecipeBook");
        if (recipes != null) {
            write("recipes.yml", recipes);
        }
        server = new StandInServer(new File("target/classes"), pluginsFolder, new PrintStream(output, true, "UTF-8"));
    }

    /** What the player reads after these input lines. */
    String type(String... lines) throws IOException {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString("UTF-8");
    }

    /** The slot of the item with that display name in the last inventory shown. */
    static int slotOf(String output, String name) {
        Matcher slot = Pattern.compile("(?m)^  (\\d+): \\S+ x\\d+ \"" + Pattern.quote(name) + "\"").matcher(output);
        int found = -1;
        while (slot.find()) {
            found = Integer.parseInt(slot.group(1));
        }
        return found;
    }

    String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dataFolder, file).toPath()), StandardCharsets.UTF_8);
    }

    void write(String file, String text) throws IOException {
        dataFolder.mkdirs();
        Files.write(new File(dataFolder, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
