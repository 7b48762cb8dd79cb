package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;

/** Stand-in for Forge's IEventBus: the served neoforged bus hands each posted event to the listeners of its type. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> T post(T event);

    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return new IEventBus() {
            public <T extends Event> void addListener(Consumer<T> listener) {
                bus.addListener(listener);
            }

            public <T extends Event> T post(T event) {
                return bus.post(event);
            }
        };
    }
}
