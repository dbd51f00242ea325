/*
 * Locks container blocks to the player who places them, storing the owner's UUID, the owner's name
 * and a semicolon-separated list of trusted UUIDs in each block's persistent data. The place
 * handler stamps ownership. The interact, break, explosion, burn, piston and item-move handlers
 * read that data to cancel or filter events. The trust and untrust commands edit the trusted list
 * of the container the player is looking at. Writes go through a block state and must end with
 * update. Owners and operators pass every check, while trusted players only pass the open check.
 */
package com.velrinia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.TileState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the plugin, the event listener and the executor for both commands, so onEnable registers
 * this one object in all three roles.
 */
public class VelriNia extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Holds the placer's UUID as a string, and the presence of this key alone is what marks a
     * container as protected.
     */
    private NamespacedKey ownerKey;
    private NamespacedKey ownerNameKey;
    /**
     * Stores trusted UUIDs joined with semicolons, such as "u1;u2", or an empty string once every
     * entry has been removed.
     */
    private NamespacedKey trustedKey;

    @Override
    public void onEnable() {
        // The keys stay null until enable runs, and every handler and the command depend on them.
        ownerKey = new NamespacedKey(this, "owner_uuid");
        ownerNameKey = new NamespacedKey(this, "owner_name");
        trustedKey = new NamespacedKey(this, "trusted_members");

        getServer().getPluginManager().registerEvents(this, this);

        // getCommand returns null for a command that is not declared in the plugin descriptor, so
        // both names must be declared there.
        getCommand("trust").setExecutor(this);
        getCommand("untrust").setExecutor(this);

        getLogger().info("VelriNia v1.3 work!");
    }

    private boolean isContainer(Block block) {
        // Both interfaces are required: InventoryHolder means the block has an inventory, and
        // TileState provides the persistent data container that the casts elsewhere rely on.
        return block.getState() instanceof InventoryHolder && block.getState() instanceof TileState;
    }

    private boolean isProtected(Block block) {
        if (!isContainer(block)) return false;
        TileState state = (TileState) block.getState();
        // Only the owner key is checked, so a container with a trusted list but no owner counts as
        // unprotected.
        return state.getPersistentDataContainer().has(ownerKey, PersistentDataType.STRING);
    }

    /**
     * Assumes the block is a tile state, and callers check isProtected first, which also
     * guarantees a non-null result.
     */
    private String getOwnerUUID(Block block) {
        TileState state = (TileState) block.getState();
        return state.getPersistentDataContainer().get(ownerKey, PersistentDataType.STRING);
    }

    private String getOwnerName(Block block) {
        TileState state = (TileState) block.getState();
        return state.getPersistentDataContainer().get(ownerNameKey, PersistentDataType.STRING);
    }

    /**
     * Returns null for holders that are neither a double chest nor a block state, such as
     * entities, and for unprotected blocks.
     */
    private String getProtectedOwner(InventoryHolder holder) {
        if (holder instanceof DoubleChest) {
            DoubleChest chest = (DoubleChest) holder;
            // A double chest is owned by whichever half carries an owner, with the left half
            // checked first.
            String owner = getProtectedOwner(chest.getLeftSide());
            return owner != null ? owner : getProtectedOwner(chest.getRightSide());
        }
        if (holder instanceof BlockState) {
            Block block = ((BlockState) holder).getBlock();
            return isProtected(block) ? getOwnerUUID(block) : null;
        }
        return null;
    }

    /**
     * Grants access to the owner, to any operator, or to a UUID in the trusted string, and a null
     * or empty list lets no one else in.
     */
    private boolean canAccess(Block block, Player player) {
        TileState state = (TileState) block.getState();
        PersistentDataContainer pdc = state.getPersistentDataContainer();

        String ownerUUID = pdc.get(ownerKey, PersistentDataType.STRING);
        String playerUUID = player.getUniqueId().toString();

        // Owner or OP always has access
        if (playerUUID.equals(ownerUUID) || player.isOp()) return true;

        // Check Trusted List
        String trustedListString = pdc.get(trustedKey, PersistentDataType.STRING);
        if (trustedListString != null && !trustedListString.isEmpty()) {
            // Each token must match exactly, so "u1;u2" admits u2 but not a fragment of a UUID.
            for (String uuid : trustedListString.split(";")) {
                if (uuid.equals(playerUUID)) return true;
            }
        }

        return false;
    }

    // --- COMMAND LOGIC ---
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players get a message and a true return, so no usage text is shown.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        // Returns null when nothing is hit within five blocks, and the check below handles that
        // case.
        Block targetBlock = player.getTargetBlockExact(5); // Look at block within 5 blocks

        // Check if looking at valid block
        if (targetBlock == null || !isProtected(targetBlock)) {
            player.sendMessage(ChatColor.RED + "You must look at a protected container to use this command.");
            return true;
        }

        // Check Ownership
        String ownerUUID = getOwnerUUID(targetBlock);
        // ownerUUID is non-null here because isProtected has already confirmed the key exists, and
        // operators may edit the list on any container.
        if (!ownerUUID.equals(player.getUniqueId().toString()) && !player.isOp()) {
            player.sendMessage(ChatColor.RED + "You are not the owner of this container!");
            return true;
        }

        // Process Arguments
        if (args.length != 1) {
            return false; // Show usage syntax
        }

        // The lookup only finds online players, so offline players cannot be added or removed.
        Player targetPlayer = Bukkit.getPlayer(args[0]);
        if (targetPlayer == null) {
            player.sendMessage(ChatColor.RED + "Player " + args[0] + " not found (must be online).");
            return true;
        }

        // Update Trust List
        String targetUUID = targetPlayer.getUniqueId().toString();
        TileState state = (TileState) targetBlock.getState();
        PersistentDataContainer pdc = state.getPersistentDataContainer();
        
        String currentTrusted = pdc.get(trustedKey, PersistentDataType.STRING);
        // A missing key is treated as an empty list. Splitting "" yields [""], which the removal
        // below empties, while "u1;u2" yields [u1, u2].
        if (currentTrusted == null) currentTrusted = "";

        // Convert to list for easy editing
        List<String> trustedList = new ArrayList<>(Arrays.asList(currentTrusted.split(";")));
        // Remove the empty entry left by splitting an empty string
        trustedList.remove("");

        // Both commands share this executor, so the command name picks the branch, and trust adds
        // only absent UUIDs, which keeps the list free of duplicates for untrust's single remove.
        if (command.getName().equalsIgnoreCase("trust")) {
            if (trustedList.contains(targetUUID)) {
                player.sendMessage(ChatColor.YELLOW + targetPlayer.getName() + " is already trusted.");
            } else {
                trustedList.add(targetUUID);
                player.sendMessage(ChatColor.GREEN + "Added " + targetPlayer.getName() + " to this container.");
            }
        } else if (command.getName().equalsIgnoreCase("untrust")) {
            if (trustedList.remove(targetUUID)) {
                player.sendMessage(ChatColor.GREEN + "Removed " + targetPlayer.getName() + " from this container.");
            } else {
                player.sendMessage(ChatColor.YELLOW + targetPlayer.getName() + " was not trusted.");
            }
        }

        // Save Back
        pdc.set(trustedKey, PersistentDataType.STRING, String.join(";", trustedList));
        // Writes the state back to the block, since edits to its data container do not reach the
        // world without it. The list is saved even when nothing changed.
        state.update();

        return true;
    }

    // --- EVENT HANDLERS ---

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Runs for every newly placed container, including furnaces and hoppers, not only chests.
        if (isContainer(event.getBlock())) {
            TileState state = (TileState) event.getBlock().getState();
            // The check goes through the inventory's holder, so when that holder is a double chest
            // the existing owner of either half is consulted before the new block is stamped.
            String owner = getProtectedOwner(((InventoryHolder) state).getInventory().getHolder());
            if (owner != null && !owner.equals(event.getPlayer().getUniqueId().toString()) && !event.getPlayer().isOp()) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(ChatColor.RED + "You are not the owner of this container!");
                return;
            }
            PersistentDataContainer pdc = state.getPersistentDataContainer();

            // Stamps the placer as owner and overwrites any earlier value, while the name is used
            // only in the lock message.
            pdc.set(ownerKey, PersistentDataType.STRING, event.getPlayer().getUniqueId().toString());
            pdc.set(ownerNameKey, PersistentDataType.STRING, event.getPlayer().getName());
            
            state.update();
            event.getPlayer().sendMessage(ChatColor.GREEN + "[VelriNia] Container protected.");
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Only right-clicks on blocks are checked, so left-clicks and clicks on air pass through.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block block = event.getClickedBlock();
        if (block == null) return;

        // isProtected must run first because canAccess casts to TileState and would fail on
        // ordinary blocks.
        if (isProtected(block) && !canAccess(block, event.getPlayer())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "Locked by " + ChatColor.YELLOW + getOwnerName(block));
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Trusted players fail this check because only the owner or an operator passes, and a
        // permitted break removes the block together with its stored data.
        if (isProtected(event.getBlock())) {
            String ownerUUID = getOwnerUUID(event.getBlock());
            // Only Owner can break. Trusted users cannot break.
            if (!event.getPlayer().getUniqueId().toString().equals(ownerUUID) && !event.getPlayer().isOp()) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(ChatColor.RED + "Only the owner can break this stash!");
            } else {
                event.getPlayer().sendMessage(ChatColor.GREEN + "[VelriNia] Protection removed.");
            }
        }
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        // Removing a block from the event's list spares it while the rest of the explosion still
        // goes ahead.
        Iterator<Block> it = event.blockList().iterator();
        while (it.hasNext()) {
            if (isProtected(it.next())) it.remove();
        }
    }

    @EventHandler
    public void onBlockExplode(BlockExplodeEvent event) {
        // Explosions caused by blocks are filtered in the same way.
        Iterator<Block> it = event.blockList().iterator();
        while (it.hasNext()) {
            if (isProtected(it.next())) it.remove();
        }
    }

    @EventHandler
    public void onInventoryMove(InventoryMoveItemEvent event) {
        // Resolving the holder covers hoppers, double chests and other block containers alike, and
        // a source without an owner returns early so ordinary transfers are untouched.
        String sourceOwner = getProtectedOwner(event.getSource().getHolder());
        if (sourceOwner == null) return;
        // Items may only be moved out into containers protected by the same owner
        String destinationOwner = getProtectedOwner(event.getDestination().getHolder());
        // An unprotected destination yields null and the move is refused, so a hopper placed by
        // the same owner can drain the chest because it was stamped on placement, but a stranger's
        // hopper cannot.
        if (!sourceOwner.equals(destinationOwner)) event.setCancelled(true);
    }

    @EventHandler
    public void onBlockBurn(BlockBurnEvent event) {
        // Cancels fire damage to protected containers.
        if (isProtected(event.getBlock())) event.setCancelled(true);
    }

    @EventHandler
    public void onPistonExtend(BlockPistonExtendEvent event) {
        // A single protected block in the moved set cancels the whole piston extension.
        for (Block b : event.getBlocks()) {
            if (isProtected(b)) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onPistonRetract(BlockPistonRetractEvent event) {
        // Blocks pulled by a retracting piston follow the same rule.
        for (Block b : event.getBlocks()) {
            if (isProtected(b)) {
                event.setCancelled(true);
                return;
            }
        }
    }
}
