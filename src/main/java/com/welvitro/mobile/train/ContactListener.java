package com.welvitro.mobile.train;

/**
 * Solver callbacks. beginContact and preSolve receive contact data; endContact and postSolve
 * receive only the world.
 */
public interface ContactListener {
    void beginContact(Solver world, Contact contact);

    void endContact(Solver world);

    void preSolve(Solver world, ContactList contactList);

    void postSolve(Solver world);

}
