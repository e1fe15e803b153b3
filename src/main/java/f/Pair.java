package f;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Represents a generic pair of two values.
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 */
public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;
    
    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    @Override
    public String toString() {
        // The output looks like "(a, b)". A null component prints as "null".
        return "(" + first + ", " + second + ")";
    }

    /**
     * Returns the first value of this
     */
    public final A a() {
        // a() and c() both return first, and b() and d() both return second. They are
        // interchangeable aliases.
        return first;
    }

    /**
     * Returns the first value of this
     */
    public final A c() {
        return first;
    }

    /**
     * Returns the second value of this
     */
    public final B d() {
        return second;
    }
    /**
     * Returns the second value of this
     */
    public final B b() {
        return second;
    }

    /** Creates a new pair */
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
      // The same reference is always equal. Anything that is not a Pair is never equal. Otherwise
      // both components are compared with Intrinsics.areEqual.
      if (this != o) {
         if (o instanceof Pair) {
            Pair other = (Pair)o;
            if (Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
   

     @Override
     public int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        // The hash is 31 * hash(first) + hash(second), with null counted as 0. First hash 2 and
        // second hash 3 give 65.
        int firstHash = (firstValue != null ? firstValue.hashCode() : 0) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
           secondHash = secondValue.hashCode();
        }

        return firstHash + secondHash;
     }
}
