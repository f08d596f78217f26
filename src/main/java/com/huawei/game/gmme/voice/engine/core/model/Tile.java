package com.huawei.game.gmme.voice.engine.core.model;

public class Tile {
    private int column;
    private int row;
    /**
     * New tiles start unoccupied at column 0, row 0.
     */
    private boolean occupied = false;

    public int getRole() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setRole(int column) {
        this.column = column;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }
}
