/*
 * Runs the whole mod end to end. Each test writes a player file, and sometimes a TOML config, into
 * a temporary game folder, launches Main with that folder and the test's uuid, feeds a script of
 * input lines on standard input and checks the printed text. The output logs frames (draw calls
 * with coordinates and colours), chat lines, spawns, inventories and screen changes, so the pixel
 * numbers in the assertions follow the menu's layout. Those numbers fit a 640 by 480 screen, since
 * the 256-pixel modern panel starting at 192,112 is centred in it.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in game on a player file and plays input lines, as the README's start command does.
class EpickaTest {
    /**
     * Six mounts, each covering a case: Thunder has NBT and a long description, Bubbles costs
     * gold, Polly costs an item the registry lacks, Hog leaves type and speed at their defaults,
     * Ghost names an unknown entity, and Old is disabled. The text is the inside of the mounts
     * object, and player() adds the braces.
     */
    private static final String MOUNTS = """
            "Thunder": {"entityId": "minecraft:horse", "mountType": "GROUND", "speedModifier": 1.5,
                        "description": "A fast horse from the plains of the north", "nbtData": "{Tame:1b}"},
            "Bubbles": {"entityId": "minecraft:dolphin", "mountType": "aquatic", "speedModifier": 2.0,
                        "costItem": "minecraft:gold_ingot", "costAmount": 3},
            "Polly": {"entityId": "minecraft:parrot", "mountType": "FLYING", "speedModifier": 0.8,
                      "costItem": "mymod:feather", "costAmount": 1},
            "Hog": {"entityId": "minecraft:pig"},
            "Ghost": {"entityId": "minecraft:ghost", "mountType": "GROUND"},
            "Old": {"entityId": "minecraft:donkey", "enable": false}""";

    @TempDir
    Path gameDir;
    /**
     * A new id for each test; quickMountExplainsWhatItCannotSummon assigns another one to get a
     * second file.
     */
    private UUID uuid = UUID.randomUUID();

    private Path playerFile() { return gameDir.resolve("config/epicka/players/" + uuid + ".json"); }

    private void player(String lastSummonedMount) throws Exception {
        Files.createDirectories(playerFile().getParent());
        Files.writeString(playerFile(), "{\"lastSummonedMount\": \"" + lastSummonedMount + "\", \"mounts\": {" + MOUNTS + "}}");
    }

    private void config(String toml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/epicka-common.toml"), toml);
    }

    /**
     * The lines are joined with newlines; System.in and System.out are restored even if the game
     * throws, and everything printed is returned.
     */
    private String play(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[] {"--mod", Epicka.class.getName(), "--username", "Steve", "--uuid", uuid.toString(), "--gameDir", gameDir.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Needs at least one render in the script: with no frame, lastIndexOf gives -1 and substring
     * throws.
     */
    private static String lastFrame(String out) { return out.substring(out.lastIndexOf("frame")); }

    // The names drawn in the name column of the basic layout, top to bottom.
    private static List<String> names(String frame) {
        // Only letters-only text drawn at x 208 counts, which picks out the names and leaves out
        // the type, speed and Ride texts.
        Matcher m = Pattern.compile("text \"([A-Za-z]+)\" 208,").matcher(frame);
        return m.results().map(r -> r.group(1)).collect(Collectors.toList());
    }

    @Test
    void menuShowsTheEnabledMountsSortedWithTheirDetails() throws Exception {
        player("");
        String frame = lastFrame(play("key M", "render"));
        // Alphabetical by default; Old is missing because it is disabled.
        assertEquals(List.of("Bubbles", "Ghost", "Hog", "Polly", "Thunder"), names(frame));
        assertTrue(frame.contains("text \" [AQUATIC]\" 250,50 #FF55FFFF"), frame);
        // Slots are 68 pixels apart: Bubbles' type line is at y 50 and Hog's, two slots down, at
        // 50 + 2 × 68 = 186. The type text starts right after the name at 6 pixels per letter: 208
        // + 7 × 6 = 250 for Bubbles and 208 + 3 × 6 = 226 for Hog.
        assertTrue(frame.contains("text \" [GROUND]\" 226,186 #FFC08040"), "a mount with no type is GROUND");
        assertTrue(frame.contains("text \"Speed: 2.00\""));
        assertTrue(frame.contains("text \"Cost: 3x Gold Ingot\""));
        assertTrue(frame.contains("text \"Cost: 1x mymod:feather\""));
        // The description keeps its first 33 characters and ends in three dots.
        assertTrue(frame.contains("text \"A fast horse from the plains of t...\""));
        assertTrue(frame.contains("preview minecraft:horse at 0.0 0.0 0.0 nbt {Tame:1b}"));
        assertFalse(frame.contains("preview minecraft:ghost"));
        // One Ride button per listed mount, Ghost included.
        assertEquals(5, frame.split("text \"Ride\"", -1).length - 1);
    }

    @Test
    void eachPreviewTurnsTowardTheMouseOnItsOwn() throws Exception {
        player("");
        List<String> lines = new ArrayList<>(List.of("key M", "move 168 70"));
        lines.addAll(Collections.nCopies(40, "render"));
        String frame = lastFrame(play(lines.toArray(String[]::new)));
        // The mouse is 5 pixels above the first preview and 141 above the third (Ghost has none).
        assertTrue(frame.contains("on screen 168,75 scale 20 turned 0.0,-2.5"), frame);
        // The two previews are 136 pixels apart, two slots of 68, because Ghost's slot between
        // them draws none.
        assertTrue(frame.contains("on screen 168,211 scale 20 turned 0.0,-25.5"));
    }

    @Test
    void playerWithoutFileGetsAnEmptyMenu() throws Exception {
        String out = play("key M", "render");
        // Opening the menu is printed before any frame; with no file the name column stays empty.
        assertTrue(out.startsWith("screen UIMenu"), out);
        assertEquals(List.of(), names(lastFrame(out)));
    }

    @Test
    void searchBoxFiltersByName() throws Exception {
        player("");
        // The click at 400,15 focuses the search box. "HO" keeps Ghost and Hog, so matching
        // ignores case and looks anywhere in the name; after the backspace, "H" also keeps
        // Thunder.
        String out = play("key M", "click 400 15", "type HO", "render", "key BACKSPACE", "render");
        assertEquals(List.of("Ghost", "Hog"), names(out.substring(0, out.lastIndexOf("frame"))));
        assertEquals(List.of("Ghost", "Hog", "Thunder"), names(lastFrame(out)));
    }

    @Test
    void filterPanelSortsBySpeedTogglesTypesAndClosesOnAClickOutside() throws Exception {
        player("");
        // The clicks hit the filter button, the speed-sort entry, the Ground toggle, and then a
        // point outside the panel.
        String out = play("key M", "click 150 15", "click 150 100", "render", "click 150 40", "render", "click 600 400", "render");
        // frames[0] is the text printed before the first frame.
        String[] frames = out.split("frame UIMenu");
        // Equal speeds keep the order of the file.
        assertEquals(List.of("Bubbles", "Thunder", "Hog", "Ghost", "Polly"), names(frames[1]));
        assertTrue(frames[1].contains("text \"Sort: Speed\""));
        // Turning Ground off drops Thunder, Ghost and Hog, the last because a mount with no type
        // counts as GROUND.
        assertEquals(List.of("Bubbles", "Polly"), names(frames[2]));
        assertTrue(frames[2].contains("text \"Ground: OFF\""));
        assertFalse(frames[3].contains("Ground: OFF"), "the panel is closed");
        // The filters stay in force after the panel closes.
        assertEquals(List.of("Bubbles", "Polly"), names(frames[3]));
    }

    @Test
    void wheelScrollsTheListAndStopsAtItsEnd() throws Exception {
        player("");
        // 300 pixels high leaves room for 3 slots of the 5 mounts.
        String out = play("size 640 300", "key M", "scroll -1", "render", "scroll -1", "scroll -1", "render", "scroll 1", "render");
        String[] frames = out.split("frame UIMenu");
        assertEquals(List.of("Ghost", "Hog", "Polly"), names(frames[1]));
        // The two further scrolls only reach the last position, an offset of 2 for 5 mounts in 3
        // slots; one scroll back moves up a row.
        assertEquals(List.of("Hog", "Polly", "Thunder"), names(frames[2]));
        assertEquals(List.of("Ghost", "Hog", "Polly"), names(frames[3]));
    }

    @Test
    void modernLayoutSelectsByClickAndRidesTheSelection() throws Exception {
        player("");
        config("enableModernUi = true\n");
        // The 256-pixel panel is centred at 192,112; list rows are 15 pixels from y 147.
        String out = play("key M", "click 230 180", "render", "click 370 330");
        // The click at y 180 is (180 − 147) / 15 = 2.2 rows down, so row 2, the third name after
        // Bubbles and Ghost: Hog. Hog then shows at 361,147, and the second click rides it.
        assertTrue(lastFrame(out).contains("text \"Hog\" 361,147"), out);
        assertTrue(out.contains("spawn minecraft:pig \"Hog\""), out);
        assertTrue(out.endsWith("screen closed\n"));
    }

    @Test
    void rideButtonSummonsPaysAndRemembersTheMount() throws Exception {
        player("");
        // Rides from Bubbles' slot at y 70, reopens the menu, then clicks the close button near
        // the top right corner.
        String out = play("give minecraft:gold_ingot 5", "key M", "click 450 70", "key M", "click 620 20");
        // 2.4 is the dolphin's base speed of 1.2 times its speedModifier of 2.0; the 5 ingots
        // become 2 after paying 3.
        assertTrue(out.contains("spawn minecraft:dolphin \"Bubbles\" at 0.0 0.0 0.0 speed 2.4000"), out);
        assertTrue(out.contains("Steve rides minecraft:dolphin \"Bubbles\""));
        assertTrue(out.contains("inventory [2x Gold Ingot]"));
        assertEquals(2, out.split("screen closed").length - 1, "ride and close both close the menu");
        assertTrue(Files.readString(playerFile()).contains("\"lastSummonedMount\": \"Bubbles\""));
    }

    @Test
    void summonRefusesWhatThePlayerCannotPayOrTheGameDoesNotKnow() throws Exception {
        player("");
        // 2 ingots fall short of 3, and the click at y 138, one slot below Bubbles, rides Ghost.
        String out = play("give minecraft:gold_ingot 2", "key M", "click 450 70", "key M", "click 450 138");
        assertTrue(out.contains("chat [Epicka] You need 3x Gold Ingot to summon 'Bubbles'. #FF5555"), out);
        assertTrue(out.contains("chat [Epicka] The mount 'Ghost' has an unknown entity: minecraft:ghost #FF5555"));
        assertFalse(out.contains("spawn"));
        assertFalse(out.contains("inventory [1x"), "nothing is taken");
    }

    @Test
    void quickMountSummonsTheLastMountOncePerCooldown() throws Exception {
        player("Thunder");
        String out = play("key R", "key R", "wait 350", "key R");
        // The second press comes within the cooldown and summons nothing; after the wait a third
        // press summons again, giving two spawns, each at 0.225 × 1.5 = 0.3375.
        assertEquals(2, out.split("spawn minecraft:horse \"Thunder\" at 0.0 0.0 0.0 nbt \\{Tame:1b\\} speed 0.3375", -1).length - 1, out);
    }

    @Test
    void quickMountExplainsWhatItCannotSummon() throws Exception {
        player("");
        assertEquals("chat [Epicka] You haven't summoned a mount recently. #FF5555\n", play("key R"));
        uuid = UUID.randomUUID();
        player("Old");
        // Old is still in the file but disabled, so the remembered mount is refused.
        assertEquals("chat [Epicka] Your last summoned mount ('Old') is no longer available. #FF5555\n", play("wait 350", "key R"));
    }

    @Test
    void settingsFromTheConfigFileChangeTheMenu() throws Exception {
        player("");
        config("""
                guiRideButtonText = "Go!"
                guiRideButtonTextColor = 0xFF00FF00
                guiSlotBackgroundColor = 0x40112233
                guiShowSpeedAsBar = true
                mountMaxSpeed = 0
                """);
        // A max speed of 0 falls back to 3.0: Bubbles' 2.0 fills 132 of the 198-pixel bar.
        String frame = lastFrame(play("key M", "move 300 66", "render"));
        // Go! is drawn at 455,66 in green, and the slot fill from 128,40 to 512,100 is one
        // 60-pixel slot in the configured colour.
        assertTrue(frame.contains("text \"Go!\" 455,66 #FF00FF00"), frame);
        assertTrue(frame.contains("fill 128,40 512,100 #40112233"));
        assertTrue(frame.contains("fill 208,64 340,69 #FF55FF55"));
        // Hovering over the bar shows the speed value as a tooltip.
        assertTrue(frame.contains("tooltip \"Speed: 2.00\" 300,66"));
    }
}
