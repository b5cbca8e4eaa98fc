/*
 * Rewrites classes as they load. transform filters by package and class kind, reads the class
 * header, finds the template interfaces it implements through an index of @TemplateClass Impls
 * scanned once from the packages, drops those a super class already covers, and gathers each
 * remaining template's Impl chain. TemplateWeaver then writes the class with the Impls' interfaces
 * added, their missing fields and methods copied under a remapper that renames each Impl to the
 * target, their instance initializers placed after each super call and their static initializers
 * at the start of <clinit>, and the annotations merged. Shared state is the package set, the
 * lazily built index, a repeatable-container cache and the filter definitions per class loader.
 */
package io.lanrara.common.transformer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import lombok.extern.slf4j.Slf4j;
import net.bytebuddy.jar.asm.AnnotationVisitor;
import net.bytebuddy.jar.asm.ClassReader;
import net.bytebuddy.jar.asm.ClassVisitor;
import net.bytebuddy.jar.asm.ClassWriter;
import net.bytebuddy.jar.asm.FieldVisitor;
import net.bytebuddy.jar.asm.Label;
import net.bytebuddy.jar.asm.MethodVisitor;
import net.bytebuddy.jar.asm.Opcodes;
import net.bytebuddy.jar.asm.Type;
import net.bytebuddy.jar.asm.commons.ClassRemapper;
import net.bytebuddy.jar.asm.commons.SimpleRemapper;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * The class transformation: a class under the registered packages that implements a template
 * interface (directly or through super-interfaces) gets, before it is defined, the fields, class
 * annotations, interfaces, field initializers and methods of the interface's
 * {@link TemplateClass} Impl (and of the Impl's own Impl super classes). The class's own
 * declarations win over the Impl's; @EntityListeners values are merged and repeatable annotations
 * (@Filter, @FilterDef, ...) are gathered into their container. An Impl's @FilterDef goes to the first entity
 * of a class loader only, as Hibernate takes each filter definition once.
 */
@Slf4j
public class ClassTransformManager implements ClassFileTransformer {

    private static final String OBJECT = "java/lang/Object";
    /** this class and its nested classes, loaded while a class is transformed */
    private static final String SELF = Type.getInternalName(ClassTransformManager.class);
    /**
     * Annotation descriptors compared with Ann.desc when annotations are merged and filtered.
     */
    private static final String ENTITY_LISTENERS = "Ljakarta/persistence/EntityListeners;";
    private static final String ENTITY = "Ljakarta/persistence/Entity;";
    private static final String FILTER_DEF = "Lorg/hibernate/annotations/FilterDef;";
    private static final String REPEATABLE = "Ljava/lang/annotation/Repeatable;";
    /**
     * Header needs only names, fields, methods and annotations, so method bodies, debug data and
     * frames are skipped when it reads a class.
     */
    private static final int READ_HEADER = ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES;

    /**
     * Stored as internal-name prefixes with a trailing slash: "io.lanrara" becomes "io/lanrara/",
     * which matches "io/lanrara/x/A" but not "io/lanraraX/A".
     */
    private final Set<String> packages = new CopyOnWriteArraySet<>();
    /** template interface -> its Impl (internal names), scanned once from the packages */
    private volatile Map<String, String> templates;
    /**
     * Maps an annotation descriptor to its container's descriptor, or to an empty string when it
     * has none, since computeIfAbsent records no null result.
     */
    private final Map<String, String> repeatableContainers = new ConcurrentHashMap<>();
    /** the filter definitions an entity of the class loader holds already */
    private final Map<ClassLoader, Set<String>> entityFilterDefs = new WeakHashMap<>();

    /**
     * A newly added package clears the index so the next lookup rescans with it; adding a known
     * package keeps the index.
     */
    public void addPackages(String... names) {
        for (String name : names) {
            if (packages.add(name.replace('.', '/') + "/")) {
                templates = null;
            }
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                            ProtectionDomain protectionDomain, byte[] classfileBuffer) {
        // Null tells the JVM to keep the class bytes as they are. Redefinitions and retransforms
        // are skipped, and the SELF prefix also covers the nested classes, whose names begin with
        // it.
        if (className == null || classBeingRedefined != null || !inPackages(className) || className.startsWith(SELF)) {
            return null;
        }
        try {
            return transform(loader, classfileBuffer);
        } catch (Throwable e) {
            log.error("Class transformation of {} failed", className, e);
            return null;
        }
    }

    private boolean inPackages(String internalName) {
        for (String p : packages) {
            if (internalName.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    byte[] transform(ClassLoader loader, byte[] bytes) throws IOException {
        ClassReader reader = new ClassReader(bytes);
        // Interfaces, annotation types, enums and module descriptors are never woven.
        if ((reader.getAccess() & (Opcodes.ACC_INTERFACE | Opcodes.ACC_ANNOTATION | Opcodes.ACC_ENUM | Opcodes.ACC_MODULE)) != 0) {
            return null;
        }
        Header target = header(reader);
        // An Impl carries @TemplateClass itself and is left as it is.
        if (target.templateOf != null) {
            return null;
        }
        Map<String, String> index = templates(loader);
        // The linked set keeps declaration order and drops a template reached through two
        // interfaces.
        Set<String> applied = new LinkedHashSet<>(templatesOf(loader, target.interfaces, index));
        if (applied.isEmpty()) {
            return null;
        }
        // a template that a super class within the packages implements is held by that class already
        for (String s = target.superName; s != null && inPackages(s); ) {
            // Walks super classes while they lie in the packages and can be read. E.g. for B
            // extends A, where A implements template T, T is removed from B's set, as B inherits
            // what A received.
            Header sup = header(loader, s);
            if (sup == null) {
                break;
            }
            // The super class's templates include those of its super-interfaces, matching how the
            // target's own were found.
            applied.removeAll(templatesOf(loader, sup.interfaces, index));
            s = sup.superName;
        }
        List<Header> impls = new ArrayList<>();
        for (String template : applied) {
            // The index has an entry for every template templatesOf returns; the chain is empty
            // when the Impl cannot be read or lies outside the packages.
            List<Header> chain = implChain(loader, index.get(template));
            // alreadyHeld keeps a class whose bytes already hold the Impl's fields from being
            // woven a second time.
            if (!chain.isEmpty() && !alreadyHeld(target, chain)) {
                // an Impl shared by two templates (one extending the other) is copied once
                chain.stream().filter(impl -> impls.stream().noneMatch(i -> i.name.equals(impl.name))).forEach(impls::add);
            }
        }
        if (impls.isEmpty()) {
            return null;
        }
        // The reader drops frames and the writer recomputes them, since inserted code invalidates
        // the old frames.
        ClassWriter writer = new HierarchyClassWriter(loader);
        reader.accept(new TemplateWeaver(writer, loader, target, impls), ClassReader.SKIP_FRAMES);
        return writer.toByteArray();
    }

    /** the templates (with an Impl) among the given interfaces and their super-interfaces, in declaration order */
    private List<String> templatesOf(ClassLoader loader, String[] interfaces, Map<String, String> index) throws IOException {
        // Breadth-first over the interface hierarchy; the seen set keeps a diamond from being
        // visited twice, and an interface whose class file cannot be read is still matched by name
        // but adds no super-interfaces.
        List<String> found = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        Deque<String> queue = new ArrayDeque<>(List.of(interfaces));
        while (!queue.isEmpty()) {
            String name = queue.poll();
            if (!seen.add(name)) {
                continue;
            }
            if (index.containsKey(name)) {
                found.add(name);
            }
            Header header = header(loader, name);
            if (header != null) {
                queue.addAll(List.of(header.interfaces));
            }
        }
        return found;
    }

    /** the Impl and its super classes within the packages, top-most first */
    private List<Header> implChain(ClassLoader loader, String impl) throws IOException {
        // addFirst reverses the walk, so for Impl extends BaseImpl the list is [BaseImpl, Impl].
        Deque<Header> chain = new ArrayDeque<>();
        // The walk stops at Object, at the first class outside the packages or at a class that
        // cannot be read.
        for (String name = impl; name != null && !OBJECT.equals(name) && inPackages(name); ) {
            Header header = header(loader, name);
            if (header == null) {
                break;
            }
            chain.addFirst(header);
            name = header.superName;
        }
        return new ArrayList<>(chain);
    }

    /** the class already declares every field of the Impl chain: the template was applied before */
    private boolean alreadyHeld(Header target, List<Header> chain) {
        // A chain with no fields at all gives false, so a field-less template is applied every
        // time.
        boolean hasFields = false;
        for (Header impl : chain) {
            for (String field : impl.fields.keySet()) {
                hasFields = true;
                // Fields are matched by name only, not by descriptor.
                if (!target.fields.containsKey(field)) {
                    return false;
                }
            }
        }
        return hasFields;
    }

    /** scans the packages for the templates ahead of class loading */
    void indexTemplates(ClassLoader loader) {
        try {
            templates(loader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Double-checked locking on the volatile field: the fast path reads it once, and the lock
     * scans only if it is still null. The index is built with the class loader of the first call
     * and then serves every loader.
     */
    private Map<String, String> templates(ClassLoader loader) throws IOException {
        Map<String, String> index = templates;
        if (index == null) {
            synchronized (this) {
                if (templates == null) {
                    templates = scan(loader);
                }
                index = templates;
            }
        }
        return index;
    }

    private Map<String, String> scan(ClassLoader loader) throws IOException {
        Map<String, String> index = new HashMap<>();
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(loader);
        for (String p : packages) {
            for (Resource resource : resolver.getResources("classpath*:" + p + "**/*.class")) {
                try (InputStream in = resource.getInputStream()) {
                    Header header = header(new ClassReader(in));
                    if (header.templateOf != null) {
                        // of two Impls of one template, the one in the template's package wins
                        index.merge(header.templateOf, header.name, (a, b) -> packageOf(b).equals(packageOf(header.templateOf)) ? b : a);
                    }
                }
            }
        }
        log.info("Class transformation: {} templates under {}", index.size(), packages);
        return index;
    }

    private static String packageOf(String internalName) {
        // "io/lanrara/x/T" gives "io/lanrara/x/"; a name with no slash gives an empty prefix, as
        // lastIndexOf returns -1.
        return internalName.substring(0, internalName.lastIndexOf('/') + 1);
    }

    /**
     * Reads a class file as a resource without defining the class; a null loader stands for the
     * bootstrap loader and is served by the system loader. Returns null when no such resource
     * exists.
     */
    static byte[] read(ClassLoader loader, String internalName) throws IOException {
        String path = internalName + ".class";
        try (InputStream in = loader != null ? loader.getResourceAsStream(path) : ClassLoader.getSystemResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private Header header(ClassLoader loader, String internalName) throws IOException {
        byte[] bytes = read(loader, internalName);
        return bytes == null ? null : header(new ClassReader(bytes));
    }

    private Header header(ClassReader reader) {
        Header header = new Header(reader);
        reader.accept(header, READ_HEADER);
        return header;
    }

    /** the container annotation of a repeatable annotation, or null */
    private String containerOf(ClassLoader loader, String desc) {
        // The loader of the first lookup for a descriptor decides the cached answer for all
        // loaders.
        return repeatableContainers.computeIfAbsent(desc, d -> {
            try {
                Header header = header(loader, Type.getType(d).getInternalName());
                if (header != null) {
                    for (Ann ann : header.annotations) {
                        if (REPEATABLE.equals(ann.desc)) {
                            // @Repeatable has the single element value, so its recorded pairs are
                            // ["value", Type] and index 1 holds the container type.
                            return ((Type) ann.values.get(1)).getDescriptor();
                        }
                    }
                }
            } catch (IOException ignored) {
                // not readable: treated as not repeatable
            }
            // An annotation that is not repeatable or cannot be read is cached with an empty
            // container.
            return "";
        });
    }

    /** what a class declares: its interfaces, fields, methods and class annotations */
    static class Header extends ClassVisitor {
        /**
         * The whole class file is kept so the weaver can read it again to copy members and
         * initializers.
         */
        final byte[] bytes;
        String name;
        String superName;
        String signature;
        String[] interfaces;
        String templateOf;
        /**
         * Field name to descriptor; methods are stored as name plus descriptor, e.g.
         * "getId()Ljava/lang/Long;".
         */
        final Map<String, Object> fields = new LinkedHashMap<>();
        final Set<String> methods = new LinkedHashSet<>();
        final List<Ann> annotations = new ArrayList<>();

        Header(ClassReader reader) {
            super(Opcodes.ASM9);
            // reader.b is the ClassReader's byte buffer of the whole class file.
            this.bytes = reader.b;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = name;
            this.superName = superName;
            this.signature = signature;
            // A class with no interfaces gets an empty array, so callers can iterate without a
            // null check.
            this.interfaces = interfaces == null ? new String[0] : interfaces;
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            Ann ann = new Ann(descriptor, visible);
            annotations.add(ann);
            // @TemplateClass is matched by its simple name in any package; its value names the
            // template interface, so a non-null templateOf marks the class as an Impl.
            if (descriptor.endsWith("/TemplateClass;")) {
                return new AnnotationVisitor(Opcodes.ASM9, ann) {
                    @Override
                    public void visit(String key, Object value) {
                        // Passing the value on keeps it in the recorded Ann as well, so the
                        // annotation can still be recognized and filtered.
                        super.visit(key, value);
                        if ("value".equals(key)) {
                            templateOf = ((Type) value).getInternalName();
                        }
                    }
                };
            }
            return ann;
        }

        @Override
        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            fields.put(name, descriptor);
            // Returning null skips field annotations; only the names and descriptors are needed.
            return null;
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            // Returning null skips the method body; only the signature is recorded.
            methods.add(name + descriptor);
            return null;
        }
    }

    /** a recorded annotation that can be replayed */
    static class Ann extends AnnotationVisitor {
        final String desc;
        final boolean visible;
        /** name, value pairs; a value is a plain value, an enum (String[2]), an Ann or a List */
        final List<Object> values = new ArrayList<>();

        Ann(String desc, boolean visible) {
            super(Opcodes.ASM9);
            this.desc = desc;
            this.visible = visible;
        }

        Object get(String name) {
            for (int i = 0; i < values.size(); i += 2) {
                if (name.equals(values.get(i))) {
                    return values.get(i + 1);
                }
            }
            return null;
        }

        /**
         * Returns the list for the name, appending a new empty one when the name is missing, so
         * callers can add elements that end up in this annotation.
         */
        @SuppressWarnings("unchecked")
        List<Object> array(String name) {
            Object value = get(name);
            if (value == null) {
                value = new ArrayList<>();
                values.add(name);
                values.add(value);
            }
            return (List<Object>) value;
        }

        @Override
        public void visit(String name, Object value) {
            values.add(name);
            values.add(value);
        }

        @Override
        public void visitEnum(String name, String descriptor, String value) {
            values.add(name);
            values.add(new String[]{descriptor, value});
        }

        @Override
        public AnnotationVisitor visitAnnotation(String name, String descriptor) {
            // Nested annotations are recorded as visible; replay writes them through
            // visitAnnotation(name, desc), which takes no visibility, so the flag is read only at
            // top level.
            Ann nested = new Ann(descriptor, true);
            values.add(name);
            values.add(nested);
            return nested;
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            List<Object> list = new ArrayList<>();
            values.add(name);
            values.add(list);
            // Array elements are recorded without names, as array entries have none.
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override
                public void visit(String n, Object value) {
                    list.add(value);
                }

                @Override
                public void visitEnum(String n, String descriptor, String value) {
                    list.add(new String[]{descriptor, value});
                }

                @Override
                public AnnotationVisitor visitAnnotation(String n, String descriptor) {
                    Ann nested = new Ann(descriptor, true);
                    list.add(nested);
                    return nested;
                }
            };
        }

        /**
         * Writes every pair and then ends the given visitor, so each replay needs a fresh visitor.
         */
        void replay(AnnotationVisitor av) {
            for (int i = 0; i < values.size(); i += 2) {
                put(av, (String) values.get(i), values.get(i + 1));
            }
            av.visitEnd();
        }

        private static void put(AnnotationVisitor av, String name, Object value) {
            if (value instanceof String[] e) {
                av.visitEnum(name, e[0], e[1]);
            } else if (value instanceof Ann a) {
                a.replay(av.visitAnnotation(name, a.desc));
            } else if (value instanceof List<?> list) {
                AnnotationVisitor array = av.visitArray(name);
                for (Object item : list) {
                    // Array elements are passed with a null name, as ASM ignores names inside
                    // arrays.
                    put(array, null, item);
                }
                array.visitEnd();
            } else {
                av.visit(name, value);
            }
        }
    }

    /** Writes the target class with the state of the Impl chain added. */
    private class TemplateWeaver extends ClassVisitor {
        private final ClassWriter writer;
        private final ClassLoader loader;
        private final Header target;
        private final List<Header> impls;
        private final SimpleRemapper remapper;

        TemplateWeaver(ClassWriter writer, ClassLoader loader, Header target, List<Header> impls) {
            super(Opcodes.ASM9, writer);
            this.writer = writer;
            this.loader = loader;
            this.target = target;
            this.impls = impls;
            // Every Impl name maps to the target, so field owners, method owners and class
            // literals in copied code refer to the target class.
            Map<String, String> names = new HashMap<>();
            for (Header impl : impls) {
                names.put(impl.name, target.name);
            }
            this.remapper = new SimpleRemapper(names);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            // Impl interfaces go after the class's own, each added once.
            Set<String> all = new LinkedHashSet<>(List.of(interfaces));
            // With a generic signature, each added interface is appended as a raw class type such
            // as "Lio/lanrara/x/Named;"; without one no signature is written.
            StringBuilder sig = signature == null ? null : new StringBuilder(signature);
            for (Header impl : impls) {
                for (String i : impl.interfaces) {
                    if (all.add(i) && sig != null) {
                        sig.append('L').append(i).append(';');
                    }
                }
            }
            super.visit(version, access, name, sig == null ? null : sig.toString(), superName, all.toArray(new String[0]));
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            // the class's own annotations are written, merged with the Impls', at the end
            return null;
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
            // The Impl static initializer code goes at the start of the existing <clinit>, ahead
            // of the class's own statements.
            if ("<clinit>".equals(name)) {
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        copyStaticInitializers(mv);
                    }
                };
            }
            if (!"<init>".equals(name)) {
                return mv;
            }
            // getArgumentsAndReturnSizes keeps the argument size, this included, above the low two
            // bits. For (ILjava/lang/String;J)V that is 1+1+1+2 = 5, so offset is 4 and an Impl
            // local in slot 1 moves to slot 5, past the constructor's parameters.
            int offset = (Type.getArgumentsAndReturnSizes(descriptor) >> 2) - 1;
            return new SuperCallVisitor(mv) {
                @Override
                protected void afterSuperCall(String owner) {
                    // A constructor that delegates with this(...) calls an <init> owned by the
                    // target and gets no copy, so initializers run once, in the constructor that
                    // calls super.
                    if (!owner.equals(target.name)) {
                        for (Header impl : impls) {
                            // Each Impl's no-argument constructor body is copied in chain order,
                            // top-most Impl first.
                            copyInitializers(impl, mv, offset);
                        }
                    }
                }
            };
        }

        @Override
        public void visitEnd() {
            writeAnnotations();
            // Copies of the target's names; MemberCopier adds each name it writes, so a member
            // already written is never written twice.
            Set<String> fields = new LinkedHashSet<>(target.fields.keySet());
            Set<String> methods = new LinkedHashSet<>(target.methods);
            // the most derived Impl first, so its methods win over those of its super Impl
            for (int i = impls.size() - 1; i >= 0; i--) {
                // Each Impl is read again from its stored bytes with names remapped, and
                // MemberCopier passes only new members to the writer.
                new ClassReader(impls.get(i).bytes).accept(new ClassRemapper(new MemberCopier(writer, fields, methods), remapper), ClassReader.SKIP_FRAMES);
            }
            // When only the Impls have a static initializer, one is created holding their code and
            // a RETURN; the zero maximums are replaced, as computing frames also computes them.
            if (!target.methods.contains("<clinit>()V") && impls.stream().anyMatch(impl -> impl.methods.contains("<clinit>()V"))) {
                MethodVisitor clinit = writer.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
                clinit.visitCode();
                copyStaticInitializers(clinit);
                clinit.visitInsn(Opcodes.RETURN);
                clinit.visitMaxs(0, 0);
                clinit.visitEnd();
            }
            super.visitEnd();
        }

        /** the static initializers of the Impl chain, top-most first, ahead of the class's own */
        private void copyStaticInitializers(MethodVisitor clinit) {
            // Chain order, top-most Impl first.
            for (Header impl : impls) {
                new ClassReader(impl.bytes).accept(new ClassRemapper(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                        if (!"<clinit>".equals(name)) {
                            // Only <clinit> is copied; returning null drops every other method.
                            return null;
                        }
                        // visitCode is dropped as the target method has already started. Every
                        // RETURN is dropped so control falls through to the next Impl's code or
                        // the class's own, and line numbers, local variables, frames, maximums and
                        // the end are dropped since the writer recomputes or owns them.
                        return new MethodVisitor(Opcodes.ASM9, clinit) {
                            @Override
                            public void visitCode() {
                            }

                            @Override
                            public void visitInsn(int opcode) {
                                if (opcode != Opcodes.RETURN) {
                                    super.visitInsn(opcode);
                                }
                            }

                            @Override
                            public void visitLineNumber(int line, Label start) {
                            }

                            @Override
                            public void visitLocalVariable(String name, String descriptor, String signature, Label start, Label end, int index) {
                            }

                            @Override
                            public void visitFrame(int type, int numLocal, Object[] local, int numStack, Object[] stack) {
                            }

                            @Override
                            public void visitMaxs(int maxStack, int maxLocals) {
                            }

                            @Override
                            public void visitEnd() {
                            }
                        };
                    }
                }, remapper), ClassReader.SKIP_FRAMES);
            }
        }

        private void copyInitializers(Header impl, MethodVisitor target, int offset) {
            new ClassReader(impl.bytes).accept(new ClassRemapper(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    // Only the no-argument constructor is copied; an Impl with only
                    // argument-taking constructors adds no initializers.
                    if (!"<init>".equals(name) || !"()V".equals(descriptor)) {
                        return null;
                    }
                    // With a null delegate everything up to the super call is discarded, the super
                    // call itself included.
                    return new SuperCallVisitor(null) {
                        private boolean copying;

                        @Override
                        protected void afterSuperCall(String owner) {
                            copying = true;
                            // Swapping mv sends the rest of the body into the target constructor;
                            // the drop of RETURN and of debug and frame events follows the same
                            // rule as in copyStaticInitializers.
                            this.mv = new MethodVisitor(Opcodes.ASM9, target) {
                                @Override
                                public void visitInsn(int opcode) {
                                    if (opcode != Opcodes.RETURN) {
                                        super.visitInsn(opcode);
                                    }
                                }

                                @Override
                                public void visitVarInsn(int opcode, int var) {
                                    // Slot 0, this, stays; other locals move by the offset so they
                                    // do not overwrite the target constructor's parameters, e.g.
                                    // with offset 2, local 1 becomes 3.
                                    super.visitVarInsn(opcode, var == 0 ? 0 : var + offset);
                                }

                                @Override
                                public void visitIincInsn(int var, int increment) {
                                    super.visitIincInsn(var == 0 ? 0 : var + offset, increment);
                                }

                                @Override
                                public void visitLineNumber(int line, Label start) {
                                }

                                @Override
                                public void visitLocalVariable(String name, String descriptor, String signature, Label start, Label end, int index) {
                                }

                                @Override
                                public void visitFrame(int type, int numLocal, Object[] local, int numStack, Object[] stack) {
                                }

                                @Override
                                public void visitMaxs(int maxStack, int maxLocals) {
                                }

                                @Override
                                public void visitEnd() {
                                }
                            };
                        }

                        @Override
                        public void visitLabel(Label label) {
                            // Labels of the discarded part are not passed on; those after the
                            // super call are, so jumps in the copied code keep their targets.
                            if (copying) {
                                super.visitLabel(label);
                            }
                        }
                    };
                }
            }, remapper), ClassReader.SKIP_FRAMES);
        }

        private void writeAnnotations() {
            Map<String, Ann> merged = new LinkedHashMap<>();
            // The target's own annotations come first, so on a plain duplicate the target's
            // instance is the one kept.
            List<Ann> all = new ArrayList<>(target.annotations);
            boolean entity = target.annotations.stream().anyMatch(ann -> ENTITY.equals(ann.desc));
            for (Header impl : impls) {
                for (Ann ann : impl.annotations) {
                    // firstFilterDef runs only for entity targets and records the name as it
                    // checks; on a non-entity target every Impl @FilterDef is copied.
                    if (!ann.desc.endsWith("/TemplateClass;") && !(entity && FILTER_DEF.equals(ann.desc) && !firstFilterDef(ann))) {
                        all.add(remap(ann));
                    }
                }
            }
            // Each annotation joins a container already merged, is stored when first seen, has its
            // @EntityListeners values merged, or is wrapped with the earlier instance into a new
            // container when repeatable; any other duplicate is dropped. E.g. the target's
            // @Filter(a) and an Impl's @Filter(b) become one container annotation holding both.
            for (Ann ann : all) {
                String container = containerOf(loader, ann.desc);
                Ann present = merged.get(ann.desc);
                Ann holder = container.isEmpty() ? null : merged.get(container);
                if (holder != null) {
                    holder.array("value").add(ann);
                } else if (present == null) {
                    merged.put(ann.desc, ann);
                } else if (ENTITY_LISTENERS.equals(ann.desc)) {
                    List<Object> listeners = present.array("value");
                    // Listener class literals are Type values compared with equals, so a listener
                    // both sides declare is kept once.
                    for (Object listener : ann.array("value")) {
                        if (!listeners.contains(listener)) {
                            listeners.add(listener);
                        }
                    }
                } else if (!container.isEmpty()) {
                    // a second instance of a repeatable annotation: both go into its container
                    holder = new Ann(container, present.visible);
                    holder.array("value").add(merged.remove(ann.desc));
                    holder.array("value").add(ann);
                    merged.put(container, holder);
                }
            }
            for (Ann ann : merged.values()) {
                // Written in first-seen order; a container made in the loop takes the visible flag
                // of its first instance.
                ann.replay(writer.visitAnnotation(ann.desc, ann.visible));
            }
        }

        private boolean firstFilterDef(Ann filterDef) {
            synchronized (entityFilterDefs) {
                // add returns false once a name is taken in this loader, so only the first entity
                // woven gets that @FilterDef. The lock is needed as WeakHashMap is not
                // thread-safe.
                return entityFilterDefs.computeIfAbsent(loader, l -> new LinkedHashSet<>()).add((String) filterDef.get("name"));
            }
        }

        /** class literals naming an Impl of the chain come to name the target class */
        private Ann remap(Ann ann) {
            // Builds a copy, so the array additions in writeAnnotations change the copy and not
            // the Impl's recorded annotation.
            Ann copy = new Ann(ann.desc, ann.visible);
            for (int i = 0; i < ann.values.size(); i += 2) {
                copy.values.add(ann.values.get(i));
                copy.values.add(remapValue(ann.values.get(i + 1)));
            }
            return copy;
        }

        private Object remapValue(Object value) {
            if (value instanceof Type type) {
                // E.g. a class literal naming an Impl in an annotation becomes the target's type.
                return remapper.mapValue(type);
            } else if (value instanceof Ann nested) {
                return remap(nested);
            } else if (value instanceof List<?> list) {
                List<Object> copy = new ArrayList<>();
                for (Object item : list) {
                    copy.add(remapValue(item));
                }
                return copy;
            }
            return value;
        }
    }

    /** Passes on the fields and methods of an Impl that the target does not declare yet. */
    private static class MemberCopier extends ClassVisitor {
        private final Set<String> fields;
        private final Set<String> methods;

        MemberCopier(ClassVisitor writer, Set<String> fields, Set<String> methods) {
            super(Opcodes.ASM9, writer);
            this.fields = fields;
            this.methods = methods;
        }

        /**
         * Class-level events (header, source, outer and nest data, inner classes, annotations,
         * attributes and end) are dropped: the weaver writes the target's own, and the writer must
         * get visit and visitEnd only once.
         */
        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        }

        @Override
        public void visitSource(String source, String debug) {
        }

        @Override
        public void visitOuterClass(String owner, String name, String descriptor) {
        }

        @Override
        public void visitNestHost(String nestHost) {
        }

        @Override
        public void visitNestMember(String nestMember) {
        }

        @Override
        public void visitPermittedSubclass(String permittedSubclass) {
        }

        @Override
        public void visitInnerClass(String name, String outerName, String innerName, int access) {
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            return null;
        }

        @Override
        public AnnotationVisitor visitTypeAnnotation(int typeRef, net.bytebuddy.jar.asm.TypePath typePath, String descriptor, boolean visible) {
            return null;
        }

        @Override
        public void visitAttribute(net.bytebuddy.jar.asm.Attribute attribute) {
        }

        @Override
        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            // Names taken by the target or an earlier Impl are skipped; names only, so a
            // same-named field of another type is skipped too.
            if (!fields.add(name)) {
                return null;
            }
            return super.visitField(access, name, descriptor, signature, value);
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            // Constructors and static initializers are never copied here, as their code is merged
            // into the target's own; others are matched by name plus descriptor, so the target's
            // getName()Ljava/lang/String; keeps its own body.
            if (name.startsWith("<") || !methods.add(name + descriptor)) {
                return null;
            }
            return super.visitMethod(access, name, descriptor, signature, exceptions);
        }

        @Override
        public void visitEnd() {
        }
    }

    /** Calls afterSuperCall once the constructor has called super(...) or this(...). */
    private abstract static class SuperCallVisitor extends MethodVisitor {
        /**
         * Counts NEW instructions whose <init> has not been called yet. In super(new Foo()) the
         * code is NEW Foo, Foo.<init>, then the super <init>; the first <init> matches the pending
         * NEW, so only the second fires.
         */
        private int pendingNews;
        private boolean called;

        SuperCallVisitor(MethodVisitor mv) {
            super(Opcodes.ASM9, mv);
        }

        protected abstract void afterSuperCall(String owner);

        @Override
        public void visitTypeInsn(int opcode, String type) {
            if (opcode == Opcodes.NEW) {
                pendingNews++;
            }
            super.visitTypeInsn(opcode, type);
        }

        @Override
        public void visitMethodInsn(int opcode, String owner, String name, String descriptor, boolean isInterface) {
            // The instruction is passed on first, so code inserted by the callback follows the
            // super call.
            super.visitMethodInsn(opcode, owner, name, descriptor, isInterface);
            // Only the first unmatched <init> call fires; later ones in the same constructor are
            // ignored.
            if (opcode == Opcodes.INVOKESPECIAL && "<init>".equals(name) && !called) {
                if (pendingNews > 0) {
                    pendingNews--;
                } else {
                    called = true;
                    afterSuperCall(owner);
                }
            }
        }
    }

    /** Computes frames from the class files the loader can read, without loading classes. */
    private static class HierarchyClassWriter extends ClassWriter {
        private final ClassLoader loader;

        HierarchyClassWriter(ClassLoader loader) {
            // Computing frames calls getCommonSuperClass at merge points; ASM's default uses
            // Class.forName, and this override reads class files instead.
            super(ClassWriter.COMPUTE_FRAMES);
            this.loader = loader;
        }

        @Override
        protected String getCommonSuperClass(String type1, String type2) {
            List<String> supers1 = supers(type1);
            // When type1 is an interface or cannot be read, the answer is Object, as it is when
            // the chains share nothing else.
            if (supers1.isEmpty()) {
                return OBJECT;
            }
            // The first class in type2's chain that type1's chain also holds is the nearest common
            // super class: for B extends A and C extends A, A.
            for (String s : supers(type2)) {
                if (supers1.contains(s)) {
                    return s;
                }
            }
            return OBJECT;
        }

        /** the class and its super classes; empty for an interface */
        private List<String> supers(String type) {
            List<String> supers = new ArrayList<>();
            try {
                for (String name = type; name != null; ) {
                    byte[] bytes = read(loader, name);
                    // A class that cannot be read ends the chain there, keeping the names read so
                    // far.
                    if (bytes == null) {
                        break;
                    }
                    ClassReader reader = new ClassReader(bytes);
                    if ((reader.getAccess() & Opcodes.ACC_INTERFACE) != 0) {
                        // Any interface in the chain makes the whole answer empty.
                        return List.of();
                    }
                    supers.add(name);
                    name = reader.getSuperName();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return supers;
        }
    }
}
