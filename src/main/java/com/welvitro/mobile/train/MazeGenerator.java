/*
 * Builds a random maze of the given size, with the exit at cell (width - 1, height - 1) and the
 * start at (0, 0).
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class MazeGenerator {
    public MazeGenerator() {
    }

    // grows the maze outwards from the centre cell, joining random frontier cells
    public Maze generate(int width, int height) {
        Vector frontier = new Vector();
        Maze maze = new Maze(width, height);
        MazeCell cell = maze.getCell(width - 1, height - 1);
        cell.setExit();
        cell = maze.getCell(0, 0);
        cell.setStart();
        MazeCell center = maze.getCell(width / 2, height / 2);
        center.markVisited();
        Vector neighbours = center.getFrontierNeighbours();
        for(int k = 0; k < neighbours.size(); k++)
            frontier.addElement(neighbours.elementAt(k));

        MazeCell neighbour;
        // Each pass joins a random frontier cell to one visited neighbour, marks it visited and
        // adds its own frontier neighbours without duplicates. The loop ends when no frontier cell
        // is left.
        while(frontier.isEmpty() == false) {
            MazeCell current = (MazeCell)RandomUtil.randomElement(frontier);
            MazeCell visited = current.randomVisitedNeighbour();
            current.connect(visited);
            current.markVisited();
            neighbours = current.getFrontierNeighbours();
            for(int l = 0; l < neighbours.size(); l++) {
                neighbour = (MazeCell)neighbours.elementAt(l);
                if(frontier.contains(neighbour) == false)
                    frontier.addElement(neighbour);
            }

            frontier.removeElement(current);
        }

        return maze;
    }
}
