package com.welvitro.mobile.train;

/**
 * Solver callbacks. beginContact and endContact fire when a pair starts and stops touching;
 * preSolve receives the contact points as they were before the latest update, and postSolve the
 * impulses the solver applied.
 */
public interface ContactListener {
    void beginContact(Solver contact);

    void endContact(Solver contact);

    void preSolve(Solver contact, ContactList oldContacts);

    void postSolve(Solver contact, ContactPoint impulses);

}
