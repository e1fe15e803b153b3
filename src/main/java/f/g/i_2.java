package f.g;

/**
 * Declares nothing of its own (kotlin.collections.CollectionsKt__IterablesKt).
 */
public class i_2 extends h_2 {
}
