/*
 * Drives the plugin end to end through the stub server. Each test pipes a shared setup plus its
 * own lines into System.in, runs Server.main and compares all printed text. Each fired event
 * prints allowed or cancelled with the blocks left in it.
 */
package com.velrinia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class VelriNiaTest {
    /**
     * Setup output: only place fires an event, while join, op, setblock and look print nothing.
     */
    private static final String PLACED = "[alice] §a[VelriNia] Container protected.\nallowed [c1]\n";

    // alice looks at her chest c1; op is an operator; s1 is stone
    private static String run(String... lines) throws Exception {
        String setup = "join alice\njoin bob\njoin op\nop op\nsetblock stone s1\nplace alice chest c1\nlook alice c1\n";
        System.setIn(new ByteArrayInputStream((setup + String.join("\n", lines)).getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Server.main(new String[0]);
        // Strips event class names, so BlockPlaceEvent allowed [c1] is compared as allowed [c1].
        return out.toString().replaceAll("\\w+Event ", "");
    }

    @Test
    void placedContainerIsLockedForOthers() throws Exception {
        // The last line pairs bob's new chest c2 with alice's c1 as a double chest, which is
        // refused.
        assertEquals(PLACED + "allowed [s2]\n[bob] §cLocked by §ealice\ncancelled [c1]\nallowed [c1]\nallowed [c1]\n"
                + "[bob] §cYou are not the owner of this container!\ncancelled [c2]\n",
                run("place alice stone s2", "open bob c1", "open alice c1", "open op c1", "place bob chest c2 c1"));
    }

    @Test
    void trustAndUntrust() throws Exception {
        assertEquals(PLACED + "[alice] §aAdded bob to this container.\n[alice] §ebob is already trusted.\n"
                + "allowed [c1]\n[alice] §aRemoved bob from this container.\n[alice] §ebob was not trusted.\n"
                + "[bob] §cLocked by §ealice\ncancelled [c1]\n",
                run("alice /trust bob", "alice /trust bob", "open bob c1", "alice /untrust bob", "alice /untrust bob", "open bob c1"));
    }

    @Test
    void commandMistakes() throws Exception {
        String look = "[bob] §cYou must look at a protected container to use this command.\n";
        // A bare trust line runs as the console. No target and stone s1 both give the look
        // message. A /untrust with no name prints the usage.
        assertEquals(PLACED + "Only players can use this command.\n" + look + look + "[bob] §cYou are not the owner of this container!\n"
                + "[alice] /untrust <player>\n[alice] §cPlayer dave not found (must be online).\n",
                run("trust bob", "bob /trust bob", "look bob s1", "bob /trust bob", "look bob c1", "bob /trust bob", "alice /untrust",
                        "alice /trust dave"));
    }

    @Test
    void onlyOwnerOrOperatorBreaks() throws Exception {
        String removed = "§a[VelriNia] Protection removed.\nallowed [c1]\n";
        // Being trusted does not allow breaking. c1 stays in the stub world after op breaks it, so
        // alice's break reaches the plugin too.
        assertEquals(PLACED + "[alice] §aAdded bob to this container.\n[bob] §cOnly the owner can break this stash!\n"
                + "cancelled [c1]\n[op] " + removed + "[alice] " + removed,
                run("alice /trust bob", "break bob c1", "break op c1", "break alice c1"));
    }

    @Test
    void explosionsFireAndPistonsSpareIt() throws Exception {
        // Explosions stay allowed but lose c1 from their list. Burning and piston moves are
        // cancelled whole when c1 is among their blocks.
        assertEquals(PLACED + "allowed [s1]\nallowed [s1]\ncancelled [c1]\nallowed [s1]\ncancelled [s1, c1]\ncancelled [c1]\nallowed [s1]\n",
                run("explode c1 s1", "blast s1 c1", "burn c1", "burn s1", "push s1 c1", "pull c1", "push s1"));
    }

    @Test
    void hoppersMoveOnlyToSameOwner() throws Exception {
        String out = run("place bob hopper h1", "place alice hopper h2", "setblock chest u1", "place alice chest d1 u1",
                "setblock chest u2", "move c1 h1", "move c1 h2", "move u1 h1", "move u2 h1");
        // Keeps the text after the d1 placement line, where [d1] and its newline are 5 characters.
        // Unowned u1 is paired with alice's d1, so its move into bob's h1 is cancelled, while lone
        // u2 may feed h1.
        assertEquals("cancelled [c1, h1]\nallowed [c1, h2]\ncancelled [u1, h1]\nallowed [u2, h1]\n",
                out.substring(out.lastIndexOf("[d1]") + 5));
    }
}
