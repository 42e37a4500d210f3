/*
 * Mutable holder for the two Edge constants one drag point moves, with no logic of its own.
 */
package com.fennorix.nep.student.common.camera.edge;

/**
 * 一个拖动点所带动的两条边：先调整的一条与随后按比例跟随的一条
 */
public class EdgePair {
    public Edge firstEdge;
    public Edge secondEdge;

    public EdgePair(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
    }
}
