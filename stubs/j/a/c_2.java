/*
 * Stand-in for j.a.c_2, the subscription that a j.a.b_2 subscriber is handed in g(c_2): no served
 * package has it under this name. The project calls none of its members, so it has none.
 */
package j.a;

public interface c_2 {
}
