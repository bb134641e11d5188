/*
 * Keeps the edges (Solver objects) that join pairs of fixture owners. validate hands this object
 * to the broad phase as its PairCallback, and addPair creates an edge for a new pair unless one
 * already exists or filtering rejects it. pruneEdges walks the edges of awake owners, removes
 * those that may no longer collide or whose proxies stopped overlapping, and updates the rest;
 * removeEdge unlinks one edge. Each edge sits in a doubly linked global list starting at head and,
 * through nodeA and nodeB, in a side list on each of its two owners, whose sides field points at
 * the newest side.
 */
package com.welvitro.mobile.train;

public class EdgeManager implements PairCallback {
    /**
     * Newest edge; next leads toward older edges and previous toward newer ones.
     */
    public Solver head = null;
    public int count = 0;
    /**
     * Optional; when null, addPair and pruneEdges skip the fixture filter test.
     */
    public CollisionFilter filter;
    /**
     * May be null; removeEdge then sends no endContact and update is passed null.
     */
    public ContactListener listener;
    public BroadPhase broadPhase;
    /**
     * Creates and destroys edge objects and decides the fixture order inside each edge.
     */
    private final ContactFactory factory;

    public EdgeManager(ContactFactory factory) {
        this.filter = new CollisionFilter();
        this.listener = null;
        this.broadPhase = new BroadPhase();
        this.factory = factory;
    }

    /**
     * Skips a pair with a single owner, a pair already joined by an edge in either fixture order, and
     * a pair rejected by canCollideWith or the filter.
     */
    @Override
    public void addPair(Object obj1, Object obj2) {
        RenderNode fixtureA = (RenderNode) obj1;
        RenderNode fixtureB = (RenderNode) obj2;
        Contact contactA = fixtureA.getOwner();
        Contact contactB = fixtureB.getOwner();

        if (contactA == contactB) {
            return;
        }

        // Walks owner B's sides from newest to oldest through previous; a side pointing at owner A
        // whose edge holds these same two fixtures, in either order, means the pair already has an
        // edge.
        for (ConstraintSide side = contactB.getSides(); side != null; side = side.previous) {
            if (side.other == contactA) {
                RenderNode start = side.constraint.getFixtureA();
                RenderNode end = side.constraint.getFixtureB();
                if ((start == fixtureA && end == fixtureB)
                        || (start == fixtureB && end == fixtureA)) {
                    return;
                }
            }
        }

        if (!contactB.canCollideWith(contactA)) {
            return;
        }
        if (filter != null && !filter.shouldCollide(fixtureA, fixtureB)) {
            return;
        }

        // The factory may swap the fixtures, so both owners are read back from the edge.
        Solver edge = factory.create(fixtureA, fixtureB);
        RenderNode fixtureLeft = edge.getFixtureA();
        RenderNode fixtureRight = edge.getFixtureB();
        Contact ownerLeft = fixtureLeft.getOwner();
        Contact ownerRight = fixtureRight.getOwner();

        // Pushes the new edge at the front of the global list, so head is the newest edge.
        edge.previous = null;
        edge.next = head;
        if (head != null) {
            head.previous = edge;
        }
        head = edge;

        // Makes nodeA the newest side of the left owner: the old newest side gets nodeA as its
        // next, and nodeA's previous points back to it.
        edge.nodeA.constraint = edge;
        edge.nodeA.other = ownerRight;
        edge.nodeA.next = null;
        edge.nodeA.previous = ownerLeft.sides;
        if (ownerLeft.sides != null) {
            ownerLeft.sides.next = edge.nodeA;
        }
        ownerLeft.sides = edge.nodeA;

        // Same linking for nodeB on the right owner, with the left owner as its other end.
        edge.nodeB.constraint = edge;
        edge.nodeB.other = ownerLeft;
        edge.nodeB.next = null;
        edge.nodeB.previous = ownerRight.sides;
        if (ownerRight.sides != null) {
            ownerRight.sides.next = edge.nodeB;
        }
        ownerRight.sides = edge.nodeB;

        count++;
    }

    /**
     * Reports endContact first, while the edge is still fully linked, then unlinks it from the
     * global list and from both owners' side lists before handing it to the factory and
     * decrementing count.
     */
    public void removeEdge(Solver edge) {
        RenderNode fixtureLeft = edge.getFixtureA();
        RenderNode fixtureRight = edge.getFixtureB();
        Contact ownerLeft = fixtureLeft.getOwner();
        Contact ownerRight = fixtureRight.getOwner();

        if (listener != null && edge.isColliding()) {
            listener.endContact(edge);
        }

        if (edge.previous != null) {
            edge.previous.next = edge.next;
        }
        if (edge.next != null) {
            edge.next.previous = edge.previous;
        }
        // Removing the head makes the next older edge the new head, or null when it was the only
        // edge.
        if (edge == head) {
            head = edge.next;
        }

        if (edge.nodeA.next != null) {
            edge.nodeA.next.previous = edge.nodeA.previous;
        }
        if (edge.nodeA.previous != null) {
            edge.nodeA.previous.next = edge.nodeA.next;
        }
        // When the removed side was the owner's newest, sides moves back to the next older side,
        // or to null if it was the owner's only side.
        if (edge.nodeA == ownerLeft.sides) {
            ownerLeft.sides = edge.nodeA.previous;
        }

        if (edge.nodeB.next != null) {
            edge.nodeB.next.previous = edge.nodeB.previous;
        }
        if (edge.nodeB.previous != null) {
            edge.nodeB.previous.next = edge.nodeB.next;
        }
        if (edge.nodeB == ownerRight.sides) {
            ownerRight.sides = edge.nodeB.previous;
        }

        factory.destroy(edge);
        count--;
    }

    public void validate() {
        broadPhase.updatePairs(this);
    }

    /**
     * Every removal reads the next edge before calling removeEdge, because removeEdge unlinks the
     * current edge and its next link can no longer be trusted for the walk.
     */
    public void pruneEdges() {
        Solver node = head;
        while (node != null) {
            RenderNode fixtureLeft = node.getFixtureA();
            RenderNode fixtureRight = node.getFixtureB();
            Contact ownerLeft = fixtureLeft.getOwner();
            Contact ownerRight = fixtureRight.getOwner();

            // Edges whose two owners are both asleep are neither checked nor updated.
            if (ownerLeft.isAwake() || ownerRight.isAwake()) {
                // bit 8 marks an edge whose filtering must be checked again
                if ((node.flags & 8) == 8) {
                    if (!ownerRight.canCollideWith(ownerLeft)) {
                        Solver next = node.getNext();
                        removeEdge(node);
                        node = next;
                        continue;
                    }
                    if (filter != null && !filter.shouldCollide(fixtureLeft, fixtureRight)) {
                        Solver next = node.getNext();
                        removeEdge(node);
                        node = next;
                        continue;
                    }
                    // Clearing the bit after both checks pass stops these checks on later passes
                    // until the bit is set again.
                    node.flags &= ~8;
                }

                ProxyHandle zoneLeft = fixtureLeft.handle;
                ProxyHandle zoneRight = fixtureRight.handle;
                // An edge whose two proxies no longer overlap in the broad phase is removed rather
                // than updated.
                if (!broadPhase.testOverlap(zoneLeft, zoneRight)) {
                    Solver next = node.getNext();
                    removeEdge(node);
                    node = next;
                    continue;
                }

                node.update(listener);
            }

            node = node.getNext();
        }
    }
}
