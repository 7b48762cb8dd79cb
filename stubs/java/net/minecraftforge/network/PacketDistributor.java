package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Forge's PacketDistributor: only PLAYER, one player's client. */
public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> target) {
        // Calls the supplier at once, where Forge's target keeps it until sending; only PLAYER
        // exists.
        return new PacketTarget(target.get());
    }

    public static final class PacketTarget {
        private final Object target;

        PacketTarget(Object target) {
            this.target = target;
        }

        public Object target() {
            return target;
        }
    }
}
