/*
 * Owns the mod's single SimpleChannel and registers the five message types on it, each with its
 * encoder, decoder and handler.
 */
package cn.ixvemex.biomancygui.network;

import cn.ixvemex.biomancygui.BiomancyGuiMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both version predicates accept only this exact string, so a side with a different value is
     * refused the channel.
     */
    private static final String PROTOCOL_VERSION = "3";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(BiomancyGuiMod.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Message ids come from this counter in the order of the calls, 0 through 4. Both sides must
     * register the same messages in the same order, or an id will point at the wrong type.
     */
    private static int nextId = 0;

    private ModNetwork() {
    }

    /**
     * Must run once, before any message is sent; BiomancyGuiMod calls it from its constructor.
     */
    public static void register() {
        CHANNEL.registerMessage(nextId++, C2SAddRecipePacket.class,
                C2SAddRecipePacket::encode, C2SAddRecipePacket::decode, C2SAddRecipePacket::handle);
        CHANNEL.registerMessage(nextId++, C2SRemoveRecipePacket.class,
                C2SRemoveRecipePacket::encode, C2SRemoveRecipePacket::decode, C2SRemoveRecipePacket::handle);
        CHANNEL.registerMessage(nextId++, C2SRequestSyncPacket.class,
                C2SRequestSyncPacket::encode, C2SRequestSyncPacket::decode, C2SRequestSyncPacket::handle);
        CHANNEL.registerMessage(nextId++, S2COpenEditorPacket.class,
                S2COpenEditorPacket::encode, S2COpenEditorPacket::decode, S2COpenEditorPacket::handle);
        CHANNEL.registerMessage(nextId++, S2CSyncRecipesPacket.class,
                S2CSyncRecipesPacket::encode, S2CSyncRecipesPacket::decode, S2CSyncRecipesPacket::handle);
    }
}
