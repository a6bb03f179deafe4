/*
 * JUnit 4 tests that build a new stub Server on a fresh temporary folder for each test. Building
 * the Server loads the plug-in named in plugin.yml and enables it. Commands are then typed as the
 * player Steve, whose op flag and permissions change between steps. Each result is checked through
 * Steve's recorded messages, his location string or the plug-in's config.
 */
package me.doctor.simplespawn;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.Arrays;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SimpleSpawnTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	Player steve;

	@Before
	public void start() throws Exception {
		// The folder is the plugins directory, so the plug-in's files go under its SimpleSpawn
		// subfolder.
		server = new Server(folder.getRoot());
		steve = new Player("Steve", server, server.getSpawn());
	}

	void type(String line) {
		server.dispatchCommand(steve, line);
	}

	/**
	 * Height 65, z -0.5 and pitch 10 are fixed, so expected locations depend only on x and yaw.
	 */
	void at(String world, double x, float yaw) {
		steve.teleport(new Location(server.getWorld(world), x, 65, -0.5, yaw, 10));
	}

	/**
	 * read(1) is the newest message and read(2) the one before it.
	 */
	String read(int fromEnd) {
		return steve.messages.get(steve.messages.size() - fromEnd);
	}

	String where() {
		return steve.getLocation().toString();
	}

	@Test
	public void startWritesTheBundledDefaults() throws Exception {
		// The file already exists after construction alone, so enabling the plug-in writes it.
		assertEquals("coords: {}\n", new String(Files.readAllBytes(folder.getRoot().toPath().resolve("SimpleSpawn/config.yml"))));
	}

	@Test
	public void spawnAndHubTeleportToTheirSavedPoints() {
		steve.op = true;
		type("spawn");
		assertEquals("[SimpleSpawn] Spawn not set!", read(1));
		at("world", 10.7, 90);
		type("ssp setspawn");
		type("hub");
		assertEquals("[SimpleSpawn] Hub not set!", read(1));
		at("world", 20.2, 45);
		type("ssp sethub");
		at("world_nether", 0, 0);
		type("spawn");
		// The saved x is whole: 10.7 is floored to 10, and z -0.5 becomes -1.
		assertEquals("world 10.0 65.0 -1.0 yaw 90.0 pitch 10.0", where());
		type("hub");
		assertEquals("world 20.0 65.0 -1.0 yaw 45.0 pitch 10.0", where());
	}

	@Test
	public void menuAndHelpsFollowTheirPermissions() {
		type("ssp");
		assertEquals(1, steve.messages.size());
		assertEquals("[SimpleSpawn] /ssp help", read(1));
		steve.permissions.add("simplespawn.main");
		type("ssp");
		assertEquals("[SimpleSpawn] /ssp helpadmin", read(2));
		type("ssp help");
		assertEquals(" hub Teleports you to the main world.", read(3));
		type("ssp helpadmin");
		assertEquals("Insufficient permissions.", read(2));
		steve.permissions.add("simplespawn.help.admin");
		type("ssp helpadmin");
		assertEquals("/ssp rl Reloads the plugin.", read(5));
	}

	@Test
	public void eachSetCommandSavesItsOwnPointByItsOwnNode() {
		// Each row pairs a set-command suffix with its node. (i + 1) % 3 first grants the next
		// row's node, so for i = 2, setdeath is tried with simple.spawn and must be refused.
		String[][] cases = {{"spawn", "simple.spawn"}, {"hub", "simple.hub"}, {"death", "simple.setdeath"}};
		at("world_nether", 10.7, 90);
		for (int i = 0; i < 3; i++) {
			// Cleared so that a node granted in an earlier round cannot pass the check.
			steve.permissions.clear();
			steve.permissions.add(cases[(i + 1) % 3][1]);
			type("ssp set" + cases[i][0]);
			assertEquals("Insufficient permissions.", read(2));
			steve.permissions.add(cases[i][1]);
			type("ssp set" + cases[i][0]);
			assertEquals("Successfully saved new " + cases[i][0] + " point in world_nether", read(2));
			assertEquals("Coordinates: X: 10 Y: 65 Z: -1", read(1));
			// The key uses the short name, so setspawn saves under coords.spawn.
			assertEquals(10, ((JavaPlugin) server.getPluginManager().getPlugin("SimpleSpawn")).getConfig().getInt("coords." + cases[i][0] + ".X"));
		}
	}

	@Test
	public void respawnGoesToTheDeathPointOnceSet() throws Exception {
		server.respawn(steve);
		// With no death point set, the respawn stays at the event's default, the server spawn.
		assertEquals("world 0.0 64.0 0.0 yaw 0.0 pitch 0.0", where());
		steve.permissions.add("simple.setdeath");
		at("world_nether", 3, 0);
		type("ssp setdeath");
		// Steve is moved away first, so the expected location can only come from the saved point.
		at("world", 0, 0);
		server.respawn(steve);
		assertEquals("world_nether 3.0 65.0 -1.0 yaw 0.0 pitch 10.0", where());
	}

	@Test
	public void reloadKeepsTheDeathPoint() throws Exception {
		steve.permissions.addAll(Arrays.asList("simple.setdeath", "simplespawn.reload"));
		at("world_nether", 3, 0);
		type("ssp setdeath");
		type("ssp rl");
		assertEquals("[SimpleSpawn] reloaded!", read(1));
		server.respawn(steve);
		assertEquals("world_nether 3.0 65.0 -1.0 yaw 0.0 pitch 10.0", where());
	}

	@Test
	public void pointsAreFoundAfterARestart() throws Exception {
		steve.op = true;
		at("world_nether", 3, 0);
		type("ssp setspawn");
		server.stop();
		// The new Server builds a new plug-in instance whose config is read back from the file in
		// the same folder.
		server = new Server(folder.getRoot());
		at("world", 0, 0);
		type("spawn");
		assertEquals("world_nether 3.0 65.0 -1.0 yaw 0.0 pitch 10.0", where());
	}

	@Test
	public void theConsoleGetsNoReply() {
		CommandSender console = new CommandSender("console");
		console.op = true;
		server.dispatchCommand(console, "ssp setspawn");
		assertTrue(console.messages.isEmpty());
	}

	@Test
	public void aBareDottedCommandIsRefused() {
		steve.op = true;
		// The whole of "ssp.help" is the label, because dispatchCommand splits only on spaces.
		type("ssp.help");
		assertEquals(Arrays.asList("Insufficient permissions.", "/ssp help"), Arrays.asList(read(2), read(1)));
	}
}
