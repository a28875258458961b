// Stand-in (stubs/) for Forge's tick events; Main posts a ClientTickEvent after each input line.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public static class ClientTickEvent extends TickEvent {}
}
