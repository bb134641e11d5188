/*
 * Records one search step at x, y and depth, with its operation and its distance to the goal at
 * creation.
 */
package com.welvitro.mobile.train;

class PathStep {
    private final Grid owner;
    
    public int x;
    public int y;
    public int depth;
    public String operation;
    public int distance;
    
    public PathStep(Grid owner, int x, int y, int depth, String operation, int goalY, int goalX) {
        this.owner = owner;
        
        this.x = x;
        this.y = y;        
        this.depth = depth;
        this.operation = operation;            
        // Compares absolute coordinates, so x = -3 against goalX = 2 counts 1, not 5. The
        // constructor takes goalY before goalX.
        this.distance = Math.abs(Math.abs(x) - Math.abs(goalX)) + Math.abs(Math.abs(y) - Math.abs(goalY));            
    }
    
    public String toString() {
        return "C y" + y + ",x" + x + ",z" + depth + ",op" + operation + ",d" + distance;
    }
}
