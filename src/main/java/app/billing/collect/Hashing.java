/*
 * Scrambles an int hash by a multiply, a 15-bit left rotation and a second multiply, all in 32-bit
 * wrap-around arithmetic.
 */
package app.billing.collect;

public final class Hashing {
    public static int smearHash(int obj) {
        // Narrowing the long product to int keeps its low 32 bits, and zero maps to zero.
        return (int) (Integer.rotateLeft((int) (((long) obj) * -862048943), 15) * 461845907);
    }
}
