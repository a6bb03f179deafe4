// Stand-in for the server's API: who types commands; it keeps and prints what it reads, uncoloured.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
	protected final String name;
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String text) {
		text = text.replaceAll("\u00a7.", "");
		messages.add(text);
		System.out.println(name + " reads: " + text);
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}
}
