/*
 * Holds one level's six counters copied from domain.abcde and its big5 value.
 */
package main;

public class recordthing {
    public int[] ABCDE={0,0,0,0,0,0};
    public int fbig5;
}
