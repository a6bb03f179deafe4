/*
 * Stores named teleport points (spawn, hub, death) in the plugin configuration and uses them for
 * player commands and respawns. /spawn and /hub teleport the player to a stored point, and /ssp
 * subcommands either save the player's current position as a point, show help, or reload the
 * plugin. setCoords writes a point under coords.<name> and saves the file at once, and getCoords
 * rebuilds a Location from those keys. Because the key path holds only the point name, one
 * location is stored per name, with its world recorded beside it. The respawn listener swaps in
 * the death point whenever one exists.
 */
package me.doctor.simplespawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleSpawn extends JavaPlugin implements Listener {

	/**
	 * Chat tag placed before the not-set, menu and reload messages; the help lists and save
	 * confirmations go out without it.
	 */
	String Prefix = ChatColor.DARK_GRAY + "[" + ChatColor.WHITE + "Simple" + 
			ChatColor.AQUA + "Spawn" +  ChatColor.DARK_GRAY + "]";

	public void onEnable () {
		// Merges defaults bundled with the plugin into the loaded config, and the save writes the
		// merged result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
		// Each name must be declared as a command in the plugin descriptor, because getCommand
		// returns null for undeclared commands.
		getCommand("ssp.help").setExecutor(this);
		getCommand("ssp.helpadmin").setExecutor(this);
		getCommand("ssp.setdeath").setExecutor(this);
		getCommand("ssp.setspawn").setExecutor(this);
		getCommand("ssp.sethub").setExecutor(this);
		getCommand("ssp.rl").setExecutor(this);
		getCommand("hub").setExecutor(this);
		getCommand("spawn").setExecutor(this);
		getCommand("ssp").setExecutor(this);
	}

	public void onDisable () {
		// Writes the in-memory config, including any points set since the last save.
		saveConfig();
	}

	/**
	 * MONITOR runs after other listeners, so a death point set here replaces any respawn location
	 * they chose.
	 */
	@EventHandler (priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onDeath (PlayerRespawnEvent event) {
		Location death = getCoords("death");
		// Keep the default respawn location when no death point is set
		if (death != null) {
			event.setRespawnLocation(death);
		}
	}

	/**
	 * Checks run in a fixed order: spawn/hub, bare /ssp, help, the three set subcommands, then
	 * reload. Anything still unmatched, such as "/ssp foo" or "/spawn x", falls to the final else.
	 * Non-player senders skip everything and get true with no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		if (sender instanceof Player) {

			Player player = (Player) sender;
			Location loc = player.getLocation();

			// Spawn command:
			if (cmd.getName().equalsIgnoreCase("spawn") && args.length == 0) {
				// getCoords is called twice, and each call rebuilds the Location from the config.
				if (getCoords("spawn") != null) {
					player.teleport(getCoords("spawn"));
					return true;
				}
				player.sendMessage(Prefix + ChatColor.GREEN + " Spawn" + ChatColor.RED + " not set!");
				return true;
			}

			// Hub command:
			if (cmd.getName().equalsIgnoreCase("hub") && args.length == 0) {
				if (getCoords("hub") != null) {
					player.teleport(getCoords("hub"));
					return true;
				}
				player.sendMessage(Prefix + ChatColor.GREEN + " Hub" + ChatColor.RED + " not set!");
				return true;
			}

			// Main command:
			if (cmd.getName().equalsIgnoreCase("ssp") && args.length == 0 &&
					player.hasPermission("simplespawn.main")) {
				player.sendMessage(Prefix + ChatColor.GOLD + " /ssp " + ChatColor.GRAY + "helpadmin");
				player.sendMessage(Prefix + ChatColor.GOLD + " /ssp " + ChatColor.GRAY + "help");
				return true;
			} else if  (cmd.getName().equalsIgnoreCase("ssp") && args.length == 0) {
				player.sendMessage(Prefix + ChatColor.GOLD + " /ssp " + ChatColor.GRAY + "help");
				return true;
			}

			//Help Commands:
			if (args.length == 1 && args[0].equalsIgnoreCase("helpadmin") && player.hasPermission("simplespawn.help.admin")) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&m&l---------------------------------------------"));
				player.sendMessage(ChatColor.GOLD + "/ssp" + ChatColor.AQUA + " rl " + ChatColor.YELLOW + "Reloads the plugin.");
				player.sendMessage(ChatColor.GOLD + "/ssp" + ChatColor.AQUA + " setdeath " + ChatColor.YELLOW + "Sets" + ChatColor.GOLD + 
						" death " + ChatColor.YELLOW + "spawn point in the world you're in.");
				player.sendMessage(ChatColor.GOLD + "/ssp" + ChatColor.AQUA + " setspawn " + ChatColor.YELLOW + "Sets" + ChatColor.GOLD + 
						" spawn " + ChatColor.YELLOW + "point in the spawn point you're in.");
				player.sendMessage(ChatColor.GOLD + "/ssp" + ChatColor.AQUA + " sethub " + ChatColor.YELLOW + "Sets the main " + ChatColor.GOLD + 
						"hub " + ChatColor.YELLOW + "to spawn in.");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&m&l---------------------------------------------"));
				return true;
			}else if (args.length > 0 && args[0].equalsIgnoreCase("help")) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&m&l---------------------------------------------"));
				player.sendMessage(ChatColor.AQUA + " hub " + ChatColor.YELLOW + "Teleports you to the main world.");
				player.sendMessage(ChatColor.AQUA + " spawn " + ChatColor.YELLOW + "Teleports you to the spawn point in the world you're in.");
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&m&l---------------------------------------------"));
				return true;
			}
			if (args.length == 1) {
				// Set spawn command:
				if (args[0].equalsIgnoreCase("setspawn") && sender.hasPermission("simple.spawn")) {
					// Saves the player's current world name along with their position; an existing
					// point with the same name is overwritten.
					setCoords(player.getWorld().getName(), "spawn", player.getLocation());
					player.sendMessage(ChatColor.GREEN + "Successfully saved new " + ChatColor.GOLD + "spawn" + ChatColor.GREEN + 
							" point in " + ChatColor.YELLOW + loc.getWorld().getName());
					player.sendMessage(ChatColor.GOLD + "Coordinates:" + ChatColor.YELLOW + ChatColor.BOLD + " X: " + ChatColor.WHITE + 
							loc.getBlockX() + ChatColor.YELLOW + ChatColor.BOLD + " Y: " + ChatColor.WHITE + loc.getBlockY() + ChatColor.YELLOW + 
							ChatColor.BOLD + " Z: " + ChatColor.WHITE + loc.getBlockZ());
					player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, -10.0F);
					return true;
					// Set hub command:
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("sethub") && sender.hasPermission("simple.hub")) {
						setCoords(player.getWorld().getName(), "hub", player.getLocation());
						player.sendMessage(ChatColor.GREEN + "Successfully saved new " + ChatColor.GOLD + "hub" + ChatColor.GREEN + 
								" point in " + ChatColor.YELLOW + loc.getWorld().getName());
						player.sendMessage(ChatColor.GOLD + "Coordinates:" + ChatColor.YELLOW + ChatColor.BOLD + " X: " + ChatColor.WHITE + 
								loc.getBlockX() + ChatColor.YELLOW + ChatColor.BOLD + " Y: " + ChatColor.WHITE + loc.getBlockY() + ChatColor.YELLOW + 
								ChatColor.BOLD + " Z: " + ChatColor.WHITE + loc.getBlockZ());
						player.playSound(player.getLocation(), Sound.ANVIL_LAND, 10.0F, -10.0F);
						return true;
						// Set death spawn point command:
					} else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("setdeath") && player.hasPermission("simple.setdeath")) {
							// The respawn listener uses this point on every respawn, whatever
							// world the player died in.
							setCoords(player.getWorld().getName(), "death", player.getLocation());
							player.sendMessage(ChatColor.GREEN + "Successfully saved new " + ChatColor.GOLD + "death" + ChatColor.GREEN + 
									" point in " + ChatColor.YELLOW + loc.getWorld().getName());
							player.sendMessage(ChatColor.GOLD + "Coordinates:" + ChatColor.YELLOW + ChatColor.BOLD + " X: " + ChatColor.WHITE + 
									loc.getBlockX() + ChatColor.YELLOW + ChatColor.BOLD + " Y: " + ChatColor.WHITE + loc.getBlockY() + ChatColor.YELLOW + 
									ChatColor.BOLD + " Z: " + ChatColor.WHITE + loc.getBlockZ());
							player.playSound(player.getLocation(), Sound.BLAZE_DEATH, 20.0F, -10.0F);
							return true;
						}
					}
				}
			}

			// Reload command:
			if (args.length > 0 && args[0].equalsIgnoreCase("rl") && player.hasPermission("simplespawn.reload")) {
				// Finds this plugin by its registered name. Disabling it runs onDisable, which
				// saves the config, and enabling it runs onEnable again, registering the listener
				// and executors anew.
				Plugin plugin = player.getServer().getPluginManager().getPlugin("SimpleSpawn");
				player.getServer().getPluginManager().disablePlugin(plugin);
				player.getServer().getPluginManager().enablePlugin(plugin);
				player.sendMessage(Prefix + ChatColor.GREEN + " reloaded!");
				return true;
			} else {
				player.sendMessage(ChatColor.DARK_RED + "Insufficient permissions.");
				return false;
			}
		}
		return true;
	}

	private void setCoords(String world, String name, Location loc) {
		// For name "hub" this builds "coords.hub.", giving keys such as coords.hub.W and
		// coords.hub.X.
		String path = ("coords." + name + ".");
		getConfig().set(path + "W", world);
		// The stored name acts as the marker that getCoords checks to decide whether the point
		// exists.
		getConfig().set(path + "N", name);
		// Block coordinates are floored, so X 10.7 is stored as 10 and X -0.3 as -1. A teleport
		// therefore lands on the block corner, not its centre.
		getConfig().set(path + "X", loc.getBlockX());
		getConfig().set(path + "Y", loc.getBlockY());
		getConfig().set(path + "Z", loc.getBlockZ());
		getConfig().set(path + "Ya", loc.getYaw());
		getConfig().set(path + "P", loc.getPitch());
		saveConfig();
	}

	private Location getCoords(String name) {
		String path = ("coords." + name + ".");
		// Returns null when the marker key is absent, which callers treat as "not set".
		if (getConfig().getString(path + "N") != null) {
			String world = getConfig().getString(path + "W");
			int x = getConfig().getInt(path + "X");
			int y = getConfig().getInt(path + "Y");
			int z = getConfig().getInt(path + "Z");
			// Yaw and pitch were saved as floats, are read back as doubles, and are narrowed back
			// to float here.
			float ya = (float) getConfig().getDouble(path + "Ya");
			float p = (float) getConfig().getDouble(path + "P");
			// If the stored world is not loaded, getWorld gives null and the Location has no
			// world.
			return new Location(getServer().getWorld(world), x, y, z, ya, p);
		}
		return null;
	}
}
