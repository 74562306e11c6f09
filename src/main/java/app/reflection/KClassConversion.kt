/*
 * Converts between Kotlin KClass and Java Class objects, with one variant that swaps primitive
 * classes for their wrapper classes.
 */
package app.reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    // The unchecked cast requires a KClass that implements ClassBasedDeclarationContainer; any
    // other implementation throws ClassCastException.
    return (this as ClassBasedDeclarationContainer).jClass as Class<T>
}

fun <T : Any> KClass<T>.toBoxedClass(): Class<T> {
    val javaClass: Class<*> = (this as ClassBasedDeclarationContainer).jClass
    return if (javaClass.isPrimitive) {
        // Matched by Class.name: Int::class has jClass int, which becomes java.lang.Integer; names
        // outside the list stay as they are.
        val cls: Class<*> = when (javaClass.name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.javaObjectType
            else -> javaClass
        }
        cls as Class<T>
    } else {
        javaClass as Class<T>
    }
}

fun <T : Any> Class<T>.toKClass(): KClass<T> {
    // getOrCreateKotlinClass wraps the Java class, and the cast only restores the type parameter
    // T.
    return Reflection.getOrCreateKotlinClass(this) as KClass<T>
}
