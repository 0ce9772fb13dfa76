package renvarex.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
    private static final Path CONFIG = Path.of("plugins/RenvarexTp/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void cleanStart() throws Exception {
        Bukkit.players.clear();
        TpSystem.request.clear();
        // Deletes config.yml, then RenvarexTp, then plugins, and stops when the relative path has
        // no parent; File.delete leaves a folder that still holds files, so such a folder or a
        // missing file is simply passed over.
        for (File file = CONFIG.toFile(); file != null; file = file.getParentFile()) file.delete();
        // Empty settings write nothing, so the plugin starts from its bundled defaults.
        restart("");
        run("join a w 5", "join b w 5", "join c nether 0", "join o nether 0 op");
    }

    private void restart(String settings) throws Exception {
        if (!settings.isEmpty()) Files.writeString(CONFIG, settings);
        System.setOut(new PrintStream(out, true));
        StandInServer.start();
    }

    private String run(String... lines) {
        // Cleared first, so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) StandInServer.handle(line);
        return out.toString();
    }

    private String reads(String player, String before, int msg, String after) {
        // Example: reads("a", "5 ", 4, "") gives "a reads: 5 " plus the msg.4 text and a newline.
        return player + " reads: " + before + Main.main.config.getString("msg." + msg) + after + "\n";
    }

    private String reads(String player, int msg) { return reads(player, "", msg, ""); }

    @Test
    public void enableWritesDefaultsAndKeepsEdits() throws Exception {
        restart("tp:\n  cost: 2\n");
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("cost: 2") && written.contains("'12':"));
    }

    @Test
    public void tpToCoordinates() throws Exception {
        assertEquals("a is teleported to w 1.0 2.0 3.0\na has 0 levels\n", run("a /tp 1 2 3"));
        // a fell from level 5 to 0 on the first teleport, so the second attempt prints msg.1 and
        // msg.4 led by that 5, and no teleport.
        assertEquals(reads("a", 1) + reads("a", "5 ", 4, ""), run("a /tp 1 2 3"));
        assertEquals("a reads: &c!!Coordinates must be numbers!!\n", run("a /tp 1 x 3"));
        restart("arg:\n  loc: false\n");
        assertEquals(reads("b", 10), run("b /tp 1 2 3"));
    }

    @Test
    public void tpToPlayerSendsRequest() throws Exception {
        assertEquals("a reads: request was send to b\nb reads: a Sent teleportation request to you\n"
                + "b reads: &aAccept (click runs /tp accept)\nb reads: &cDeny (click runs /tp deny)\n", run("a /tp b"));
        assertEquals(reads("a", 2), run("a /tp x"));
        assertEquals(reads("a", 3), run("a /tp a"));
        assertEquals(reads("c", 1) + reads("c", "5 ", 4, ""), run("c /tp a"));
        // a in w and c in nether gives msg.12 until arg.Inter is set true.
        assertEquals(reads("a", 12), run("a /tp c"));
        restart("arg:\n  Inter: true\n");
        assertTrue(run("a /tp c").startsWith("a reads: request was send to c\n"));
        restart("arg:\n  pl: false\n");
        assertEquals(reads("a", 11), run("a /tp b"));
    }

    @Test
    public void acceptTeleportsRequester() {
        run("b /tp 4 5 6", "a /tp b");
        assertEquals("a is teleported to w 4.0 5.0 6.0\na has 0 levels\n", run("b /tp accept"));
        assertEquals(reads("b", 7), run("b /tp accept"));
    }

    @Test
    public void denyTellsBoth() {
        run("a /tp b");
        assertEquals(reads("a", 8) + reads("b", "", 9, " a"), run("b /tp deny"));
        run("a /tp b");
        Bukkit.players.remove("a");
        // With a offline the deny prints nothing, yet the next deny gets msg.7, so the request was
        // still used up.
        assertEquals("", run("b /tp deny"));
        assertEquals(reads("b", 7), run("b /tp deny"));
    }

    @Test
    public void tpaToCoordinatesIsFree() {
        assertEquals("o is teleported to nether 1.0 2.0 3.0\n", run("o /tpa 1 2 3"));
        assertEquals("o reads: &c!!Coordinates must be numbers!!\n", run("o /tpa 1 x 3"));
    }

    @Test
    public void tpaBringsPlayer() {
        assertEquals("a is teleported to nether 0.0 0.0 0.0\n", run("o /tpa a o"));
    }

    @Test
    public void tpaToPlayer() {
        assertEquals("o is teleported to w 0.0 0.0 0.0\n", run("o /tpa a"));
    }

    @Test
    public void tpaCostIsSavedAndUsed() throws Exception {
        String told = run("o /tpa cost 2");
        for (String player : "a b c o".split(" ")) assertTrue(told.contains(reads(player, "", 6, " 2")));
        assertEquals("o reads: &c!!Cost value must be a number!!\n", run("o /tpa cost x"));
        restart("");
        // Cost 2 outlived the restart through the saved config: b falls from level 5 to 3.
        assertEquals("b is teleported to w 1.0 1.0 1.0\nb has 3 levels\n", run("b /tp 1 1 1"));
    }

    @Test
    public void tpaNeedsOperator() {
        assertEquals(reads("a", 5), run("a /tpa 1 2 3"));
    }
}
