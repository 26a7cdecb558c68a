/*
 * Data-generation entry point that creates one pack and registers ModRecipeProvider on it, limited
 * to the client environment by @Environment.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import superpowers.datagen.ModRecipeProvider;

@Environment(EnvType.CLIENT)
public class SuperpowersModDataGenerator implements DataGeneratorEntrypoint {

	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();

		// Register the recipe provider
		pack.addProvider(ModRecipeProvider::new);
	}
}
