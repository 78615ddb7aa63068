/*
 * Visitor contract for reading a compiled Kotlin class. An implementation exposes the class's
 * location, its Kotlin metadata header and its ClassId, then walks the class body through the
 * nested interfaces. Member visitors return child visitors for nested annotations and arrays, and
 * visitEnd closes each level.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassVisitor {

    @NotNull
    String getLocation();

    @NotNull
    KotlinClassHeader getClassHeader();

    @NotNull
    ClassId getClassId();

    /**
     * The data array may be null, so implementations must handle a class with no byte data.
     */
    void visitClassData(@NotNull ClassDataSink sink, @Nullable byte[] data);

    /**
     * The factory supplies a member visitor for each method the facade walk reaches.
     */
    void visitFacade(@NotNull MemberVisitorFactory visitMemberVisitorFactory, @Nullable byte[] data);

    interface ClassDataSink {
    };

    interface MemberVisitorFactory {
        /**
         * A null result tells the caller that this member is not visited.
         */
        @Nullable
        MemberVisitor visitMethod(@NotNull ClassId name, @NotNull SourceElement desc);
    };

    interface ClassMemberVisitorFactory extends MemberVisitorFactory {


    };

    interface MemberVisitor {

        void visitEnum(@NotNull Name name, @NotNull ClassLiteralValue enumEntryName);
        void visitEnumEntry(@NotNull Name name, @NotNull ClassId enumClassName, @NotNull Name enumName);
        /**
         * Returns a visitor for the nested annotation's arguments, or null to skip it.
         */
        @Nullable MemberVisitor visitAnnotation(@NotNull Name name, @NotNull ClassId classId);
        /**
         * Returns a holder for the array's elements, or null to skip the array.
         */
        @Nullable FieldVisitorHolder visitArray(@NotNull Name name);
        void visitEnd();
        /**
         * Both the name and the value may be null.
         */
        void visitConstant(@Nullable Name name, @Nullable Object value);
    };

    interface FieldVisitorHolder {

        void visitValue(@NotNull ClassLiteralValue value);
        void visitEnum(@NotNull ClassId enumClassId, @NotNull Name enumEntryname);
        @Nullable MemberVisitor visitAnnotation(@NotNull ClassId classId);
        /**
         * A null element is allowed.
         */
        void visitElement(@Nullable Object element);
        void visitEnd();
    };
}
