package com.huawei.game.gmme.voice.engine.core.model;

public class GridPosition {
    private int x;
    private int y;
    private int z;
    private String key;

    public GridPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * Null until updateKey has been called.
     */
    public String getKey() {
        return key;
    }

    // Key of the grid cell: each coordinate divided by the cell size, joined with "_".
    public void updateKey(int gridSize) {
        // Integer division truncates toward zero, so -5 and 5 both give 0 with size 10. For
        // example, (25, -5, 9) with size 10 gives "2_0_0". A size of 0 throws ArithmeticException.
        key = (this.x / gridSize) + "_" + (this.y / gridSize) + "_" + (this.z / gridSize);
    }
}
