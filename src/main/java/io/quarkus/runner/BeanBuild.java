/*
 * Indexes the Kogito addon classes, the compiled classes and a few extension classes into one
 * Jandex index. It then runs ArC's BeanProcessor over that index in its required phase order, and
 * the processor writes the bean classes and service files itself. Changes to existing classes are
 * collected as BytecodeTransformers grouped by class file path. At the end, each grouped class is
 * rewritten from the bytes kept from the addon jars and written under the classes folder.
 */
package io.quarkus.runner;

import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BytecodeTransformer;
import io.quarkus.arc.processor.ResourceOutput;
import io.quarkus.gizmo.Gizmo;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.RouterProducer;
import io.quarkus.vertx.runtime.VertxProducer;
import io.smallrye.config.inject.ConfigProducer;
import io.vertx.core.Vertx;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.jandex.AnnotationInstance;
import org.jboss.jandex.AnnotationTarget;
import org.jboss.jandex.DotName;
import org.jboss.jandex.Index;
import org.jboss.jandex.Indexer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Build-time step (run by exec-maven-plugin in process-classes): generates the ArC beans of the
 * compiled classes, the two Kogito addons and the Quarkus extension beans the runtime looks up,
 * and writes them with their ComponentsProvider service file into the classes folder given as
 * the first argument.
 */
public class BeanBuild {

    /**
     * Annotation names in Jandex form, used both by the annotation transformer and to find
     * resource classes in the index.
     */
    private static final DotName PATH = DotName.createSimple("javax.ws.rs.Path");
    private static final DotName INJECT = DotName.createSimple(Inject.class.getName());
    private static final DotName CONFIG_PROPERTY = DotName.createSimple(ConfigProperty.class.getName());

    public static void main(String[] args) throws Exception {
        // The classes folder must be the first argument; every output path below is resolved
        // against it.
        File classes = new File(args[0]);
        Indexer indexer = new Indexer();
        Map<String, byte[]> addonClasses = new HashMap<>();
        ClassLoader loader = BeanBuild.class.getClassLoader();
        // the Kogito addon jars are the ones that hold META-INF/kogito.addon
        for (URL addon : Collections.list(loader.getResources("META-INF/kogito.addon"))) {
            // Each resource is opened as a jar URL. All of its .class entries are kept under their
            // entry names, which are slash-separated paths such as a/b/C.class, and indexed from
            // those bytes.
            JarFile jar = ((JarURLConnection) addon.openConnection()).getJarFile();
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.getName().endsWith(".class")) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        byte[] bytes = in.readAllBytes();
                        addonClasses.put(entry.getName(), bytes);
                        indexer.index(new ByteArrayInputStream(bytes));
                    }
                }
            }
        }
        // an addon class transformed by an earlier run stands in the classes folder too: index it once
        try (Stream<Path> files = Files.walk(classes.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // The relative path is rewritten with '/' so that, on a system whose separator is
                // '\', it still matches the jar entry names used as keys in addonClasses.
                if (!addonClasses.containsKey(classes.toPath().relativize(file).toString().replace(File.separatorChar, '/'))) {
                    try (InputStream in = Files.newInputStream(file)) {
                        indexer.index(in);
                    }
                }
            }
        }
        for (Class<?> extensionClass : List.of(CurrentVertxRequest.class, RouterProducer.class, VertxProducer.class,
                ConfigProducer.class, ConfigProperty.class)) {
            // These extension classes are indexed from the classpath so ArC treats them as part of
            // the bean archive; the classes folder does not contain them.
            try (InputStream in = loader.getResourceAsStream(extensionClass.getName().replace('.', '/') + ".class")) {
                indexer.index(in);
            }
        }
        Index index = indexer.complete();
        // The loader and the empty map let the bean archive index look up classes that the
        // completed index lacks.
        BeanProcessor processor = BeanProcessor.builder()
                .setBeanArchiveIndex(BeanArchives.buildBeanArchiveIndex(loader, new ConcurrentHashMap<>(), index))
                .setOutput(resource -> resource.writeTo(resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER
                        ? new File(classes, "META-INF/services")
                        : classes))
                // JAX-RS resources are singletons and @ConfigProperty fields are injected, as Quarkus makes them
                .addAnnotationTransformer(context -> {
                    // Resource classes carrying @Path get @Singleton added, which makes them
                    // beans.
                    if (context.isClass() && context.getTarget().asClass().classAnnotation(PATH) != null) {
                        context.transform().add(Singleton.class).done();
                    } else if (context.isField() && context.getTarget().asField().hasAnnotation(CONFIG_PROPERTY)
                            && !context.getTarget().asField().hasAnnotation(INJECT)) {
                        context.transform().add(Inject.class).done();
                    }
                })
                // the Vert.x instance that VertxCoreProcessor configured, as the bean Quarkus registers
                .addBeanRegistrar(context -> context.configure(Vertx.class).types(Vertx.class).scope(Singleton.class)
                        .creator(method -> method.returnValue(method.invokeInterfaceMethod(
                                MethodDescriptor.ofMethod(Supplier.class, "get", Object.class),
                                method.invokeStaticMethod(
                                        MethodDescriptor.ofMethod(VertxCoreRecorder.class, "getVertx", Supplier.class)))))
                        .done())
                // a final normal-scoped class (the tracing listener) is made proxyable, as Quarkus does
                .setTransformUnproxyableClasses(true)
                .build();
        // Keyed by class file path, for example a.b.C becomes a/b/C.class, so every transformer
        // for one class ends up in a single rewrite pass.
        Map<String, List<BytecodeTransformer>> transformers = new HashMap<>();
        Consumer<BytecodeTransformer> transformerConsumer = transformer -> transformers
                .computeIfAbsent(transformer.getClassToTransform().replace('.', '/') + ".class", k -> new ArrayList<>())
                .add(transformer);
        // RESTEasy needs a resource constructor it can call; ArC then supplies the instance, as in Quarkus
        for (AnnotationInstance path : index.getAnnotations(PATH)) {
            // A resource class whose index entry has no constructor without parameters gets one
            // added.
            if (path.target().kind() == AnnotationTarget.Kind.CLASS && path.target().asClass().method("<init>") == null) {
                String superName = path.target().asClass().superName().toString().replace('.', '/');
                transformerConsumer.accept(new BytecodeTransformer(path.target().asClass().name().toString(),
                        (name, visitor) -> new ClassVisitor(Gizmo.ASM_API_VERSION, visitor) {
                            @Override
                            public void visitEnd() {
                                MethodVisitor constructor = visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
                                constructor.visitCode();
                                constructor.visitVarInsn(Opcodes.ALOAD, 0);
                                // The added constructor only calls the superclass's no-argument
                                // constructor, so that superclass must have one.
                                constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
                                constructor.visitInsn(Opcodes.RETURN);
                                // One stack slot and one local, both for this. The writer's
                                // COMPUTE_MAXS recomputes these anyway.
                                constructor.visitMaxs(1, 1);
                                constructor.visitEnd();
                                super.visitEnd();
                            }
                        }));
            }
        }
        // These phases must run in this order, since each one reads what the earlier ones
        // registered. Initialisation and validation can also hand transformers to the consumer.
        processor.registerCustomContexts();
        processor.registerScopes();
        processor.registerBeans();
        processor.registerSyntheticObservers();
        processor.initialize(transformerConsumer, Collections.emptyList());
        processor.processValidationErrors(processor.validate(transformerConsumer));
        // Generated resources go through the output set on the builder: service-provider files to
        // META-INF/services, everything else to the classes folder.
        processor.generateResources(null, new HashSet<>(), transformerConsumer, true);
        for (Map.Entry<String, List<BytecodeTransformer>> entry : transformers.entrySet()) {
            // The class is rebuilt from the bytes taken from the addon jars, looked up by the same
            // relative .class path used as the transformer key.
            ClassReader reader = new ClassReader(addonClasses.get(entry.getKey()));
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            ClassVisitor visitor = writer;
            for (BytecodeTransformer transformer : entry.getValue()) {
                // Each transformer wraps the visitor built so far, so the last one in the list
                // receives the reader's events first and the writer receives them last.
                visitor = transformer.getVisitorFunction().apply(transformer.getClassToTransform(), visitor);
            }
            reader.accept(visitor, 0);
            Path target = classes.toPath().resolve(entry.getKey());
            Files.createDirectories(target.getParent());
            // The rewritten class replaces any copy in the classes folder. The next run skips
            // indexing that copy because its path matches an addon entry.
            Files.write(target, writer.toByteArray());
        }
    }
}
