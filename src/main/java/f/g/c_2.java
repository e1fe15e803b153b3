package f.g;

/**
 * Declares nothing of its own (kotlin.collections.ArraysKt__ArraysKt).
 */
public class c_2 {
}
