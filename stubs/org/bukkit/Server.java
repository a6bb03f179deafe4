// Stand-in for the server's API and its host: loads the plug-in from plugin.yml, dispatches
// typed commands and respawns players; its main reads one line at a time from standard input.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
		YamlConfiguration yml = new YamlConfiguration();
		yml.options().pathSeparator('/');
		yml.load(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		for (String name : yml.getConfigurationSection("commands").getKeys(false)) {
			// Only the name and usage are read, so aliases and a command's permission from
			// plugin.yml are ignored; Bukkit checks that permission.
			commands.put(name, new Command(name, yml.getString("commands/" + name + "/usage", "/" + name)));
		}
		String name = yml.getString("name");
		plugin = (JavaPlugin) Class.forName(yml.getString("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, name));
		pluginManager.plugins.put(name, plugin);
		pluginManager.enablePlugin(plugin);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public Location getSpawn() {
		return new Location(getWorld("world"), 0, 64, 0, 0, 0);
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		// The label is matched exactly; Bukkit lower-cases it and also matches aliases.
		Command cmd = commands.get(words[0]);
		if (cmd == null) {
			sender.sendMessage("Unknown command.");
		} else if (!cmd.getExecutor().onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage is sent as written; Bukkit first replaces <command> with the label.
			sender.sendMessage(cmd.getUsage());
		}
	}

	public void respawn(Player player) throws Exception {
		PlayerRespawnEvent event = new PlayerRespawnEvent(getSpawn());
		pluginManager.callEvent(event);
		player.teleport(event.getRespawnLocation());
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Player steve = new Player("Steve", server, server.getSpawn());
		CommandSender console = new CommandSender("console");
		console.op = true;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] w = line.split(" ");
			try {
				if (line.startsWith("/")) {
					server.dispatchCommand(steve, line.substring(1));
				} else if (w[0].equals("console")) {
					server.dispatchCommand(console, line.substring(8));
				} else if (w[0].equals("tp")) {
					float yaw = w.length > 5 ? Float.parseFloat(w[5]) : 0, pitch = w.length > 6 ? Float.parseFloat(w[6]) : 0;
					steve.teleport(new Location(server.getWorld(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch));
				} else if (line.equals("op")) {
					steve.op = true;
				} else if (w[0].equals("perm")) {
					steve.permissions.add(w[1]);
				} else if (line.equals("respawn")) {
					server.respawn(steve);
				} else {
					System.out.println("Lines: /COMMAND ARGS, console COMMAND ARGS, tp WORLD X Y Z [YAW PITCH], op, perm NODE, respawn, stop");
				}
			} catch (Exception e) {
				System.out.println("An internal error occurred: " + e);
			}
		}
		server.stop();
	}
}
