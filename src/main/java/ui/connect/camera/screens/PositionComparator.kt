package ui.connect.camera.screens

import data.models.camera.Area

internal class PositionComparator : Comparator<Area> {
    override fun compare(a: Area, b: Area): Int {
        // Sorts areas by ascending position, and equal positions compare as equal.
        return compareValues(a.position, b.position)
    }
}
