package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Location, header and class id are never null. The byte data passed to the visit methods may be
 * null.
 */
public interface KotlinClassVisitor {

    @NotNull
    String getLocation();

    @NotNull
    KotlinClassHeader getClassHeader();

    @NotNull
    ClassRef getClassId();

    void visitClassData(@NotNull ClassDataSink sink, @Nullable byte[] data);

    void visitFacade(@NotNull MemberVisitorFactory visitMemberVisitorFactory, @Nullable byte[] data);

    interface ClassDataSink {
    };

    /**
     * visitMethod may return null, so callers check it before visiting.
     */
    interface MemberVisitorFactory {
        @Nullable
        MemberVisitor visitMethod(@NotNull ClassRef name, @NotNull SourceInfo desc);
    };

    interface ClassMemberVisitorFactory extends MemberVisitorFactory {


    };

    /**
     * visitConstant accepts a null name and a null value, unlike the other callbacks here.
     */
    interface MemberVisitor {

        void visitEnum(@NotNull MemberName name, @NotNull ClassLiteral enumEntryName);
        void visitEnumEntry(@NotNull MemberName name, @NotNull ClassRef enumClassName, @NotNull MemberName enumName);
        @Nullable MemberVisitor visitAnnotation(@NotNull MemberName name, @NotNull ClassRef classId);
        @Nullable FieldVisitorHolder visitArray(@NotNull MemberName name);
        void visitEnd();
        void visitConstant(@Nullable MemberName name, @Nullable Object value);
    };

    /**
     * visitElement accepts null, and visitAnnotation may return null.
     */
    interface FieldVisitorHolder {

        void visitValue(@NotNull ClassLiteral value);
        void visitEnum(@NotNull ClassRef enumClassId, @NotNull MemberName enumEntryname);
        @Nullable MemberVisitor visitAnnotation(@NotNull ClassRef classId);
        void visitElement(@Nullable Object element);
        void visitEnd();
    };
}
