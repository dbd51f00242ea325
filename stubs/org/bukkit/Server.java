// Stand-in for a Minecraft server: loads the plugin and plays console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    final Map<String, Player> players = new HashMap<>();
    private final Map<String, Block> world = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Does at construction what Bukkit's plugin loader does: reads plugin.yml, registers its
     * commands, creates the main class and calls onEnable.
     */
    Server() throws Exception {
        Bukkit.server = this;
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> commands.put(name, new Command(name, c.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.onEnable();
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Ignores the plugin argument, which Bukkit records as the listener's owner.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) server.run(in.nextLine().trim().split("\\s+"));
    }

    private void run(String[] a) throws Exception {
        Player player = players.get(a[0]);
        if (player != null && a[1].startsWith("/")) {
            commands.get(a[1].substring(1)).execute(player, a[1].substring(1), Arrays.copyOfRange(a, 2, a.length));
            return;
        }
        if (commands.containsKey(a[0])) {
            commands.get(a[0]).execute(new CommandSender(), a[0], Arrays.copyOfRange(a, 1, a.length));
            return;
        }
        Player actor = a.length > 1 ? players.get(a[1]) : null;
        Block[] at = Arrays.stream(a, 1, a.length).map(world::get).toArray(Block[]::new);
        switch (a[0]) {
            case "join" -> players.put(a[1], new Player(a[1]));
            case "op" -> actor.op = true;
            case "look" -> actor.target = at[1];
            case "setblock" -> world.put(a[2], new Block(a[2], a[1]));
            case "place" -> {
                Block block = new Block(a[3], a[2]);
                world.put(a[3], block);
                if (a.length > 4) (block.partner = at[3]).partner = block;
                fire(new BlockPlaceEvent(), actor, block);
            }
            case "open" -> fire(new PlayerInteractEvent(), actor, at[1]);
            case "break" -> fire(new BlockBreakEvent(), actor, at[1]);
            case "burn" -> fire(new BlockBurnEvent(), null, at);
            case "explode" -> fire(new EntityExplodeEvent(), null, at);
            case "blast" -> fire(new BlockExplodeEvent(), null, at);
            case "push" -> fire(new BlockPistonExtendEvent(), null, at);
            case "pull" -> fire(new BlockPistonRetractEvent(), null, at);
            case "move" -> {
                InventoryMoveItemEvent event = new InventoryMoveItemEvent();
                event.source = ((InventoryHolder) at[0].getState()).getInventory();
                event.destination = ((InventoryHolder) at[1].getState()).getInventory();
                fire(event, null, at);
            }
            default -> System.out.println("Unknown line: " + String.join(" ", a));
        }
    }

    private void fire(Event event, Player player, Block... blocks) throws Exception {
        event.player = player;
        event.blocks = new ArrayList<>(Arrays.asList(blocks));
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
            }
        }
        System.out.println(event.getClass().getSimpleName() + (event.cancelled ? " cancelled " : " allowed ") + event.blocks);
    }
}
