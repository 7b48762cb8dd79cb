/*
 * Registers the biomancygui command, whose bare and open forms both run open. That tells the
 * calling player's client to show the editor and then pushes the current recipe list to it.
 */
package cn.ixvemex.biomancygui.command;

import cn.ixvemex.biomancygui.network.ModNetwork;
import cn.ixvemex.biomancygui.network.S2COpenEditorPacket;
import cn.ixvemex.biomancygui.server.RecipeEditService;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * 配方编辑命令。
 * <ul>
 *     <li>/biomancygui、/biomancygui open — 打开编辑页</li>
 * </ul>
 */
public final class EditorCommand {
    private EditorCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Sources that fail m_6761_(2) cannot use either form.
        dispatcher.register(Commands.m_82127_("biomancygui")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> open(ctx.getSource()))
                .then(Commands.m_82127_("open").executes(ctx -> open(ctx.getSource()))));
    }

    /**
     * Returns 1 on success and 0 when the source is not a player, which is reported through the
     * only_player message.
     */
    private static int open(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new S2COpenEditorPacket());
            // 同时主动下发一份当前配方列表
            RecipeEditService.sendSync(player, player.m_20194_());
            source.m_288197_(() -> Component.m_237115_("biomancy_gui.msg.opened"), false);
            return 1;
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237115_("biomancy_gui.msg.only_player"));
            return 0;
        }
    }
}
