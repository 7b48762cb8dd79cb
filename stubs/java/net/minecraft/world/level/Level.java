package net.minecraft.world.level;

/** Stand-in for Minecraft 1.20.1's Level: only which side it lives on. */
public class Level {
    /** isClientSide */
    public final boolean f_46443_;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }
}
