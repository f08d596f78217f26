/*
 * Pairs a name with a GridPosition built by rounding float right, up and forward coordinates to
 * ints.
 */
package com.huawei.game.gmme.voice.engine.core.model;

public class NamedPosition {
    private String name;
    private GridPosition gridPosition;

    public NamedPosition(String name, float right, float up, float forward) {
        this.name = name;
        // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
        gridPosition = new GridPosition(Math.round(right), Math.round(up), Math.round(forward));
    }

    public String getName() {
        return name;
    }

    public GridPosition getGridPosition() {
        return gridPosition;
    }
}
