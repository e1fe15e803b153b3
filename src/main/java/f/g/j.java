/*
 * Declares nothing of its own; all of its members come from i_2.
 */
package f.g;

public class j extends i_2 {
}
