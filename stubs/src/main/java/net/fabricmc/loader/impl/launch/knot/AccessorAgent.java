// Stand-in for Mixin's accessor generation as Fabric Loader applies it (Mixin cannot run here without Fabric
// Loader): a Java agent that, in the mixin classes that the mixin configs named by fabric.mod.json list,
// replaces the body of each static @Accessor("NAME") method with a read of the static field NAME of the
// @Mixin target. Redirect and Inject handlers are not woven.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

public final class AccessorAgent {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";

    private AccessorAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) {
        Set<String> mixinClasses = new HashSet<>();
        for (JsonElement entry : FabricLoader.readJson("fabric.mod.json").getAsJsonArray("mixins")) {
            String configName = entry.isJsonObject()
                    ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
            JsonObject config = FabricLoader.readJson(configName);
            String prefix = config.get("package").getAsString().replace('.', '/') + "/";
            for (String side : List.of("mixins", "client", "server")) {
                if (config.has(side)) {
                    config.getAsJsonArray(side).forEach(name -> mixinClasses.add(prefix + name.getAsString()));
                }
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                try {
                    return mixinClasses.contains(className) ? fillAccessors(bytes) : null;
                } catch (RuntimeException exception) {
                    exception.printStackTrace();
                    throw exception;
                }
            }
        });
    }

    private static byte[] fillAccessors(byte[] bytes) {
        ClassNode mixin = new ClassNode();
        new ClassReader(bytes).accept(mixin, 0);
        List<?> targets = (List<?>) annotationValue(mixin.visibleAnnotations, mixin.invisibleAnnotations, MIXIN);
        // Only the first @Mixin target is read, though Mixin applies a mixin to each of its
        // targets.
        String target = ((Type) targets.get(0)).getInternalName();
        for (MethodNode method : mixin.methods) {
            Object field = annotationValue(method.visibleAnnotations, method.invisibleAnnotations, ACCESSOR);
            // Instance accessors, setters and an @Accessor without a name are skipped, whereas
            // Mixin handles them all and infers a missing name from the method name.
            if (field == null || (method.access & Opcodes.ACC_STATIC) == 0) {
                continue;
            }
            Type type = Type.getReturnType(method.desc);
            method.instructions.clear();
            method.tryCatchBlocks.clear();
            method.localVariables = null;
            // The read runs in the mixin interface, so the field must be reachable from there;
            // Mixin adds the accessor to the target class instead.
            method.instructions.add(new FieldInsnNode(Opcodes.GETSTATIC, target, (String) field, type.getDescriptor()));
            method.instructions.add(new InsnNode(type.getOpcode(Opcodes.IRETURN)));
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        mixin.accept(writer);
        return writer.toByteArray();
    }

    private static Object annotationValue(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        List<AnnotationNode> annotations = new ArrayList<>();
        if (visible != null) {
            annotations.addAll(visible);
        }
        if (invisible != null) {
            annotations.addAll(invisible);
        }
        for (AnnotationNode annotation : annotations) {
            if (annotation.desc.equals(desc) && annotation.values != null) {
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (annotation.values.get(i).equals("value")) {
                        return annotation.values.get(i + 1);
                    }
                }
            }
        }
        return null;
    }
}
