/*
 * Writes recipe specs and sync entries to a FriendlyByteBuf and reads them back, puts specs
 * through NBT as well, and compares the results with the originals.
 */
package cn.ixvemex.biomancygui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The specs and list entries through the network codec and NBT. */
class CodecTest {
    private static EditorStack stack(String item, int count) {
        return new EditorStack(ResourceLocation.withDefaultNamespace(item), count);
    }

    /**
     * The seven components go into a list for comparison; Arrays.asList, unlike List.of, accepts
     * the null id and reactant of the bare spec.
     */
    private static List<Object> parts(EditorRecipeSpec spec) {
        return Arrays.asList(spec.kind(), spec.id(), spec.ingredients(), spec.reactant(), spec.outputs(),
                spec.nutrientsCost(), spec.processingTime());
    }

    @Test
    void specSurvivesNetworkAndNbtWithAndWithoutIdAndReactant() {
        // full holds an id, a reactant, two inputs and the top values 64 and 120000; bare below
        // has no id or reactant and the lowest cost 0 and time 1.
        EditorRecipeSpec full = new EditorRecipeSpec(RecipeKind.BIO_LAB, new ResourceLocation("biomancy_gui", "custom/bio_lab/0a1b2c3d"),
                List.of(stack("apple", 2), stack("egg", 64)), stack("bone", 1), List.of(stack("sugar", 3)), 300, 120_000);
        EditorRecipeSpec bare = new EditorRecipeSpec(RecipeKind.DECOMPOSER, null, List.of(stack("rotten_flesh", 1)), null,
                List.of(stack("leather", 1), stack("bone", 2)), 0, 1);
        for (EditorRecipeSpec spec : List.of(full, bare)) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            spec.toNetwork(buf);
            assertEquals(parts(spec), parts(EditorRecipeSpec.fromNetwork(buf)));
            // No bytes may be left over, so the reader consumes exactly what the writer wrote,
            // optional fields included.
            assertEquals(0, buf.readableBytes());
            assertEquals(parts(spec), parts(EditorRecipeSpec.fromNbt(spec.toNbt())));
        }
    }

    @Test
    void syncEntrySurvivesNetwork() {
        SyncRecipeEntry entry = new SyncRecipeEntry(RecipeKind.DIGESTER, new ResourceLocation("biomancy", "digesting/bread"),
                ResourceLocation.withDefaultNamespace("sugar"), 300, true);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.toNetwork(buf);
        assertEquals(entry, SyncRecipeEntry.fromNetwork(buf));
        assertEquals(0, buf.readableBytes());
    }
}
