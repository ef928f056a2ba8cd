// Stand-in for Fabric API's FabricDataGenerator (not served here): a type only.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
