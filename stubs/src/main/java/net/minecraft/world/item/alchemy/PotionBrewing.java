// Stand-in for Minecraft's PotionBrewing (the game is not served here): built on server start, when Fabric
// API's FabricPotionBrewingBuilder.BUILD lets mods add their recipes.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public final class PotionBrewing {
    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = mixes;
    }

    public static PotionBrewing bootstrap() {
        Builder builder = new Builder();
        FabricPotionBrewingBuilder.BUILD.invoker().build(builder);
        return builder.build();
    }

    /** Host: what brewing the ingredient into the potion makes, if anything. */
    public Optional<Holder<Potion>> mix(Item ingredient, Holder<Potion> potion) {
        return mixes.stream().filter(mix -> mix.from().equals(potion) && mix.ingredient().test(ingredient))
                .map(Mix::to).findFirst();
    }

    private record Mix(Holder<Potion> from, Ingredient ingredient, Holder<Potion> to) {
    }

    public static final class Builder implements FabricPotionBrewingBuilder {
        private final List<Mix> mixes = new ArrayList<>();

        @Override
        public void registerPotionRecipe(Holder<Potion> input, Ingredient ingredient, Holder<Potion> output) {
            mixes.add(new Mix(input, ingredient, output));
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(mixes));
        }
    }
}
