package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's Event, dispatched by the served neoforged bus. */
public abstract class Event extends net.neoforged.bus.api.Event {
}
