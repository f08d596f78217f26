/*
 * Holds a point-in-time copy of a SelfPosition: its float coordinates become an integer
 * GridPosition, while its axis is kept as given and can be replaced via setAxis.
 */
package com.huawei.game.gmme.voice.engine.core.model;

import com.huawei.game.gmme.model.Axis;
import com.huawei.game.gmme.model.SelfPosition;

public class PositionSnapshot {
    private GridPosition gridPosition;
    private Axis axis;

    public PositionSnapshot(SelfPosition position) {
        // Right, up and forward become x, y and z in that order, e.g. right 1.4 gives x 1.
        gridPosition = new GridPosition(Math.round(position.getPosition().getRight()), Math.round(position.getPosition().getUp()),
                Math.round(position.getPosition().getForward()));
        this.axis = position.getAxis();
    }

    public Axis getAxis() {
        return axis;
    }

    public GridPosition getGridPosition() {
        return gridPosition;
    }

    public void setAxis(Axis axis) {
        this.axis = axis;
    }
}
