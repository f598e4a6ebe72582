/*
 * Stand-in for i.e_2, the buffer that i.q captures and that i.r and i.s move bytes through: no
 * served package has it under this name. Its bytes are a circular list of segments (i.o) from
 * the head p_2; q is how many bytes it holds.
 */
package i;

public final class e_2 {
    public o p_2;

    public long q;
}
