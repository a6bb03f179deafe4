// Stand-in for the server's API: a player with a place in a world.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final Server server;
	private Location location;

	public Player(String name, Server server, Location location) {
		super(name);
		this.server = server;
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Server getServer() {
		return server;
	}

	public void teleport(Location to) {
		location = to;
		System.out.println(name + " is at " + to);
	}

	/**
	 * Only prints the sound's name; the location, volume and pitch are ignored.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}
}
