// Stand-in (stubs/) for Forge's config event, fired on the mod bus once the config file is read.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {}
